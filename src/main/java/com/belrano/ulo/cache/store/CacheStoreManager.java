/*
 * Central static registry for one lookup configuration. init wipes most state, then loads the
 * lookup name, runtime, request list and database settings from a LookupCacheDataM; for the ORIG
 * lookup it also reads business class ids from the database. Cache definitions are added with
 * registerCache and loaded data with populateCache. The getters hand out the stored collections
 * themselves. Only the loaded-data map is wrapped with Collections.synchronizedMap; the other
 * collections and the static strings have no lock around them.
 */
package com.belrano.ulo.cache.store;

import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.lookup.model.DatabaseProperties;
import com.belrano.ulo.cache.lookup.model.LookupCacheDataM;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CacheStoreManager {
	private static transient Logger logger = Logger.getLogger(CacheStoreManager.class);
	
	static String lookupName = "";
	/**
	 * This default holds until init copies the value from the lookup data. clear resets neither
	 * this field nor lookupName.
	 */
	static String runtime = "SERVER";
	static List<CacheRequestDataM> cacheRequests = new ArrayList<CacheRequestDataM>();
	static Map<String, CacheRegister> cacheRegisters = new LinkedHashMap<String, CacheRegister>();
	static Map<Integer, DatabaseProperties> databaseProperties = new HashMap<Integer, DatabaseProperties>();
	static Map<String, CachePropertiesInf<?>> cache = Collections.synchronizedMap(new HashMap<String, CachePropertiesInf<?>>());
	
	// Used for the 'ORIG' lookup  to keep the Business Class considered as individual properties.
	static ArrayList<String> propertiesTypes = new ArrayList<String>();
	
	public static void init(LookupCacheDataM lookupCache){
		// Clearing first keeps state from an earlier init, including business class ids from a
		// previous ORIG run, from mixing with this one.
		clear();
		
		lookupName = lookupCache.getLookupName();
		runtime = lookupCache.getRuntime();
		cacheRequests = lookupCache.getCacheRequests();
		
		ArrayList<DatabaseProperties> dbProps = lookupCache.getDatabaseProperties();
		
		if(dbProps!=null){
			for(DatabaseProperties dbProp :dbProps){
				// Entries are keyed by dbType, so two entries with the same type leave only the
				// later one.
				databaseProperties.put(dbProp.getDbType(), dbProp);
			}
		}
		
		// Only the ORIG lookup fills propertiesTypes; a null result set leaves the list empty.
		if("ORIG".equals(lookupCache.getLookupName())){
			SQLQueryController query = new SQLQueryController();
			SQLQueryDataM sqlQuery = new SQLQueryDataM();
			sqlQuery.setSQL("SELECT * FROM BUSINESS_CLASS WHERE BUSINESS_CLASS.BUS_CLASS_ID <> 'ALL_ALL_ALL'");
			ArrayList<HashMap<String, Object>> results = query.loadResults(sqlQuery);
			if(results != null){
				for(HashMap<String, Object> result : results){
					// Each row adds its BUS_CLASS_ID as read by CacheUtil.getValue; duplicates are
					// not filtered out.
					propertiesTypes.add(CacheUtil.getValue(result, "BUS_CLASS_ID"));
				}
			}
		}
	}
	
	public static void registerCache(CacheRegister cacheRegister){
		String cacheName = cacheRegister.getCacheName();
		
		logger.debug(new StringBuilder("register..cacheName >> ")
				.append(cacheName).toString());
		
		// Registering a name again replaces its entry but keeps its first position, because
		// LinkedHashMap insertion order ignores re-insertion.
		cacheRegisters.put(cacheName, cacheRegister);
	}
	
	public static void populateCache(String cacheName,CachePropertiesInf<?> cacheProperties){
		remove(cacheName);
		
		logger.debug(new StringBuilder("put..cacheName >> ")
				.append(cacheName).toString());
		
		cache.put(cacheName, cacheProperties );
	}
	
	public static void clear(){
		logger.debug("clear..cache >>");
		// Let go of the caller's request list rather than empty it, so the same lookup can start again.
		cacheRequests = new ArrayList<CacheRequestDataM>();
		cacheRegisters.clear();
		databaseProperties.clear();
		cache.clear();
		propertiesTypes.clear();
		System.gc();
	}
	
	public static void remove(String cacheName){
		logger.debug(new StringBuilder("remove..cacheName >> ")
				.append(cacheName).toString());
		cache.remove(cacheName);
	}
	
	public static CachePropertiesInf<?> getCacheProperties(String cacheName) {
		
		return cache.get(cacheName);
	}
	
	public static Map<String, CachePropertiesInf<?>> getCacheProperties() {
		
		// This returns the synchronized wrapper itself; as with any Collections.synchronizedMap,
		// callers that iterate it must hold its lock while doing so.
		return cache;
	}
	
	public static String getLookupName() {
		return lookupName;
	}

	public static String getRuntime() {
		return runtime;
	}

	public static List<CacheRequestDataM> getCacheRequests() {
		return cacheRequests;
	}
	
	public static Map<String, CacheRegister> getCacheRegisters() {
		return cacheRegisters;
	}
	
	public static CacheRegister getCacheRegister(String cacheName) {
		return cacheRegisters.get(cacheName);
	}
	
	public static ArrayList<CacheRegister> getCacheRegisters(String cacheType) {
		ArrayList<CacheRegister> filters = new ArrayList<CacheRegister>();
		
		// The walk follows registration order, so the result keeps that order. Registers with a
		// null type never match, and a null cacheType matches nothing.
		for(CacheRegister cacheRegister : cacheRegisters.values()){
			
			if(cacheRegister.getCacheType()!= null && cacheRegister.getCacheType().equals(cacheType)){
				filters.add(cacheRegister);
			}
		}
		return filters ;
	}
	
	public static DatabaseProperties getDatabaseProperties(int dbType) {
		// dbType is boxed to Integer for the lookup; an unknown type gives null.
		return databaseProperties.get(dbType);
	}

	public static ArrayList<String> getPropertiesTypes() {
		return propertiesTypes;
	}
	
}
