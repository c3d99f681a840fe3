package com.belrano.ulo.cache.lookup.model;

import java.io.Serializable;

/**
 * One database of the JAVA runtime. host is the JDBC URL; password is stored encoded, as
 * FLPPasswordUtil.decrypt reads it.
 */
public class DatabaseProperties implements Serializable,Cloneable {
	private int dbType;
	private String host;
	private String user;
	private String password;
	public int getDbType() {
		return dbType;
	}
	public void setDbType(int dbType) {
		this.dbType = dbType;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
