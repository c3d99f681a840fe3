/*
 * A mutable bean whose setters only assign, so nothing checks that cacheType, className, sql and
 * dbType agree. CacheController.getCacheRegister returns one by cache name, and the tests read its
 * className and refreshCacheData from it.
 */
package com.belrano.ulo.cache.lookup.model;

import java.io.Serializable;

/**
 * One registered cache: where its data comes from, which type class loads it, and whether it has
 * been loaded since its last refresh.
 */
public class CacheRegister implements Serializable,Cloneable {
	private String cacheName;
	private String cacheType;
	/**
	 * Holds a fully qualified class name; for GENERAL_PARAM the tests expect
	 * com.belrano.ulo.cache.type.GeneralParamType.
	 */
	private String className;
	private String configPath;
	private String configLibPath;
	private String sql;
	private int dbType;
	/**
	 * Both flags start false. The tests show that a register created with true is loaded by
	 * startup, and one created with false is loaded on its first read.
	 */
	private boolean loadOnStartup = false;
	/**
	 * refreshDataFlag sets this false without reloading; the next read reloads the data and sets
	 * it true again.
	 */
	private boolean refreshCacheData = false;
	public String getCacheName() {
		return cacheName;
	}
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}
	public String getCacheType() {
		return cacheType;
	}
	public void setCacheType(String cacheType) {
		this.cacheType = cacheType;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getConfigPath() {
		return configPath;
	}
	public void setConfigPath(String configPath) {
		this.configPath = configPath;
	}
	public String getConfigLibPath() {
		return configLibPath;
	}
	public void setConfigLibPath(String configLibPath) {
		this.configLibPath = configLibPath;
	}
	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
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
	public boolean isRefreshCacheData() {
		return refreshCacheData;
	}
	public void setRefreshCacheData(boolean refreshCacheData) {
		this.refreshCacheData = refreshCacheData;
	}
}
