/*
 * Loads every row of the CACHE_PARAMETER table into a string-keyed cache. registerCache stores the
 * SELECT statement on the CacheRegister. refreshCache reads it back with the dbType and runs it
 * through SQLQueryController. An anonymous HashMapProperties turns each row's CACHE_NAME column
 * into the key and its CACHE_VALUE column into the value. The filled properties are then published
 * to CacheStoreManager under the cache name.
 */
package com.belrano.ulo.cache.type;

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

public class CacheParameterType extends CacheTypeHelper {
	private static transient Logger logger = Logger.getLogger(CacheParameterType.class);
	
	@Override
	public void refreshCache(CacheRegister cacheRegister) {
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);
				
		// The same mapper object goes both to loadResults and to init, so getCode and getValue
		// here are what loadResults is given for reading the rows.
		CachePropertiesInf<HashMap<String, Object>> cacheProperites = new HashMapProperties() {			
			@Override
			public String getCode(HashMap<String, Object> result) {
				return CacheUtil.getValue(result, "CACHE_NAME");
			}
			
			@Override
			public String getValue(HashMap<String, Object> result) {
				return CacheUtil.getValue(result, "CACHE_VALUE");
			}
		}; 
		CacheProperties<HashMap<String, Object>> properites = new CacheProperties<HashMap<String, Object>>();
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		sqlQuery.setSQL(cacheRegister.getSql());
		sqlQuery.setDbType(cacheRegister.getDbType());
		SQLQueryController query = new SQLQueryController();
		query.loadResults(sqlQuery, properites, cacheProperites);
		// init comes after loadResults so that properites already holds the loaded rows when it is
		// attached to the mapper and published.
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}
	
	@Override
	public void registerCache(CacheRequestDataM cacheRequest) {
		String cacheName = "CACHE_PARAMETER";
		CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
		// All columns are selected, and the mapper picks CACHE_NAME and CACHE_VALUE out of each
		// row by column name. A table without those columns would yield whatever
		// CacheUtil.getValue returns for a missing column.
		cacheRegister.setSql("SELECT * FROM CACHE_PARAMETER");
		CacheStoreManager.registerCache(cacheRegister);
	}
}
