/*
 * Caches method results per cache name and per joined key list. Each entry is stamped with an
 * expiry date taken from a per-name interval in seconds. The static block sets default intervals,
 * and init, called first by updateCache, isValidCache and getCacheData, overrides them once from
 * SYSTEM_CONFIG values read through CacheController. updateCache stores an entry, isValidCache
 * tells whether it has not yet expired, and getCacheData returns stored data without looking at
 * expiry. refreshCache rereads the intervals and drops every stored entry.
 */
package com.belrano.ulo.cache.store;

import com.belrano.ulo.cache.controller.CacheController;
import com.belrano.ulo.cache.properties.MethodCacheProperties;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MethodCacheManager {
	/**
	 * The outer key is the cache name and the inner key is the joined string from buildUniqueKey.
	 * The map is public and mutable, so code outside the synchronized methods can change it.
	 */
	public static Map<String, Map<String, MethodCacheProperties<?>>> cacheMap = new HashMap<String, Map<String, MethodCacheProperties<?>>>();
	/**
	 * Intervals are in seconds, by cache name. A name with no entry counts as interval 0, which
	 * stamps new entries with the current time as their expiry.
	 */
	public static Map<String, Integer> cacheIntervalMap = new HashMap<String, Integer>();
	/**
	 * init sets this after its first run and refreshCache clears it, so SYSTEM_CONFIG is read once
	 * between refreshes.
	 */
	private static boolean isBuilt = false;
	
	static {
		// Init the default pre-defined values.
		// All values are in seconds!
		
		// 5 mins (300 seconds)
		cacheIntervalMap.put("CACHE_INBOX_NON_VETO_APP_ALL_PROCESS", 300);
		// 5 mins (300 seconds)
		cacheIntervalMap.put("CACHE_INBOX_VETO_APP_ALL_PROCESS", 300);
		// 10 mins (600 seconds)
		cacheIntervalMap.put("CACHE_INBOX_NON_VETO_PRIORITY_PROCESS", 600);
		// 10 mins (600 seconds)
		cacheIntervalMap.put("CACHE_INBOX_VETO_PRIORITY_PROCESS", 600);
		
		// 5 mins (300 seconds)
		cacheIntervalMap.put("CACHE_INBOX_APPLICATION_BY_ROLE", 300);
		// 5 mins (300 seconds)
		cacheIntervalMap.put("CACHE_INBOX_ACTUAL_POINT_BY_USER_NAME", 300);
		// 4 hours (14400 seconds)
		cacheIntervalMap.put("CACHE_INBOX_TARGET_POINT_BY_USER_NAME", 14400);
		// 2 mins (120 seconds)
		cacheIntervalMap.put("CACHE_INBOX_FLAG_BY_USER_NAME", 120);
		
		// 2 hours (7200 seconds)
		cacheIntervalMap.put("CACHE_MAINTAINANCE", 7200);
	}
	
	public static synchronized void init() {
		if (!isBuilt) {
			String param;
			
			param = "MT_CACHE_INBOX_NON_VETO_APP_ALL_PROCESS";
			// A missing or non-numeric setting keeps the interval already there, the default above
			// at first.
			cacheIntervalMap.put("CACHE_INBOX_NON_VETO_APP_ALL_PROCESS",
					parseInt(CacheController.getCacheData("SYSTEM_CONFIG", param), getCacheInterval("CACHE_INBOX_NON_VETO_APP_ALL_PROCESS")));
			
			param = "MT_CACHE_INBOX_VETO_APP_ALL_PROCESS";
			cacheIntervalMap.put("CACHE_INBOX_VETO_APP_ALL_PROCESS",
					parseInt(CacheController.getCacheData("SYSTEM_CONFIG", param), getCacheInterval("CACHE_INBOX_VETO_APP_ALL_PROCESS")));
			
			param = "MT_CACHE_INBOX_NON_VETO_PRIORITY_PROCESS";
			cacheIntervalMap.put("CACHE_INBOX_NON_VETO_PRIORITY_PROCESS",
					parseInt(CacheController.getCacheData("SYSTEM_CONFIG", param), getCacheInterval("CACHE_INBOX_NON_VETO_PRIORITY_PROCESS")));
			
			param = "MT_CACHE_INBOX_VETO_PRIORITY_PROCESS";
			cacheIntervalMap.put("CACHE_INBOX_VETO_PRIORITY_PROCESS",
					parseInt(CacheController.getCacheData("SYSTEM_CONFIG", param), getCacheInterval("CACHE_INBOX_VETO_PRIORITY_PROCESS")));
			
			param = "MT_CACHE_INBOX_APPLICATION_BY_ROLE";
			cacheIntervalMap.put("CACHE_INBOX_APPLICATION_BY_ROLE",
					parseInt(CacheController.getCacheData("SYSTEM_CONFIG", param), getCacheInterval("CACHE_INBOX_APPLICATION_BY_ROLE")));
			
			param = "MT_CACHE_INBOX_ACTUAL_POINT_BY_USER_NAME";
			cacheIntervalMap.put("CACHE_INBOX_ACTUAL_POINT_BY_USER_NAME",
					parseInt(CacheController.getCacheData("SYSTEM_CONFIG", param), getCacheInterval("CACHE_INBOX_ACTUAL_POINT_BY_USER_NAME")));
			
			param = "MT_CACHE_INBOX_TARGET_POINT_BY_USER_NAME";
			cacheIntervalMap.put("CACHE_INBOX_TARGET_POINT_BY_USER_NAME",
					parseInt(CacheController.getCacheData("SYSTEM_CONFIG", param), getCacheInterval("CACHE_INBOX_TARGET_POINT_BY_USER_NAME")));
			
			param = "MT_CACHE_INBOX_FLAG_BY_USER_NAME";
			cacheIntervalMap.put("CACHE_INBOX_FLAG_BY_USER_NAME",
					parseInt(CacheController.getCacheData("SYSTEM_CONFIG", param), getCacheInterval("CACHE_INBOX_FLAG_BY_USER_NAME")));
			
			param = "MT_CACHE_MAINTAINANCE";
			cacheIntervalMap.put("CACHE_MAINTAINANCE",
					parseInt(CacheController.getCacheData("SYSTEM_CONFIG", param), getCacheInterval("CACHE_MAINTAINANCE")));
		}
		// This line is reached only when every read above returned without throwing; an exception
		// leaves isBuilt false, so the next call tries again.
		isBuilt = true;
	}
	
	public static synchronized <T> void updateCache(String cacheName, T cacheData, String... keys) {
		if (cacheName == null || cacheName.isEmpty()) {
			return;
		}
		// The intervals must be loaded before getExpiryDate reads them below.
		init();
		
		Map<String, MethodCacheProperties<?>> cache = cacheMap.get(cacheName);
		if (cache == null) {
			cache = new HashMap<String, MethodCacheProperties<?>>();
			cacheMap.put(cacheName, cache);
		}
		
		String uniqueKey = buildUniqueKey(keys);
		// Each call replaces any entry for the same keys, so the entry gets a new expiry counted
		// from now.
		cache.put(uniqueKey, getCacheProperties(cacheName, cacheData, uniqueKey));
	}
	
	private static <T> MethodCacheProperties<T> getCacheProperties(String cacheName, T data, String uniqueKey) {
		MethodCacheProperties<T> prop = new MethodCacheProperties<T>();
		
		prop.setCacheName(cacheName);
		prop.setCacheUniqueKey(uniqueKey);
		// The expiry is fixed when the entry is stored; later interval changes do not affect
		// entries already stored.
		prop.setExpiryDate(getExpiryDate(cacheName));
		prop.setData(data);
		
		return prop;
	}
	
	private static int getCacheInterval(String cacheName) {
		Integer interval = cacheIntervalMap.get(cacheName);
		if (interval == null) {
			return 0;
		}
		return interval;
	}
	
	private static Date getExpiryDate(String cacheName) {
		int interval = getCacheInterval(cacheName);
		// Zero, negative or unknown intervals all give the current time as the expiry.
		if (interval <= 0) {
			return new Date();
		}
		
        final Calendar now = Calendar.getInstance();
        // This relies on the lenient default Calendar to carry the excess seconds over. At
        // 10:00:30 with 300, SECOND becomes 330 and the time rolls to 10:05:30.
        now.set(Calendar.SECOND, now.get(Calendar.SECOND) + interval);
        
		return now.getTime();
	}
	
	private static String buildUniqueKey(String... keys) {
		// No keys and a null varargs array both give the empty key, the same as a single empty or
		// null key.
		if (keys == null || keys.length == 0) {
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		String delimiter = "";
		String key;
		for (int i = 0, s = keys.length; i < s; i++) {
			// Null parts become empty, so ("a", null, "b") and ("a", "", "b") both give "a||b".
			// Parts that contain "|" can also make different key lists collide.
			key = keys[i] == null ? "" : keys[i];
			sb.append(delimiter).append(key);
			delimiter = "|";
		}
		
		return sb.toString();
	}
	
	public static synchronized boolean isValidCache(String cacheName, String... keys) {
		if (cacheName == null || cacheName.isEmpty()) {
			return false;
		}
		init();
		
		try {
			Map<String, MethodCacheProperties<?>> cache = cacheMap.get(cacheName);
			if (cache == null || cache.isEmpty()) {
				return false;
			}
			
			String uniqueKey = buildUniqueKey(keys);
			MethodCacheProperties<?> prop = cache.get(uniqueKey);
			if (prop == null) {
				return false;
			}
			
			// Expiry is decided by MethodCacheProperties.isExpired; any exception from it gives
			// false.
			return !prop.isExpired();
		} catch (Exception e) {
			return false;
		}
	}
	
	@SuppressWarnings("unchecked")
	public static synchronized <T> T getCacheData(String cacheName, Class<T> clazz, String... keys) {
		if (cacheName == null || cacheName.isEmpty()) {
			return null;
		}
		init();
		
		Map<String, MethodCacheProperties<?>> cache = cacheMap.get(cacheName);
		if (cache == null || cache.isEmpty()) {
			return null;
		}
		
		String uniqueKey = buildUniqueKey(keys);

		try {
			// The cast is unchecked, so a stored type different from T fails only where the caller
			// uses the result.
			MethodCacheProperties<T> prop = (MethodCacheProperties<T>) cache.get(uniqueKey);
			if (prop == null) {
				return null;
			}
			
			// Data is returned even after expiry; only isValidCache checks it.
			return prop.getData();
		} catch (Exception e) {
			return null;
		}
	}
	
	public static synchronized void refreshCache() {
		// This forces init to reread SYSTEM_CONFIG even though it ran before.
		isBuilt = false;
		init();
		
		// The class lock is already held here; the extra lock on cacheMap only matters to other
		// code that synchronizes on that map object.
		synchronized (cacheMap) {
			cacheMap.clear();
		}
	}
	
	private static int parseInt(final Object input, final int defaultValue) {
		// Null and unparsable input both give defaultValue.
		if (input == null) {
			return defaultValue;
		}
		try {
			// String.valueOf lets any object be tried. For example, Integer 600 and the string
			// "600" both give 600, while "10m" gives defaultValue.
			return Integer.parseInt(String.valueOf(input));
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
