/*
 * Builds a cache of query rows keyed by FORM_ID. registerCache stores the request's SQL, database
 * type, cache type and class name under the fixed name "Form" and registers it with
 * CacheStoreManager. refreshCache reads the SQL and database type back and lets
 * SQLQueryController.loadResults fill the CacheProperties directly, using a HashMapProperties
 * subclass to pick each row's key. The filled properties are then initialised with the cache name
 * and type and handed to CacheStoreManager.populateCache.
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

/**
 * @description FORM
 */
public class FormType extends CacheTypeHelper {
  private static transient Logger logger = Logger.getLogger(FormType.class);

  @Override
  public void refreshCache(CacheRegister cacheRegister) {
    String cacheName = cacheRegister.getCacheName();
    String cacheType = cacheRegister.getCacheType();
    logger.debug("cacheName >> " + cacheName);
    logger.debug("cacheType >> " + cacheType);

    // Only getCode is overridden, so the key comes from FORM_ID while all other row handling is
    // whatever HashMapProperties provides.
    CachePropertiesInf<HashMap<String, Object>> cacheProperites = new HashMapProperties() {

      @Override
      public String getCode(HashMap<String, Object> result) {
        return CacheUtil.getValue(result, "FORM_ID");
      }
    };

    CacheProperties<HashMap<String, Object>> properites = new CacheProperties<HashMap<String, Object>>();

    SQLQueryDataM sqlQuery = new SQLQueryDataM();
    sqlQuery.setSQL(cacheRegister.getSql());
    sqlQuery.setDbType(cacheRegister.getDbType());
    SQLQueryController query = new SQLQueryController();
    // Rows are not read back here; loading and keying both happen inside this call, which is why
    // cacheProperites must be built before it.
    query.loadResults(sqlQuery, properites, cacheProperites);

    cacheProperites.init(cacheName, cacheType, properites);
    CacheStoreManager.populateCache(cacheName, cacheProperites);

  }

  @Override
  public void registerCache(CacheRequestDataM cacheRequest) {
    String cacheName = "Form";
    CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
    cacheRegister.setSql(cacheRequest.getSql());
    cacheRegister.setDbType(cacheRequest.getDbType());
    cacheRegister.setCacheType(cacheRequest.getCacheType());
    cacheRegister.setClassName(cacheRequest.getClassName());
    CacheStoreManager.registerCache(cacheRegister);
  }

}
