/*
 * Serializable bean describing one cache to load: its type, database, startup flag, source path or
 * table, and optional list of cache names. LookupCacheDataM's create overloads fill it, and each
 * overload sets only some of the fields.
 */
package com.belrano.ulo.cache.lookup.model;

import java.io.Serializable;
import java.util.List;

public class CacheRequestDataM implements Serializable,Cloneable { 
	private String cacheType; 
	/**
	 * Stays 0 when the request is built by a create overload that takes no dbType.
	 */
	private int dbType;
	/**
	 * False unless set, although every create overload in LookupCacheDataM sets it explicitly.
	 */
	private boolean loadOnStartup = false;
	private String configPath;
	private String metabCacheTable;
	private String cacheName;
	/**
	 * No create overload in LookupCacheDataM sets sql, className or cacheName, so they stay null
	 * unless a setter is called.
	 */
	private String sql;
	private String className;
	private String configLibPath;
	/**
	 * Null unless the setter or a create overload with a cacheNames argument supplies it; the list
	 * reference is stored as passed.
	 */
	private List<String> cacheNames;
	public String getCacheType() {
		return cacheType;
	}
	public void setCacheType(String cacheType) {
		this.cacheType = cacheType;
	}
	  
	public int getDbType() {
		return dbType;
	}
	public void setDbType(int dbType) {
		this.dbType = dbType;
	}  
	 
	public boolean isLoadOnStartup() {
		return loadOnStartup;
	}
	public void setLoadOnStartup(boolean loadOnStartup) {
		this.loadOnStartup = loadOnStartup;
	}
	public String getConfigPath() {
		return configPath;
	}
	public void setConfigPath(String configPath) {
		this.configPath = configPath;
	} 
	public String getMetabCacheTable() {
		return metabCacheTable;
	}
	public void setMetabCacheTable(String metabCacheTable) {
		this.metabCacheTable = metabCacheTable;
	} 
	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getCacheName() {
		return cacheName;
	}
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}
	public String getConfigLibPath() {
		return configLibPath;
	}
	public void setConfigLibPath(String configLibPath) {
		this.configLibPath = configLibPath;
	}
	public List<String> getCacheNames() {
		return cacheNames;
	}
	public void setCacheNames(List<String> cacheNames) {
		this.cacheNames = cacheNames;
	}
}
