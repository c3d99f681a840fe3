/*
 * Builds and holds Oracle driver data sources with connection caching turned on, one for each of
 * seven database codes, all configured from "INFBATCH_CONFIG" entries read through
 * CacheController. initOracleDataSource creates the pools and stores them in a static map keyed by
 * the CacheServiceLocator codes. getConnection borrows a connection from the pool for a code.
 * closeConnection closes every pool and empties the map. initOracleDataSource must therefore run
 * before getConnection, and it must run again after closeConnection. Pool sizing and timeout
 * settings are shared by all databases; only the URL, user, password and cache name differ per
 * code.
 */
package com.belrano.ulo.cache.dao;

import com.belrano.core.ulo.flp.util.FLPPasswordUtil;
import com.belrano.ulo.cache.controller.CacheController;
import com.belrano.ulo.cache.dao.exception.CacheServiceLocatorException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.jdbc.pool.OracleDataSource;

import org.apache.log4j.Logger;

public class OracleConnectionPoolController {

	private static transient Logger logger = Logger.getLogger(OracleConnectionPoolController.class);

	/**
	 * Static map, null until initOracleDataSource first runs; the same map instance is reused
	 * afterwards, including after closeConnection clears it.
	 */
	static HashMap<Integer, OracleDataSource> dataSource = null;

	public static void initOracleDataSource() throws CacheServiceLocatorException {
		try {
			if (dataSource == null) {
				dataSource = new HashMap<>();
			}
			// Only these seven codes get a pool; put replaces any entry already stored under the
			// same key. getConnection must be called with one of these codes.
			dataSource.put(CacheServiceLocator.ORIG_DB, createOracleConnectionPool(CacheServiceLocator.ORIG_DB));
			dataSource.put(CacheServiceLocator.WAREHOUSE_DB, createOracleConnectionPool(CacheServiceLocator.WAREHOUSE_DB));
			dataSource.put(CacheServiceLocator.IM_DB, createOracleConnectionPool(CacheServiceLocator.IM_DB));
			dataSource.put(CacheServiceLocator.BPM, createOracleConnectionPool(CacheServiceLocator.BPM));
			dataSource.put(CacheServiceLocator.OL_DB, createOracleConnectionPool(CacheServiceLocator.OL_DB));
			dataSource.put(CacheServiceLocator.RES_DB, createOracleConnectionPool(CacheServiceLocator.RES_DB));
			dataSource.put(CacheServiceLocator.IAS_DB,createOracleConnectionPool(CacheServiceLocator.IAS_DB));

		} catch (Exception e) {
			e.printStackTrace();
			// Only the exception's message is passed on, and the stack trace goes to standard
			// error.
			throw new CacheServiceLocatorException(e.getLocalizedMessage());
		}
	}
	
