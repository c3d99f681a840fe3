/*
 * Caches the entries of SimulateConfig.properties together with the directory that file came from.
 * registerCache takes the config directory from the request or, when that is empty, from the
 * general parameter SIMULATE_CONFIG_PATH in the database, and stores it on the register.
 * refreshCache reads that directory from the register it receives, passes the file path to the
 * inherited loadConfig, and caches the result as string properties.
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

public class SimulateConfigType extends CacheTypeHelper
{
    private static transient Logger logger = Logger.getLogger(SimulateConfigType.class);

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
        // This is plain concatenation, so the directory must end with a separator: "/app/conf/"
        // gives "/app/conf/SimulateConfig.properties", while "/app/conf" gives
        // "/app/confSimulateConfig.properties".
        String configFile = configPath+"SimulateConfig.properties";
        logger.debug("configFile >> " + configFile);
        loadConfig(configFile, properites);

        // Puts the directory itself next to the file's entries, under the same name as the general
        // parameter it can come from.
        properites.putCacheData("SIMULATE_CONFIG_PATH", configPath);

        cacheProperites.init(cacheName, cacheType, properites);

        CacheStoreManager.populateCache(cacheName, cacheProperites);
    }

    @Override
    public void registerCache(CacheRequestDataM cacheRequest)
    {
        String cacheName = "SIMULATE_CONFIG";
        String configPath = cacheRequest.getConfigPath();
        // A non-empty path in the request always wins, and the database is queried only when the
        // path is empty.
        if(CacheUtil.empty(configPath)){
            SQLQueryController query = new SQLQueryController();
            configPath = query.getGeneralParam(cacheRequest.getDbType(), "SIMULATE_CONFIG_PATH", CacheUtil.getConfigParamFieldName(cacheRequest.getDbType()));
        }
        logger.debug("configPath >> " + configPath);

        CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
        cacheRegister.setConfigPath(configPath);

        CacheStoreManager.registerCache(cacheRegister);
    }
}
