/*
 * Builds one list-box cache per distinct FIELD_ID in LIST_BOX_MASTER, each holding that field's
 * choices. registerCache queries the distinct field IDs, then registers a CacheRegister per ID
 * whose SQL is the request's base SQL narrowed to that field and ordered by SEQ. refreshCache
 * takes one such register and lets SQLQueryController.loadResults fill the CacheProperties, keying
 * each row by CHOICE_NO with DISPLAY_NAME as its value. The filled properties are then initialised
 * and published through CacheStoreManager.populateCache under the register's cache name, which is
 * the FIELD_ID.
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

public class ListBoxMasterType extends CacheTypeHelper {
  private static transient Logger logger = Logger.getLogger(ListBoxMasterType.class);

  @Override
  public void refreshCache(CacheRegister cacheRegister) {
    String cacheName = cacheRegister.getCacheName();
    String cacheType = cacheRegister.getCacheType();
    logger.debug("cacheName >> " + cacheName);
    logger.debug("cacheType >> " + cacheType);

    // getCode and getValue give each row's key (CHOICE_NO) and display text (DISPLAY_NAME);
    // loadResults below uses this object when filling properites.
    CachePropertiesInf<HashMap<String, Object>> cacheProperites = new HashMapProperties() {

      @Override
      public String getCode(HashMap<String, Object> result) {
        return CacheUtil.getValue(result, "CHOICE_NO");
      }

      @Override
      public String getValue(HashMap<String, Object> result) {
        return CacheUtil.getValue(result, "DISPLAY_NAME");
      }
    };

    CacheProperties<HashMap<String, Object>> properites = new CacheProperties<HashMap<String, Object>>();

    SQLQueryDataM sqlQuery = new SQLQueryDataM();
    sqlQuery.setSQL(cacheRegister.getSql());
    sqlQuery.setDbType(cacheRegister.getDbType());
    sqlQuery.setLoadPropertiesType(Boolean.TRUE);
    SQLQueryController query = new SQLQueryController();
    query.loadResults(sqlQuery, properites, cacheProperites);

    cacheProperites.init(cacheName, cacheType, properites);
    CacheStoreManager.populateCache(cacheName, cacheProperites);

  }

  @Override
  public void registerCache(CacheRequestDataM cacheRequest) {
    // The request's SQL serves as a base statement; each per-field cache appends its own WHERE and
    // ORDER BY, so the base must not already contain a WHERE clause.
    String listboxSql = cacheRequest.getSql();

    // Select all FIELD_ID from LIST_BOX_MASTER; one cache is registered per field
    SQLQueryDataM sqlQuery = new SQLQueryDataM();
    // The field list is read at registration time, so a FIELD_ID added to the table later gets a
    // cache only when registration runs again.
    sqlQuery.setSQL("SELECT DISTINCT FIELD_ID " + "FIELD_ID FROM LIST_BOX_MASTER");
    sqlQuery.setDbType(cacheRequest.getDbType());
    SQLQueryController query = new SQLQueryController();
    ArrayList<HashMap<String, Object>> results = query.loadResults(sqlQuery);

    // A null result registers nothing, and an empty list loops zero times.
    if (results != null) {
      for (HashMap<String, Object> result : results) {
        // Each FIELD_ID value becomes the cache name itself, so it must be unique across all
        // registered caches.
        String cacheName = CacheUtil.getValue(result, "FIELD_ID");
        CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
        // Example: base SQL "SELECT * FROM LIST_BOX_MASTER" with FIELD_ID 12 gives "SELECT * FROM
        // LIST_BOX_MASTER WHERE FIELD_ID = 12 ORDER BY SEQ"; the ID is inserted without quotes.
        cacheRegister.setSql(listboxSql + " WHERE FIELD_ID = " + cacheName + " ORDER BY SEQ");
        cacheRegister.setDbType(cacheRequest.getDbType());
        cacheRegister.setCacheType(cacheRequest.getCacheType());
        cacheRegister.setClassName(cacheRequest.getClassName());
        CacheStoreManager.registerCache(cacheRegister);
      }
    }
  }
}
