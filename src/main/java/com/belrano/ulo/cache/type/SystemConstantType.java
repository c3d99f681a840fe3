/*
 * Caches the entries of the environment constants file as string properties under the name
 * SYSTEM_CONSTANT. registerCache takes the file path from the request, or from the general
 * parameter ENVIRONMENT_CONSTANT when the request's path is empty, and stores it on the register.
 * refreshCache passes the path from the register it receives to the inherited loadConfig, then
 * populates the cache.
 */
package com.belrano.ulo.cache.type;

import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.StringProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import org.apache.log4j.Logger;

public class SystemConstantType extends CacheTypeHelper
{
    private static transient Logger logger = Logger.getLogger(SystemConstantType.class);

    @Override
    public void refreshCache(CacheRegister cacheRegister)
    {
        String cacheName = cacheRegister.getCacheName();
        String cacheType = cacheRegister.getCacheType();
        String configPath = cacheRegister.getConfigPath();

        logger.debug("cacheName >> " + cacheName);
        logger.debug("cacheType >> " + cacheType);

        CachePropertiesInf<String> cacheProperites = new StringProperties();

        CacheProperties<String> properites = new CacheProperties<String>();

        // The register's path goes to loadConfig unchanged, so ENVIRONMENT_CONSTANT must hold a
        // full file path, not a directory.
        loadConfig(configPath, properites);

        cacheProperites.init(cacheName, cacheType, properites);

        CacheStoreManager.populateCache(cacheName, cacheProperites);
    }

    @Override
    public void registerCache(CacheRequestDataM cacheRequest)
    {
        String cacheName = "SYSTEM_CONSTANT";
        String configPath = cacheRequest.getConfigPath();
        // A non-empty path in the request always wins, and the database is queried only when the
        // path is empty.
        if(CacheUtil.empty(configPath)){
            SQLQueryController query = new SQLQueryController();
            configPath = query.getGeneralParam(cacheRequest.getDbType(), "ENVIRONMENT_CONSTANT", CacheUtil.getConfigParamFieldName(cacheRequest.getDbType()));
        }
        logger.debug("configPath >> " + configPath);

        CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
        cacheRegister.setConfigPath(configPath);

        CacheStoreManager.registerCache(cacheRegister);
    }
}
