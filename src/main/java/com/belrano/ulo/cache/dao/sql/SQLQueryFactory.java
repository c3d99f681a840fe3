/*
 * Builds a new SQLQueryDAOImpl on every call; nothing is cached.
 */
package com.belrano.ulo.cache.dao.sql;

public class SQLQueryFactory {
	public static SQLQueryDAO getSQLQueryDAO(){
		return new SQLQueryDAOImpl();
	}
}
