/*
 * Registers a cache under the fixed name APPLICATION_DATE and, on refresh, fills it with one
 * entry: the date that SQLQueryController.getApplicationDate returns for the register's dbType.
 * refreshCache reads the name, type and dbType from the CacheRegister it is given. It wraps the
 * single value in DateProperties and hands it to CacheStoreManager under that same name.
 */
package com.belrano.ulo.cache.type;

import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.DateProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;

import java.sql.Date;

import org.apache.log4j.Logger;

public class ApplicationDateType extends CacheTypeHelper {
	private static transient Logger logger = Logger.getLogger(ApplicationDateType.class);
	
	@Override
	public void refreshCache(CacheRegister cacheRegister) {
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		int dbType = cacheRegister.getDbType();
		
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);					
		
		CachePropertiesInf<Date> cacheProperites = new DateProperties(); 
		CacheProperties<Date> properites = new CacheProperties<Date>();
		SQLQueryController query = new SQLQueryController();
		// The entry key is the cache name itself. A register built by registerCache therefore
		// stores the date under APPLICATION_DATE, the only entry in this cache.
		properites.putCacheData(cacheName, query.getApplicationDate(dbType));
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}
	
	@Override
	public void registerCache(CacheRequestDataM cacheRequest) {
		String cacheName = "APPLICATION_DATE";
		// No SQL or config path is set, because refreshCache fetches the date directly instead of
		// running a stored query.
		CacheStoreManager.registerCache(getCacheRegister(cacheName, cacheRequest));
	}
}
