/*
 * Builds a cache that groups the rows of the registered query by FORM_ID, so each form maps to the
 * list of its rows. registerCache stores the request's SQL, database type, cache type and class
 * name under the fixed name "FormSubForm" and registers it with CacheStoreManager. refreshCache
 * reads the SQL and database type back from a CacheRegister, runs the query and groups the rows
 * into a CacheProperties map. That map is wrapped in ArrayListProperties and handed to
 * CacheStoreManager.populateCache under the register's cache name.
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

/**
 * @description FORM SUBFORM
 */
public class FormSubformType extends CacheTypeHelper {
  private static transient Logger logger = Logger.getLogger(FormSubformType.class);

  @Override
  public void refreshCache(CacheRegister cacheRegister) {
    String cacheName = cacheRegister.getCacheName();
    String cacheType = cacheRegister.getCacheType();
    logger.debug("cacheName >> " + cacheName);
    logger.debug("cacheType >> " + cacheType);

    CachePropertiesInf<ArrayList<Object>> cacheProperites = new ArrayListProperties();
    CacheProperties<ArrayList<Object>> properites = new CacheProperties<ArrayList<Object>>();

    SQLQueryDataM sqlQuery = new SQLQueryDataM();
    sqlQuery.setSQL(cacheRegister.getSql());
    sqlQuery.setDbType(cacheRegister.getDbType());
    SQLQueryController query = new SQLQueryController();

    // When the query returns nothing, the grouping is skipped and an empty cache is still
    // published.
    ArrayList<HashMap<String, Object>> results = query.loadResults(sqlQuery);
    if (!CacheUtil.empty(results)) {
      for (HashMap<String, Object> result : results) {
        String FORM_ID = CacheUtil.getValue(result, "FORM_ID");
        // The first row for a FORM_ID creates and stores a new list, and later rows with the same
        // FORM_ID find that list and append to it, so rows keep query order within each group.
        // Example: rows for F1, F2, F1 give F1 with [row1, row3] and F2 with [row2].
        ArrayList<Object> formSubformResults = properites.getCacheData().get(FORM_ID);
        if (formSubformResults == null) {
          formSubformResults = new ArrayList<Object>();
          properites.getCacheData().put(FORM_ID, formSubformResults);
        }
        // The whole row map is stored, not one column, so each cached entry holds every selected
        // column of the row.
        formSubformResults.add(result);
      }
    }

    cacheProperites.init(cacheName, cacheType, properites);
    CacheStoreManager.populateCache(cacheName, cacheProperites);
  }

  @Override
  public void registerCache(CacheRequestDataM cacheRequest) {
    // The name is fixed, so every registration through this type targets the one cache named
    // FormSubForm.
    String cacheName = "FormSubForm";
    CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
    cacheRegister.setSql(cacheRequest.getSql());
    cacheRegister.setDbType(cacheRequest.getDbType());
    cacheRegister.setCacheType(cacheRequest.getCacheType());
    cacheRegister.setClassName(cacheRequest.getClassName());
    CacheStoreManager.registerCache(cacheRegister);
  }

}
