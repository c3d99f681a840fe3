/*
 * Keeps named groups of key/value entries in a static map shared by the whole JVM. putCache adds
 * one entry to a group, creating an ObjectProperties holder and a CacheProperties data set on the
 * first put for that name. getCacheProperties reads one entry back by group name and key. Both
 * methods are static synchronized, so they lock on the class and never run at the same time.
 */
package com.belrano.ulo.cache.store;

import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.properties.ObjectProperties;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class CacheBranchInfomationManager {
	private static transient Logger logger = Logger.getLogger(CacheBranchInfomationManager.class);
	
	static Map<String, CachePropertiesInf<?>> cache = new HashMap<String, CachePropertiesInf<?>>();
	
	@SuppressWarnings("unchecked")
	public static synchronized void putCache(String cacheName,String cacheType,String keyValue,Object cacheValue){
		logger.debug(new StringBuilder(" CacheBranchInfomationManager.putCache : ").append(cacheName).toString());
		CachePropertiesInf<Object> cacheProperties = null;
		CacheProperties<Object> properties = null;
		// The first entry for a name builds a new holder and data set; later entries reuse the
		// data set already in the stored holder, so earlier keys are kept.
		if(cache.get(cacheName) == null){
			cacheProperties = new ObjectProperties();
			properties = new CacheProperties<Object>();
		}else{
			cacheProperties = (CachePropertiesInf<Object>)cache.get(cacheName);
			properties = (CacheProperties<Object>) cacheProperties.getProperites();
		}
		properties.putCacheData(keyValue, cacheValue);
		
		// init is called again on every put, with this call's name, type and updated data set,
		// before the holder goes back into the map.
		cacheProperties.init(cacheName, cacheType, properties);
		cache.put(cacheName, cacheProperties);
		logger.debug(new StringBuilder(" CacheBranchInfomationManager cache : ").append(cache.toString()).toString());
		logger.debug(new StringBuilder(" CacheBranchInfomationManager put properties cache : ").append(cache.get(cacheName)).toString());
		logger.debug(new StringBuilder(" CacheBranchInfomationManager size : ").append(cache.get(cacheName).getCacheData().toString()).toString());
	}
	
	@SuppressWarnings("unchecked")
	public static synchronized <T>T getCacheProperties(String cacheName,String keyId) {
		logger.debug(new StringBuilder("getCacheProperties..cacheName >> ").append(cacheName).toString());
		
		try {
			CachePropertiesInf<T> properties = (CachePropertiesInf<T>) cache.get(cacheName);
			
			if (null == properties) {
				return null;
			}
			
			// A data set of some other Map type fails this cast, and the catch below logs it and
			// returns null. An unknown name, null data or a missing key also give null.
			HashMap<String, Object> cacheData = (HashMap<String, Object>) properties.getCacheData();
			if(cacheData==null){
				return null;
			}
			// The cast to T is unchecked, so a value of another type fails only where the caller
			// assigns the result.
			return (T)cacheData.get(keyId);

		} catch (Exception e) {
			logger.fatal("ERROR", e);
		}

		return null;
	}
	
}
