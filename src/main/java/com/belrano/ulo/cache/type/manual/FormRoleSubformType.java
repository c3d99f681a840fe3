/*
 * Builds a string-to-string lookup cache that maps a composite form/role/subform key to a
 * SUBFORM_ROLE_ID. registerCache stores the request's SQL, database type, cache type and class
 * name on a CacheRegister under the fixed name "FormRoleSubForm" and hands it to
 * CacheStoreManager. refreshCache reads the SQL and database type back from a CacheRegister, runs
 * the query and fills a CacheProperties map one row at a time. The filled map is wrapped in
 * StringProperties and passed to CacheStoreManager.populateCache under the register's cache name.
 * getFormRoleSubForm is public and static, so the same key format is available outside the
 * refresh.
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

public class FormRoleSubformType extends CacheTypeHelper {
  private static transient Logger logger = Logger.getLogger(FormRoleSubformType.class);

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

    // Rows come back as column-name maps; when CacheUtil.empty reports no rows, nothing is added,
    // but an empty cache is still initialised and published below.
    ArrayList<HashMap<String, Object>> results = query.loadResults(sqlQuery);
    if (!CacheUtil.empty(results)) {
      for (HashMap<String, Object> result : results) {
        String SUBFORM_ROLE_ID = CacheUtil.getValue(result, "SUBFORM_ROLE_ID");
        String FORM_ID = CacheUtil.getValue(result, "FORM_ID");
        String ROLE_ID = CacheUtil.getValue(result, "ROLE_ID");
        String SUBFORM_ID = CacheUtil.getValue(result, "SUBFORM_ID");
        // Example: a row with FORM_ID F1, ROLE_ID R2, SUBFORM_ID S3 and SUBFORM_ROLE_ID 9 stores
        // the key "F1_R2_S3" with the value "9".
        properites.putCacheData(getFormRoleSubForm(FORM_ID, ROLE_ID, SUBFORM_ID), SUBFORM_ROLE_ID);
      }
    }

    // init runs before populateCache, so the object handed to the store already carries the name,
    // the type and the loaded map.
    cacheProperites.init(cacheName, cacheType, properites);
    CacheStoreManager.populateCache(cacheName, cacheProperites);
  }

  @Override
  public void registerCache(CacheRequestDataM cacheRequest) {
    // The name is fixed, so every registration through this type targets the one cache named
    // FormRoleSubForm.
    String cacheName = "FormRoleSubForm";
    CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
    cacheRegister.setSql(cacheRequest.getSql());
    cacheRegister.setDbType(cacheRequest.getDbType());
    cacheRegister.setCacheType(cacheRequest.getCacheType());
    cacheRegister.setClassName(cacheRequest.getClassName());
    CacheStoreManager.registerCache(cacheRegister);
  }

  /**
   * Builds the cache key FORM_ID_ROLE_ID_SUBFORM_ID.
   */
  public static String getFormRoleSubForm(String FORM_ID, String ROLE_ID, String SUBFORM_ID) {
    // String.format renders a null argument as "null", so a missing ID still yields a three-part
    // key such as "F1_null_S3".
    String ret = String.format("%s_%s_%s", FORM_ID, ROLE_ID, SUBFORM_ID);
    logger.debug("getFormRoleSubForm : " + ret);
    return ret;
  }
}