	/**
	 * An exception here is logged and not rethrown, so the returned object may be only partly
	 * configured, or null if the constructor failed; initOracleDataSource stores whatever is
	 * returned.
	 */
	public static OracleDataSource createOracleConnectionPool(int dbType) {
		OracleDataSource oracleDataSource = null;

		try {
			oracleDataSource = new OracleDataSource();
			// Each value is cast to String and given to Properties.setProperty; a missing cache
			// entry gives null, which setProperty rejects with NullPointerException, ending in the
			// catch below.
			Properties cacheProps = new Properties();

			cacheProps.setProperty("MinLimit",
					(String) CacheController.getCacheData("INFBATCH_CONFIG", "CONNECTION_POOL_MIN_LIMIT"));
			cacheProps.setProperty("MaxLimit",
					(String) CacheController.getCacheData("INFBATCH_CONFIG", "CONNECTION_POOL_MAX_LIMIT"));
			cacheProps.setProperty("InitialLimit", (String) CacheController.getCacheData("INFBATCH_CONFIG",
					"CONNECTION_POOL_INITIAL_LIMIT"));
			cacheProps.setProperty("ConnectionWaitTimeout", (String) CacheController
					.getCacheData("INFBATCH_CONFIG", "CONNECTION_POOL_WAIT_TIME_OUT"));
			cacheProps.setProperty("ValidateConnection", (String) CacheController
					.getCacheData("INFBATCH_CONFIG", "CONNECTION_POOL_VALIDATE_CONNECTION"));
			cacheProps.setProperty("AbandonedConnectionTimeout", (String) CacheController.getCacheData(
					"INFBATCH_CONFIG", "CONNECTION_POOL_ABANDON_TIME_OUT"));
			cacheProps.setProperty("InactivityTimeout", (String) CacheController.getCacheData(
					"INFBATCH_CONFIG", "CONNECTION_POOL_INACTIVE_TIME_OUT"));
			cacheProps.setProperty("PropertyCheckInterval", (String) CacheController.getCacheData(
					"INFBATCH_CONFIG", "CONNECTION_POOL_TIME_OUT_CHECK_INTERVAL"));

			// Each code reads its own key prefix: ORIG_DB uses ORIG_DB_*, WAREHOUSE_DB uses
			// DM_DB_*, and IAS_DB uses ORIG_IAS_*. A code not listed sets no URL or credentials
			// but still gets caching enabled.
			if (CacheServiceLocator.ORIG_DB == dbType) {
				oracleDataSource
						.setURL((String) CacheController.getCacheData("INFBATCH_CONFIG", "ORIG_DB_HOST"));
				oracleDataSource
						.setUser((String) CacheController.getCacheData("INFBATCH_CONFIG", "ORIG_DB_USER"));
				oracleDataSource.setPassword(FLPPasswordUtil.decrypt(
						(String) CacheController.getCacheData("INFBATCH_CONFIG", "ORIG_DB_PASSWORD")));
				oracleDataSource.setConnectionCacheName(CacheServiceLocator.ORIG_DATA_SOURCE);
			} else if (CacheServiceLocator.WAREHOUSE_DB == dbType) {
				oracleDataSource
						.setURL((String) CacheController.getCacheData("INFBATCH_CONFIG", "DM_DB_HOST"));
				oracleDataSource
						.setUser((String) CacheController.getCacheData("INFBATCH_CONFIG", "DM_DB_USER"));
				oracleDataSource.setPassword(FLPPasswordUtil
						.decrypt((String) CacheController.getCacheData("INFBATCH_CONFIG", "DM_DB_PASSWORD")));
				oracleDataSource.setConnectionCacheName(CacheServiceLocator.WAREHOUSE_DATA_SOURCE);
			} else if (CacheServiceLocator.IM_DB == dbType) {
				oracleDataSource
						.setURL((String) CacheController.getCacheData("INFBATCH_CONFIG", "IM_DB_HOST"));
				oracleDataSource
						.setUser((String) CacheController.getCacheData("INFBATCH_CONFIG", "IM_DB_USER"));
				oracleDataSource.setPassword(FLPPasswordUtil
						.decrypt((String) CacheController.getCacheData("INFBATCH_CONFIG", "IM_DB_PASSWORD")));
				oracleDataSource.setConnectionCacheName(CacheServiceLocator.IM_DATA_SOURCE);
			}else if (CacheServiceLocator.BPM == dbType) {
				oracleDataSource
						.setURL((String) CacheController.getCacheData("INFBATCH_CONFIG", "BPM_DB_HOST"));
				oracleDataSource
						.setUser((String) CacheController.getCacheData("INFBATCH_CONFIG", "BPM_DB_USER"));
				oracleDataSource.setPassword(FLPPasswordUtil
						.decrypt((String) CacheController.getCacheData("INFBATCH_CONFIG", "BPM_DB_PASSWORD")));
				oracleDataSource.setConnectionCacheName(CacheServiceLocator.BPM_DATA_SOURCE);
			}else if (CacheServiceLocator.OL_DB == dbType) {
				oracleDataSource
						.setURL((String) CacheController.getCacheData("INFBATCH_CONFIG", "OL_DB_HOST"));
				oracleDataSource
						.setUser((String) CacheController.getCacheData("INFBATCH_CONFIG", "OL_DB_USER"));
				oracleDataSource.setPassword(FLPPasswordUtil
						.decrypt((String) CacheController.getCacheData("INFBATCH_CONFIG", "OL_DB_PASSWORD")));
				oracleDataSource.setConnectionCacheName(CacheServiceLocator.OL_DATA_SOURCE);
			}else if (CacheServiceLocator.RES_DB == dbType) {
				oracleDataSource
						.setURL((String) CacheController.getCacheData("INFBATCH_CONFIG", "RES_DB_HOST"));
				oracleDataSource
						.setUser((String) CacheController.getCacheData("INFBATCH_CONFIG", "RES_DB_USER"));
				oracleDataSource.setPassword(FLPPasswordUtil
						.decrypt((String) CacheController.getCacheData("INFBATCH_CONFIG", "RES_DB_PASSWORD")));
				oracleDataSource.setConnectionCacheName(CacheServiceLocator.RES_DATA_SOURCE);
			} else if (CacheServiceLocator.IAS_DB == dbType) {
				oracleDataSource
						.setURL((String) CacheController.getCacheData("INFBATCH_CONFIG", "ORIG_IAS_HOST"));
				oracleDataSource
						.setUser((String) CacheController.getCacheData("INFBATCH_CONFIG", "ORIG_IAS_USER"));
				oracleDataSource.setPassword(FLPPasswordUtil.decrypt(
						(String) CacheController.getCacheData("INFBATCH_CONFIG", "ORIG_IAS_PASSWORD")));
				oracleDataSource.setConnectionCacheName(CacheServiceLocator.IAS_DATA_SOURCE);
			}
			
			// Turning caching on makes the data source hand out connections from a cache governed
			// by the properties set on the next line.
			oracleDataSource.setConnectionCachingEnabled(true);
			oracleDataSource.setConnectionCacheProperties(cacheProps);

		} catch (Exception e) {
			logger.fatal("ERROR ", e);
		}

		return oracleDataSource;
	}

	/**
	 * Boxes dbType to look up its pool. The caller must close the connection it gets back.
	 */
	public static Connection getConnection(int dbType) throws SQLException {
			return dataSource.get(Integer.valueOf(dbType)).getConnection();
	}

	/**
	 * Closes every pool and then empties the map. If one close throws, the loop and the clear stop
	 * there, and the error is logged.
	 */
	public static void closeConnection() {
		try {
			if (dataSource != null) {
				for (Map.Entry<Integer, OracleDataSource> entry : dataSource.entrySet()) {
					entry.getValue().close();
				}
				dataSource.clear();
			}
		} catch (Exception e) {
			logger.fatal("ERROR ", e);
		}
	}
}
