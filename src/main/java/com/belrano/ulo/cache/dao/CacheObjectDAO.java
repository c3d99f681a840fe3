package com.belrano.ulo.cache.dao;

import com.belrano.ulo.cache.dao.exception.CacheServiceLocatorException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Base of the DAOs: connections come from CacheServiceLocator by dbType code.
 */
public class CacheObjectDAO {

	public Connection getConnection(int dbType) throws CacheServiceLocatorException {
		return CacheServiceLocator.getInstance().getConnection(dbType);
	}

	public void closeConnection(Connection conn) throws SQLException {
		if (conn != null) {
			conn.close();
		}
	}
}
