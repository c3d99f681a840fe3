/*
 * Registers caches described by rows of a metadata table and loads the generic ones as
 * code-to-value data. registerCache reads every row of the table named in the request, optionally
 * filtered by the requested cache names. A row with a class name goes to a new instance of that
 * class for registration, while a row without one is registered here with its SQL and database
 * type. refreshCache later runs that stored SQL and reads each result row through its CODE and
 * VALUE columns.
 */
package com.belrano.ulo.cache.type;

import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.inf.CacheTypeInf;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.HashMapProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class MetabCacheType extends CacheTypeHelper
{
    private static transient Logger logger = Logger.getLogger(MetabCacheType.class);

    @Override
    public void refreshCache(CacheRegister cacheRegister)
    {
        String cacheName = cacheRegister.getCacheName();
        String cacheType = cacheRegister.getCacheType();

        logger.debug("cacheName >> " + cacheName);
        logger.debug("cacheType >> " + cacheType);

        // Supplies how each result row is read: a row with CODE "M" and VALUE "Male" yields code M
        // and value Male.
        CachePropertiesInf<HashMap<String,Object>> cacheProperites = new HashMapProperties(){
            @Override
            public String getCode(HashMap<String, Object> result)
            {
                return CacheUtil.getValue(result, "CODE");
            }
            @Override
            public String getValue(HashMap<String, Object> result)
            {
                return CacheUtil.getValue(result, "VALUE");
            }
        };

        CacheProperties<HashMap<String,Object>> properites = new CacheProperties<HashMap<String,Object>>();

        SQLQueryDataM sqlQuery = new SQLQueryDataM();
        // The SQL and database type are the ones registerCache copied from the metadata row onto
        // the register.
        sqlQuery.setSQL(cacheRegister.getSql());
        sqlQuery.setDbType(cacheRegister.getDbType());
        sqlQuery.setLoadPropertiesType(true);

        SQLQueryController query = new SQLQueryController();
        query.loadResults(sqlQuery, properites, cacheProperites);

        cacheProperites.init(cacheName, cacheType, properites);

        CacheStoreManager.populateCache(cacheName, cacheProperites);
    }

    @Override
    public void registerCache(CacheRequestDataM cacheRequest)
    {
        String metabCacheTable = cacheRequest.getMetabCacheTable();
        logger.debug("metabCacheTable >> " + metabCacheTable);

        //Get all Metab Cache
        SQLQueryDataM sqlQuery = new SQLQueryDataM();
        sqlQuery.setSQL("SELECT * FROM "+metabCacheTable);
        sqlQuery.setDbType(cacheRequest.getDbType());

        SQLQueryController query = new SQLQueryController();
        ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);
        if(results!=null){
            //Register each row
            for(HashMap<String,Object> result : results){
                String cacheName = CacheUtil.getValue(result, "CACHENAME");

                List<String> cacheNames = cacheRequest.getCacheNames();
                // A null or empty name list means no filter, so every row is registered; with
                // names [A, B], a row named C is skipped.
                if(cacheNames!=null && cacheNames.size()>0){
                    if(!cacheNames.contains(cacheName)){
                        continue;
                    }
                }
                String className = CacheUtil.getValue(result, "CLASSNAME");
                // CS_DB must hold an integer, and this parse sits outside the try, so a
                // non-numeric value throws and stops registration of the remaining rows.
                int dbType = Integer.parseInt(CacheUtil.getValue(result, "CS_DB"));
                String sql = CacheUtil.getValue(result, "CS_SQL");

                logger.debug("cacheName >> " + cacheName);
                logger.debug("className >> " + className);
                logger.debug("dbType >> " + dbType);
                logger.debug("sql >> " + sql);

                if(!CacheUtil.empty(className)){
                    try
                    {
                        // The sub-request carries the row's CACHENAME as both name and type, along
                        // with its database, SQL and class and the parent's load-on-startup flag.
                        CacheRequestDataM subCacheRequest = new CacheRequestDataM();
                        subCacheRequest.setCacheName(cacheName);
                        subCacheRequest.setCacheType(cacheName);
                        subCacheRequest.setDbType(dbType);
                        subCacheRequest.setSql(sql);
                        subCacheRequest.setClassName(className);
                        subCacheRequest.setLoadOnStartup(cacheRequest.isLoadOnStartup());

                        // The class needs a public no-argument constructor; a missing class, a
                        // failed construction or a class that is not a CacheTypeInf lands in the
                        // catch, which logs the error and moves on to the next row.
                        CacheTypeInf cacheTypeInf = (CacheTypeInf)Class.forName(className).newInstance();
                        if(cacheTypeInf!=null){
                            cacheTypeInf.registerCache(subCacheRequest);
                        }
                    }
                    catch (Exception e)
                    {
                        logger.fatal("ERROR ",e);
                    }
                    // Skips the generic registration below, so a row with a class name is never
                    // registered twice.
                    continue;
                }

                // Rows with an empty CLASSNAME are registered here, carrying the row's SQL and
                // database type for refreshCache to read back.
                CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
                cacheRegister.setSql(sql);
                cacheRegister.setDbType(dbType);
                CacheStoreManager.registerCache(cacheRegister);
            }
        }
    }
}
