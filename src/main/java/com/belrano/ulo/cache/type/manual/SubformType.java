/*
 * Loads the SubForm cache from the SQL stored in its register and keys each result row by its
 * SUBFORM_ID column. registerCache stores the request's SQL, database type, cache type and class
 * name under the fixed name SubForm. refreshCache then runs that SQL against that database type
 * and lets the query controller fill a CacheProperties through a HashMapProperties whose code is
 * SUBFORM_ID. It publishes the result through CacheStoreManager.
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

public class SubformType extends CacheTypeHelper {

	private static transient Logger logger = Logger.getLogger(SubformType.class);
	
	public void refreshCache(CacheRegister cacheRegister) {
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		logger.debug("cacheName >> " + cacheName);
		logger.debug("cacheType >> " + cacheType);
		// The override returns SUBFORM_ID as a trimmed string, or "" when the column is missing or
		// null, following CacheUtil.getValue.
		CachePropertiesInf<HashMap<String, Object>> cacheProperites = new HashMapProperties() {
			public String getCode(HashMap<String, Object> result) {
				return CacheUtil.getValue(result, "SUBFORM_ID");
			}
		};
		
		CacheProperties<HashMap<String, Object>> properites = new CacheProperties<HashMap<String, Object>>();
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		sqlQuery.setSQL(cacheRegister.getSql());
		sqlQuery.setDbType(cacheRegister.getDbType());
		SQLQueryController query = new SQLQueryController();
		// The same properites instance is passed here and then to init, so init runs only after
		// loadResults has returned.
		query.loadResults(sqlQuery ,properites, cacheProperites);
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}

	public void registerCache(CacheRequestDataM cacheRequest) {
		// The registered name is SubForm, which differs from the class name, and lookups must use
		// this exact string.
		String cacheName = "SubForm";
		CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
		cacheRegister.setSql(cacheRequest.getSql());
		cacheRegister.setDbType(cacheRequest.getDbType());
		cacheRegister.setCacheType(cacheRequest.getCacheType());
		cacheRegister.setClassName(cacheRequest.getClassName());
		CacheStoreManager.registerCache(cacheRegister);
	}

}
