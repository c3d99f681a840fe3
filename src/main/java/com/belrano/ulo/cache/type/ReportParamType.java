/*
 * Caches report parameters from MS_REPORT_PARAM, each reachable by a key built from its parameter
 * type and code. registerCache registers the name REPORT_PARAM with that fixed query. refreshCache
 * runs the stored query and turns each row into a key from PARAM_TYPE and PARAM_CODE, with
 * PARAM_VALUE as its value.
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

public class ReportParamType extends CacheTypeHelper
{
    private static transient Logger logger = Logger.getLogger(ReportParamType.class);
    String cacheName = "REPORT_PARAM";

    @Override
    public void refreshCache(CacheRegister cacheRegister)
    {
        String cacheName = cacheRegister.getCacheName();
        String cacheType = cacheRegister.getCacheType();

        logger.debug("cacheName >> " + cacheName);
        logger.debug("cacheType >> " + cacheType);

        CachePropertiesInf<HashMap<String,Object>> cacheProperites = new HashMapProperties(){
            @Override
            public String getCode(HashMap<String, Object> result)
            {
                // Joins type and code with an underscore: PARAM_TYPE "RPT1" and PARAM_CODE "DATE"
                // give RPT1_DATE. Two pairs can produce the same key when a part contains an
                // underscore, since "A_B" plus "C" and "A" plus "B_C" both give A_B_C.
                return CacheUtil.getValue(result, "PARAM_TYPE")+"_"+CacheUtil.getValue(result, "PARAM_CODE");
            }
            @Override
            public String getValue(HashMap<String, Object> result)
            {
                return CacheUtil.getValue(result, "PARAM_VALUE");
            }
        };

        CacheProperties<HashMap<String,Object>> properites = new CacheProperties<HashMap<String,Object>>();

        SQLQueryDataM sqlQuery = new SQLQueryDataM();
        sqlQuery.setSQL(cacheRegister.getSql());
        // registerCache sets only the SQL, so the database type here is whatever getCacheRegister
        // placed on the register.
        sqlQuery.setDbType(cacheRegister.getDbType());

        SQLQueryController query = new SQLQueryController();
        query.loadResults(sqlQuery, properites, cacheProperites);

        cacheProperites.init(cacheName, cacheType, properites);

        CacheStoreManager.populateCache(cacheName, cacheProperites);
    }

    @Override
    public void registerCache(CacheRequestDataM cacheRequest)
    {
        String cacheName = "REPORT_PARAM";

        CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
        cacheRegister.setSql("SELECT * FROM MS_REPORT_PARAM");

        CacheStoreManager.registerCache(cacheRegister);
    }
}
