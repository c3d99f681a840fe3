/*
 * Builds one parameter cache per distinct FIELD_NAME in MS_NCB_PARAM_MASTER, each holding that
 * field's codes and descriptions. registerCache queries the distinct field names, then registers a
 * CacheRegister per name whose SQL is the request's base SQL filtered to that field. refreshCache
 * takes one such register and lets SQLQueryController.loadResults fill the CacheProperties, keying
 * each row by NCB_CODE with ENG_DESC as its value. The filled properties are initialised and
 * published through CacheStoreManager.populateCache under the register's cache name, which is the
 * FIELD_NAME.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class NCBParamMasterType extends CacheTypeHelper {
	
	private static transient Logger logger = Logger.getLogger(NCBParamMasterType.class);
	
	@Override
	public void refreshCache(CacheRegister cacheRegister) {
		String cacheName = cacheRegister.getCacheName();
	    String cacheType = cacheRegister.getCacheType();
	    logger.debug("cacheName >> " + cacheName);
	    logger.debug("cacheType >> " + cacheType);

	    // getCode and getValue supply each row's key (NCB_CODE) and description (ENG_DESC);
	    // loadResults below applies them while filling properites.
	    CachePropertiesInf<HashMap<String, Object>> cacheProperites = new HashMapProperties() {

	      @Override
	      public String getCode(HashMap<String, Object> result) {
	        return CacheUtil.getValue(result, "NCB_CODE");
	      }

	      @Override
	      public String getValue(HashMap<String, Object> result) {
	        return CacheUtil.getValue(result, "ENG_DESC");
	      }
	    };

	    CacheProperties<HashMap<String, Object>> properites = new CacheProperties<HashMap<String, Object>>();

	    SQLQueryDataM sqlQuery = new SQLQueryDataM();
	    sqlQuery.setSQL(cacheRegister.getSql());
	    sqlQuery.setDbType(cacheRegister.getDbType());
	    sqlQuery.setLoadPropertiesType(Boolean.TRUE);
	    SQLQueryController query = new SQLQueryController();
	    // Loading and keying both happen in this call, so cacheProperites must be fully set up
	    // before it runs.
	    query.loadResults(sqlQuery, properites, cacheProperites);

	    cacheProperites.init(cacheName, cacheType, properites);
	    CacheStoreManager.populateCache(cacheName, cacheProperites);

	}

	@Override
	public void registerCache(CacheRequestDataM cacheRequest) {
		// The request's SQL is a base statement to which each per-field cache appends a WHERE
		// clause, so the base must not already contain one.
		String masterSql = cacheRequest.getSql();

	    // Select all FIELD_NAME from MS_NCB_PARAM_MASTER; one cache is registered per field
	    SQLQueryDataM sqlQuery = new SQLQueryDataM();
	    // The field list is read only at registration time; a FIELD_NAME added to the table later
	    // gets a cache only when registration runs again.
	    sqlQuery.setSQL("SELECT DISTINCT FIELD_NAME FROM MS_NCB_PARAM_MASTER");
	    sqlQuery.setDbType(cacheRequest.getDbType());
	    SQLQueryController query = new SQLQueryController();
	    ArrayList<HashMap<String, Object>> results = query.loadResults(sqlQuery);

	    // A null result registers nothing, and an empty list loops zero times.
	    if (results != null) {
	      for (HashMap<String, Object> result : results) {
	        String cacheName = CacheUtil.getValue(result, "FIELD_NAME");
	        CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
	        // Example: base SQL "SELECT * FROM MS_NCB_PARAM_MASTER" with FIELD_NAME STATUS gives
	        // "SELECT * FROM MS_NCB_PARAM_MASTER WHERE FIELD_NAME = 'STATUS'"; the name is quoted
	        // as a text literal, and with no ORDER BY the row order is left to the database.
	        cacheRegister.setSql(masterSql + " WHERE FIELD_NAME = '" + cacheName + "'");
	        cacheRegister.setDbType(cacheRequest.getDbType());
	        cacheRegister.setCacheType(cacheRequest.getCacheType());
	        cacheRegister.setClassName(cacheRequest.getClassName());
	        CacheStoreManager.registerCache(cacheRegister);
	      }
	    }

	}

}
