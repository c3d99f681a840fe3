/*
 * Static entry point over CacheStoreManager. startup initialises the store, registers each cache
 * request by instantiating the type class that CacheConstant names for it, and then refreshes the
 * caches flagged to load on startup. Read methods check a register's refresh flag and, when it is
 * false, reload through the synchronized fetchCache before returning the stored properties.
 * refreshDataFlag clears that flag so the next read reloads the cache. Most methods catch
 * exceptions, log them at fatal level and return null instead of throwing.
 */
package com.belrano.ulo.cache.controller;

import com.belrano.ulo.cache.constant.CacheConstant;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeInf;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.lookup.model.DatabaseProperties;
import com.belrano.ulo.cache.lookup.model.LookupCacheDataM;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CacheController {

    private static transient Logger logger = Logger.getLogger(CacheController.class);

    public CacheController() {
        super();
    }
    
    /**
     * The store is initialised first, then requests are registered, and only then are registers
     * read, so the startup refresh sees the registers that registerCache created.
     */
    public static void startup(LookupCacheDataM lookupCache) {

        //Initial Lookup Name
        CacheStoreManager.init(lookupCache);
        String lookupName = CacheStoreManager.getLookupName();
        logger.debug("lookupName >> "+lookupName);

        //Register Cache Name
        registerCache();
        
        //Fetch Cache Database With LoadOnStartup
        Map<String, CacheRegister> cacheRegisters = CacheStoreManager.getCacheRegisters();
        // No null check is made on the map here, and startup has no catch, so a null map makes
        // startup throw.
        for( CacheRegister cacheRegister : cacheRegisters.values() ){
            String cacheName = cacheRegister.getCacheName();
            boolean loadOnStartup = cacheRegister.isLoadOnStartup();
            logger.debug("cacheName >> "+cacheName);
            logger.debug("loadOnStartup >> "+loadOnStartup);
            if(loadOnStartup){
             // refreshCache catches its own exceptions, so one failing cache is logged and the
             // loop goes on to the next one.
             refreshCache(cacheName);
            }
        }
    }

    /**
     * A null request list does nothing. Each request has its own try block, so one bad request
     * does not stop the others from registering.
     */
    public static void registerCache() {
        List<CacheRequestDataM> cacheRequests = CacheStoreManager.getCacheRequests();
        if(cacheRequests != null) {
            for (CacheRequestDataM cacheRequest : cacheRequests) {
                try
                { 
                    String cacheType = cacheRequest.getCacheType();
                    // For an unknown type this returns null, and Class.forName(null) then throws
                    // NullPointerException, which is caught and logged below.
                    String className = CacheConstant.getCacheTypeInf(cacheRequest.getCacheType());
                    logger.debug("cacheType >> "+cacheType);
                    logger.debug("className >> "+className);
                    // newInstance needs an accessible no-argument constructor. The instance is
                    // used only for this one call, so registration results must be kept outside
                    // it.
                    CacheTypeInf cacheTypeInf = (CacheTypeInf)Class.forName(className).newInstance();
                    if(cacheTypeInf != null) {
                        cacheTypeInf.registerCache(cacheRequest);
                    }
                }catch (Exception e) {
                    logger.fatal("ERROR", e);
                }
            }
        }
    }
    
    /**
     * Refreshes every register, whatever its loadOnStartup setting, and runs outside the
     * fetchCache lock.
     */
    public static void refreshCacheAll() {
        Map<String, CacheRegister> cacheRegisters = CacheStoreManager.getCacheRegisters();
        for( CacheRegister cacheRegister : cacheRegisters.values() ){
            String cacheName = cacheRegister.getCacheName();
            refreshCache(cacheName);
        }
    }

    /**
     * An unknown cache name does nothing. The refresh flag is set to true only after the type's
     * refreshCache returns normally; if it throws, the flag is left unchanged, so a false flag
     * makes the next read try again.
     */
    public static void refreshCache(String cacheName) {
        logger.debug("refreshCache.cacheName >> "+cacheName);
        try
        {
            CacheRegister cacheRegister = CacheStoreManager.getCacheRegister(cacheName);
            if(cacheRegister != null) {
                String className = cacheRegister.getClassName();
                logger.debug("refreshCache.className >> "+className);
                CacheTypeInf cacheTypeInf = (CacheTypeInf)Class.forName(className).newInstance();
                if(cacheTypeInf != null) {
                    cacheTypeInf.refreshCache(cacheRegister);
                    cacheRegister.setRefreshCacheData(true);
                }
            }
        }catch (Exception e) {
            logger.fatal("ERROR", e);
        }
    }

    /**
     * Sets the flag to false without reloading, so the next getCacheProperties or getCacheData
     * call reloads the cache through fetchCache. The class is still instantiated first, so a class
     * that cannot be loaded leaves the flag unchanged.
     */
    public static void refreshDataFlag(String cacheName) {
        logger.debug("refreshCache.cacheName >> "+cacheName);
        try
        {
            CacheRegister cacheRegister = CacheStoreManager.getCacheRegister(cacheName);
            if(cacheRegister != null) {
               String className = cacheRegister.getClassName();
                logger.debug("refreshCache.className >> "+className);
                CacheTypeInf cacheTypeInf = (CacheTypeInf)Class.forName(className).newInstance();
                if(cacheTypeInf != null) {
                    cacheRegister.setRefreshCacheData(false);
                }
            }
        }catch (Exception e) {
            logger.fatal("ERROR", e);
        }
    }
    
    /**
     * Returns null for an unknown name or on any exception. The cast is unchecked, so a wrong T
     * shows up only where the caller uses the result.
     */
    public static <T> CachePropertiesInf<T> getCacheProperties(String cacheName){
        try{
            CacheRegister cacheRegister = CacheStoreManager.getCacheRegister(cacheName);
            if(cacheRegister == null) {
                return null;
            }
            // The flag is checked outside the lock; fetchCache checks it again under the lock, so
            // only one of several waiting readers actually reloads.
            if(cacheRegister.isRefreshCacheData()==false){
                fetchCache(cacheName);
            }
            return (CachePropertiesInf<T>)CacheStoreManager.getCacheProperties(cacheName);
        }catch (Exception e) {
            logger.fatal("ERROR", e);
        }
        return null;
    }
    
    public static <T> T getCacheData(String cacheName, String codeValue){
        try{
            CacheRegister cacheRegister = CacheStoreManager.getCacheRegister(cacheName);
            if(cacheRegister == null) {
                return null;
            }
            if(cacheRegister.isRefreshCacheData()==false){
                fetchCache(cacheName);
            }
            CachePropertiesInf<T> cacheProperties = (CachePropertiesInf<T>)CacheStoreManager.getCacheProperties(cacheName);
            // If the store holds no properties for this name, the call throws
            // NullPointerException, which the catch turns into a null return.
            return cacheProperties.getCacheData(codeValue);
        }catch (Exception e) {
            logger.fatal("ERROR", e);
        }
        return null;
    }    

    /**
     * Same flow as the single-value overload, but it returns the whole map from the cache
     * properties, or null on failure.
     */
    public static <T> HashMap<String, T> getCacheData(String cacheName){
        try{
            CacheRegister cacheRegister = CacheStoreManager.getCacheRegister(cacheName);
            if(cacheRegister == null) {
                return null;
            }
            if(cacheRegister.isRefreshCacheData()==false){
                fetchCache(cacheName);
            }
            CachePropertiesInf<T> cacheProperties = (CachePropertiesInf<T>)CacheStoreManager.getCacheProperties(cacheName);
            return cacheProperties.getCacheData();
        }catch (Exception e) {
            logger.fatal("ERROR", e);
        }
        return null;
    }
    
    /**
     * Synchronized on CacheController.class. The repeated flag check means that threads queued
     * behind the first one find the flag true and skip the reload. refreshCache and
     * refreshCacheAll called directly do not take this lock.
     */
    public static synchronized void fetchCache(String cacheName){
        CacheRegister cacheRegister = CacheStoreManager.getCacheRegister(cacheName);
        if(cacheRegister != null && cacheRegister.isRefreshCacheData()==false){
              refreshCache(cacheName);
        }
    }
    
    public static CacheRegister getCacheRegister(String cacheName) {
        return CacheStoreManager.getCacheRegister(cacheName);
    }
    
    public static ArrayList<CacheRegister> getCacheRegisters(String cacheType){
        return CacheStoreManager.getCacheRegisters(cacheType);
    }
    
    public static DatabaseProperties getDatabaseProperties(int dbType){
        return CacheStoreManager.getDatabaseProperties(dbType);
    }

    public static void clear() {
        CacheStoreManager.clear();
    }

    public static String getRuntime() {
        return CacheStoreManager.getRuntime();
    }
    
    /**
     * Only the exact string "Y" gives true; null, "y" or any other value gives false.
     */
    public static boolean loadCacheOnStartup(int dbType){
        return "Y".equals(CacheUtil.loadCacheOnStartup(dbType));
    }
}
