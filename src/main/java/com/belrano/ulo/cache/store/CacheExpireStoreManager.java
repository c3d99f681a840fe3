/*
 * Holds static, name-keyed groups of entries in the same way as a plain put/get store, but a read
 * also checks the group's create date. putCache adds an entry to a group. getCacheProperties
 * returns an entry only while the group's create date matches the current date, after both pass
 * through CacheUtil.setTimeToZero. Otherwise it drops the whole group from the map and returns
 * null, so the next putCache for that name starts a new group. All access goes through static
 * synchronized methods, which lock on the class.
 */
package com.belrano.ulo.cache.store;

import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.properties.ObjectProperties;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class CacheExpireStoreManager {
	private static transient Logger logger = Logger.getLogger(CacheExpireStoreManager.class);
	
	static Map<String, CachePropertiesInf<?>> cache = new HashMap<String, CachePropertiesInf<?>>();
	
	@SuppressWarnings("unchecked")
	public static synchronized void putCache(String cacheName,String cacheType,String keyValue,Object cacheValue){
		logger.debug(new StringBuilder(" CacheExpireStoreManager.putCache : ").append(cacheName).toString());
		CachePropertiesInf<Object> cacheProperties = null;
		CacheProperties<Object> properties = null;
		// Reusing the existing holder's data set makes a put add to the group instead of replacing
		// it.
		if(cache.get(cacheName) == null){
			cacheProperties = new ObjectProperties();
			properties = new CacheProperties<Object>();
		}else{
			cacheProperties = (CachePropertiesInf<Object>)cache.get(cacheName);
			properties = (CacheProperties<Object>) cacheProperties.getProperites();
		}
		properties.putCacheData(keyValue, cacheValue);
		
		cacheProperties.init(cacheName, cacheType, properties);
		cache.put(cacheName, cacheProperties);
		logger.debug(new StringBuilder(" CacheExpireStoreManager cache : ").append(cache.toString()).toString());
		logger.debug(new StringBuilder(" CacheExpireStoreManager put properties cache : ").append(cache.get(cacheName)).toString());
		logger.debug(new StringBuilder(" CacheExpireStoreManager size : ").append(cache.get(cacheName).getCacheData().toString()).toString());
	}
	
	@SuppressWarnings("unchecked")
	public static synchronized <T>T getCacheProperties(String cacheName,String keyId) {
		logger.debug(new StringBuilder("getCacheProperties..cacheName >> ").append(cacheName).toString());
		
		try {
			CachePropertiesInf<T> properties = (CachePropertiesInf<T>) cache.get(cacheName);
			
			if (null == properties) {
				return null;
			}
			
			Date now = new Date();
			Date createDate = properties.getCreateDate();
			
			final Calendar cNow = Calendar.getInstance();
			final Calendar cCreateDate = Calendar.getInstance();
			
			cNow.setTime(now);
			cCreateDate.setTime(createDate);
			
			// Both calendars go through the same normalization, so two times that differ only in
			// what setTimeToZero clears compare as equal.
			CacheUtil.setTimeToZero(cNow);
			CacheUtil.setTimeToZero(cCreateDate);
			
			
			// compareTo is non-zero whether the create date is before or after now. Either way the
			// whole named group is removed and null is returned, even if the key was present.
			if(cNow.compareTo(cCreateDate) != 0){
				removeCache(cacheName);
				return null;
			}
			
			HashMap<String, Object> cacheData = (HashMap<String, Object>) properties.getCacheData();
			if(cacheData==null){
				return null;
			}
			return (T)cacheData.get(keyId);

		} catch (Exception e) {
			// A null create date, on which Calendar.setTime throws, or a data set that is not a
			// HashMap, ends here and the method returns null.
			logger.fatal("ERROR", e);
		}

		return null;
	}
	
/**
 * Called only from getCacheProperties, which already holds the class lock, so the removal needs no
 * locking of its own.
 */
private static void removeCache(String cacheName){
		
		logger.debug("This cache is too old");
		
		cache.remove(cacheName);
	}
}
