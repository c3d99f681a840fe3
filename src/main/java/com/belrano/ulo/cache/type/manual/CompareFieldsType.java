/*
 * Builds a cache that groups raw query rows by their COMPARE_SCREEN value. registerCache records a
 * CacheRegister named CompareFields with the request's SQL, database type, cache type and class
 * name. refreshCache runs that SQL and collects each row map, unchanged, into a list per screen.
 * It then wraps the result in ArrayListProperties and passes it to
 * CacheStoreManager.populateCache.
 */
package com.belrano.ulo.cache.type.manual;

import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.ArrayListProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class CompareFieldsType extends CacheTypeHelper {
	
	private static transient Logger logger = Logger.getLogger(CompareFieldsType.class);
	
	public void refreshCache(CacheRegister cacheRegister) {
		
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);
	
		CachePropertiesInf<ArrayList<Object>> cacheProperites = new ArrayListProperties();
		CacheProperties<ArrayList<Object>> properites = new CacheProperties<ArrayList<Object>>();
		
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		sqlQuery.setSQL(cacheRegister.getSql());
		sqlQuery.setDbType(cacheRegister.getDbType());
		
		SQLQueryController query = new SQLQueryController();
		ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);

		// An empty or null result still leads to populateCache, leaving the cache with no screens.
		if(!CacheUtil.empty(results)){
			
			for(HashMap<String,Object> result : results){
				
				String COMPARE_SCREEN = CacheUtil.getValue(result, "COMPARE_SCREEN");
				// Get-or-create lets rows for one screen accumulate in query order. Screens A, B,
				// A give A with rows one and three, and B with row two.
				ArrayList<Object> cacheResults = properites.getCacheData().get(COMPARE_SCREEN);
				if(cacheResults == null){
					cacheResults = new ArrayList<Object>();
					properites.getCacheData().put(COMPARE_SCREEN, cacheResults);
				}

				// The whole row map is stored, so readers see every selected column, not just the
				// screen.
				cacheResults.add(result);
			}
		}
		
		// init runs only after all rows are grouped, so the store receives the finished lists.
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}

	public void registerCache(CacheRequestDataM cacheRequest) {
		
		// Fixed name: every registration made here targets the single CompareFields cache.
		String cacheName = "CompareFields";
		CacheRegister cacheRegister = this.getCacheRegister(cacheName, cacheRequest);
		cacheRegister.setSql(cacheRequest.getSql());
		cacheRegister.setDbType(cacheRequest.getDbType());
		cacheRegister.setCacheType(cacheRequest.getCacheType());
		cacheRegister.setClassName(cacheRequest.getClassName());
		
		CacheStoreManager.registerCache(cacheRegister);
	}
}
