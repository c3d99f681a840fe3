package com.belrano.ulo.cache.dao.model;

import java.io.Serializable;

/**
 * One query to run. loadPropertiesType also files each loaded row under the ALL, ACTIVE and
 * business class types of its cache.
 */
public class SQLQueryDataM implements Serializable,Cloneable {
	private String SQL;
	private int dbType;
	private boolean loadPropertiesType = false;
	public String getSQL() {
		return SQL;
	}
	public void setSQL(String SQL) {
		this.SQL = SQL;
	}
	public int getDbType() {
		return dbType;
	}
	public void setDbType(int dbType) {
		this.dbType = dbType;
	}
	public boolean isLoadPropertiesType() {
		return loadPropertiesType;
	}
	public void setLoadPropertiesType(boolean loadPropertiesType) {
		this.loadPropertiesType = loadPropertiesType;
	}
}
