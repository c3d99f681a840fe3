/*
 * Caches a string mapping from APPLICATION_TYPE to FORM_ID, loaded by SQL. registerCache records a
 * CacheRegister named FormCondition, copying the request's SQL, database type, cache type and
 * class name. refreshCache runs the registered SQL, stores one putCacheData call per row, and
 * hands the result, wrapped in StringProperties, to CacheStoreManager.populateCache.
 */
package com.belrano.ulo.cache.type.manual;

import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.StringProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class FormConditionType extends CacheTypeHelper {
	
	private static transient Logger logger = Logger.getLogger(FormConditionType.class);
	
	public void refreshCache(CacheRegister cacheRegister) {
		
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);
	
		CachePropertiesInf<String> cacheProperites = new StringProperties();
		CacheProperties<String> properites = new CacheProperties<String>();
		
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		SQLQueryController query = new SQLQueryController();

		// The query object is set up before this point, but it only needs the SQL and database
		// type to be set before loadResults is called.
		sqlQuery.setSQL(cacheRegister.getSql());
		sqlQuery.setDbType(cacheRegister.getDbType());
		
		ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);

		// With no rows the loop is skipped and an empty cache is still published.
		if(!CacheUtil.empty(results)){
			
			for(HashMap<String,Object> result : results){				
				String APPLICATION_TYPE = CacheUtil.getValue(result, "APPLICATION_TYPE");
				String FORM_ID = CacheUtil.getValue(result, "FORM_ID");

				// Rows sharing an APPLICATION_TYPE call putCacheData with the same key. Which
				// FORM_ID ends up stored depends on CacheProperties.putCacheData.
				properites.putCacheData(APPLICATION_TYPE, FORM_ID);		
			}
		}
		
		// The holder is attached to the StringProperties wrapper only after loading, then
		// published under the register's name.
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}

	public void registerCache(CacheRequestDataM cacheRequest) {

		// Fixed name, so this type always registers the FormCondition cache.
		String cacheName = "FormCondition";
		CacheRegister cacheRegister = this.getCacheRegister(cacheName, cacheRequest);
		cacheRegister.setSql(cacheRequest.getSql());
		cacheRegister.setDbType(cacheRequest.getDbType());
		cacheRegister.setCacheType(cacheRequest.getCacheType());
		cacheRegister.setClassName(cacheRequest.getClassName());
		
		CacheStoreManager.registerCache(cacheRegister);
	}
}
