/*
 * Builds the DisplayValue cache in the same way as the display-mode type. The three-argument
 * SQLQueryController.loadResults receives the empty CacheProperties and a HashMapProperties
 * subclass whose getCode builds keys from CONFIG_ID, CONFIG_TYPE and an optional ELEMENT_ID. The
 * wrapper is then initialised and published through CacheStoreManager.populateCache under the
 * register's name.
 */
package com.belrano.ulo.cache.type.manual;

import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.HashMapProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class FormDisplayValueType extends CacheTypeHelper{
	
	private static transient Logger logger = Logger.getLogger(FormDisplayValueType.class);
	
	public void refreshCache(CacheRegister cacheRegister) {

		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);
		CachePropertiesInf<HashMap<String,Object>> cacheProperites = new HashMapProperties(){
			// The key is CONFIG_ID_CONFIG_TYPE, plus _ELEMENT_ID only when ELEMENT_ID is not
			// empty.
			public String getCode(HashMap<String, Object> result) {
				String CONFIG_ID = CacheUtil.getValue(result, "CONFIG_ID");
				String CONFIG_TYPE = CacheUtil.getValue(result, "CONFIG_TYPE");
				String ELEMENT_ID = CacheUtil.getValue(result, "ELEMENT_ID");				
				// C2, VALUE and F1 give C2_VALUE_F1. An empty ELEMENT_ID gives C2_VALUE.
				return CONFIG_ID+"_"+CONFIG_TYPE+(!CacheUtil.empty(ELEMENT_ID)?"_"+ELEMENT_ID:"");
			}
			
		};
		CacheProperties<HashMap<String, Object>> properites = new CacheProperties<HashMap<String, Object>>();
		
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		sqlQuery.setSQL(cacheRegister.getSql());
		sqlQuery.setDbType(cacheRegister.getDbType());
		
		SQLQueryController query = new SQLQueryController();
		// The holder and the keyed wrapper go into loadResults together. No row list comes back to
		// this method.
		query.loadResults(sqlQuery, properites, cacheProperites);
		
		// Initialising after the load binds the wrapper to the filled holder before publishing.
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}

	public void registerCache(CacheRequestDataM cacheRequest) {
		
		// Only the SQL is copied. The database type and cache type read during refresh are
		// whatever getCacheRegister placed on the register.
		String cacheName = "DisplayValue";
		CacheRegister cacheRegister = this.getCacheRegister(cacheName, cacheRequest);
		cacheRegister.setSql(cacheRequest.getSql());
		
		CacheStoreManager.registerCache(cacheRegister);
	}
}
