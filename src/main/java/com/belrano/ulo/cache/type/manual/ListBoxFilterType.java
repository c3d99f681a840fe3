/*
 * Builds a string lookup cache from IMPLEMENT_ID to CLASS_NAME. registerCache stores the request's
 * SQL, database type, cache type and class name under the fixed name "ListBoxFilter" and registers
 * it with CacheStoreManager. refreshCache reads the SQL and database type back from a
 * CacheRegister, runs the query and puts one entry per row into a CacheProperties map. That map is
 * wrapped in StringProperties and handed to CacheStoreManager.populateCache under the register's
 * cache name.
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

public class ListBoxFilterType extends CacheTypeHelper {
  private static transient Logger logger = Logger.getLogger(ListBoxFilterType.class);

  @Override
  public void refreshCache(CacheRegister cacheRegister) {
    String cacheName = cacheRegister.getCacheName();
    String cacheType = cacheRegister.getCacheType();
    logger.debug("cacheName >> " + cacheName);
    logger.debug("cacheType >> " + cacheType);

    CachePropertiesInf<String> cacheProperites = new StringProperties();
    CacheProperties<String> properites = new CacheProperties<String>();

    SQLQueryDataM sqlQuery = new SQLQueryDataM();
    SQLQueryController query = new SQLQueryController();
    sqlQuery.setSQL(cacheRegister.getSql());
    sqlQuery.setDbType(cacheRegister.getDbType());

    // When CacheUtil.empty reports no rows, no entries are added, but an empty cache is still
    // initialised and published.
    ArrayList<HashMap<String, Object>> results = query.loadResults(sqlQuery);
    if (!CacheUtil.empty(results)) {
      for (HashMap<String, Object> result : results) {
        String IMPLEMENT_ID = CacheUtil.getValue(result, "IMPLEMENT_ID");
        String CLASS_NAME = CacheUtil.getValue(result, "CLASS_NAME");
        // Example: a row with IMPLEMENT_ID "7" and CLASS_NAME "pkg.Filter" stores the key "7" with
        // the value "pkg.Filter".
        properites.putCacheData(IMPLEMENT_ID, CLASS_NAME);
      }
    }

    cacheProperites.init(cacheName, cacheType, properites);
    CacheStoreManager.populateCache(cacheName, cacheProperites);
  }

  @Override
  public void registerCache(CacheRequestDataM cacheRequest) {
    // The name is fixed, so every registration through this type targets the one cache named
    // ListBoxFilter.
    String cacheName = "ListBoxFilter";
    CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
    cacheRegister.setSql(cacheRequest.getSql());
    cacheRegister.setDbType(cacheRequest.getDbType());
    cacheRegister.setCacheType(cacheRequest.getCacheType());
    cacheRegister.setClassName(cacheRequest.getClassName());
    CacheStoreManager.registerCache(cacheRegister);
  }
}
