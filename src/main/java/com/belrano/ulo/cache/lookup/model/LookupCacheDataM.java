/*
 * Collects, for one named lookup, the cache requests to run and the database entries they use, in
 * two lists that start empty. Each create overload builds a CacheRequestDataM from a different
 * subset of settings and appends it. Requests therefore keep the order in which they were added,
 * and duplicates are allowed. createDatabase does the same for DatabaseProperties, and whatever
 * reads the lists gets the same objects that were added here.
 */
package com.belrano.ulo.cache.lookup.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LookupCacheDataM implements Serializable,Cloneable {
	private String lookupName;
	private String runtime;
	/**
	 * Both lists start empty rather than null, so add calls work at once; if a setter replaces a
	 * list with null, later create calls throw NullPointerException.
	 */
	private ArrayList<CacheRequestDataM> cacheRequests = new ArrayList<CacheRequestDataM>();
	private ArrayList<DatabaseProperties> databaseProperties = new ArrayList<DatabaseProperties>();
	public String getLookupName() {
		return lookupName;
	}
	public void setLookupName(String lookupName) {
		this.lookupName = lookupName;
	} 
	 
	public ArrayList<CacheRequestDataM> getCacheRequests() {
		return cacheRequests;
	}
	public void setCacheRequests(ArrayList<CacheRequestDataM> cacheRequests) {
		this.cacheRequests = cacheRequests;
	} 
	public String getRuntime() {
		return runtime;
	}
	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}  
	
	public ArrayList<DatabaseProperties> getDatabaseProperties() {
		return databaseProperties;
	}
	public void setDatabaseProperties(ArrayList<DatabaseProperties> databaseProperties) {
		this.databaseProperties = databaseProperties;
	}
	/**
	 * Adds one entry per call; nothing here checks whether the same dbType or host was already
	 * added.
	 */
	public void createDatabase(int dbType,String host,String user, String password){
		DatabaseProperties database = new DatabaseProperties();
		database.setDbType(dbType);
		database.setHost(host);
		database.setUser(user);
		database.setPassword(password);
		
		databaseProperties.add(database);
	}
	
	
	/**
	 * Smallest database-backed request: table, path, library path and cache names stay null.
	 */
	public void create(String cacheType,int dbType,boolean loadOnStartup){
		CacheRequestDataM cacheRequest = new CacheRequestDataM();
		cacheRequest.setCacheType(cacheType);
		cacheRequest.setDbType(dbType);
		cacheRequest.setLoadOnStartup(loadOnStartup);
		cacheRequests.add(cacheRequest); 
	}
	
	/**
	 * Same as the three-argument form, plus the cacheNames list.
	 */
	public void create(String cacheType,int dbType,boolean loadOnStartup,List<String> cacheNames){
		CacheRequestDataM cacheRequest = new CacheRequestDataM();
		cacheRequest.setCacheType(cacheType);
		cacheRequest.setDbType(dbType);
		cacheRequest.setLoadOnStartup(loadOnStartup);
		cacheRequest.setCacheNames(cacheNames);
		cacheRequests.add(cacheRequest); 
	}
	
	/**
	 * Carries configLibPath in place of cacheNames.
	 */
	public void create(String cacheType,int dbType,boolean loadOnStartup,String configLibPath){
		CacheRequestDataM cacheRequest = new CacheRequestDataM();
		cacheRequest.setCacheType(cacheType);
		cacheRequest.setDbType(dbType);
		cacheRequest.setLoadOnStartup(loadOnStartup);
		cacheRequest.setConfigLibPath(configLibPath);
		cacheRequests.add(cacheRequest); 
	}
	  
	/**
	 * Leaves dbType at 0, because this overload takes none.
	 */
	public void create(String cacheType,boolean loadOnStartup){
		CacheRequestDataM cacheRequest = new CacheRequestDataM();
		cacheRequest.setCacheType(cacheType); 
		cacheRequest.setLoadOnStartup(loadOnStartup);
		cacheRequests.add(cacheRequest); 
	}

	/**
	 * Stores lookupTable as metabCacheTable, with no cache-name list.
	 */
	public void create(String cacheType, int dbType, String lookupTable, boolean loadOnStartup) {
		CacheRequestDataM cacheRequest = new CacheRequestDataM();
		cacheRequest.setCacheType(cacheType);
		cacheRequest.setDbType(dbType);
		cacheRequest.setMetabCacheTable(lookupTable);
		cacheRequest.setLoadOnStartup(loadOnStartup);
		
		cacheRequests.add(cacheRequest); 
	}
	  
	/**
	 * Table-based request that also carries a cacheNames list.
	 */
	public void create(String cacheType, int dbType, String lookupTable, boolean loadOnStartup,List<String> cacheNames) {
		CacheRequestDataM cacheRequest = new CacheRequestDataM();
		cacheRequest.setCacheType(cacheType);
		cacheRequest.setDbType(dbType);
		cacheRequest.setMetabCacheTable(lookupTable);
		cacheRequest.setLoadOnStartup(loadOnStartup);
		cacheRequest.setCacheNames(cacheNames);
		
		cacheRequests.add(cacheRequest); 
	}
	  
	/**
	 * Path-based request with no dbType (it stays 0) and no table; create("X", "cfg", true)
	 * resolves here, while create("X", 1, true) picks the (String, int, boolean) form.
	 */
	public void create(String cacheType, String configPath, boolean loadOnStartup) {
		CacheRequestDataM cacheRequest = new CacheRequestDataM();
		cacheRequest.setCacheType(cacheType);
		cacheRequest.setConfigPath(configPath);
		cacheRequest.setLoadOnStartup(loadOnStartup);
		cacheRequests.add(cacheRequest); 
	}
	
}
