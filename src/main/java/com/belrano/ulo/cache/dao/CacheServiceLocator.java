/*
 * Turns a numeric database code into a JDBC connection or DataSource, picking the path from the
 * runtime mode that CacheStoreManager reports. In SERVER mode the code is mapped to a JNDI name,
 * made by prefixing JAVA_ENV to one of the jdbc/... names, and looked up in a fresh
 * InitialContext. In JAVA mode a DriverManager connection is opened from the DatabaseProperties
 * for that code, with its password decrypted first. The static JAVA_ENV prefix is shared by every
 * lookup, so it must be set before the first lookup that needs it. The JNDI methods and the two
 * runtime dispatchers log each failure and rethrow it as CacheServiceLocatorException.
 */
package com.belrano.ulo.cache.dao;

import com.belrano.core.ulo.flp.util.FLPPasswordUtil;
import com.belrano.ulo.cache.dao.exception.CacheServiceLocatorException;
import com.belrano.ulo.cache.lookup.model.DatabaseProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class CacheServiceLocator {

	/**
	 * Private, so the only way to get an instance is getInstance.
	 */
	private CacheServiceLocator() {
	}

	private static transient Logger logger = Logger.getLogger(CacheServiceLocator.class);

	/**
	 * Holds the shared instance once getInstance has created it, and stays null until then.
	 */
	public static CacheServiceLocator serviceLocator;

	/**
	 * These codes are the dbType values every lookup method accepts, and
	 * OracleConnectionPoolController uses them as its map keys.
	 */
	public static final int ORIG_DB = 1;
	public static final int IM_DB = 2;
	public static final int SCHEDULER_DB = 3;
	public static final int XRULES_DB = 4;
	public static final int EXT_DB = 5;
	public static final int BPC_DB = 6;
	public static final int WORKFLOW_DB = 7;
	public static final int WAREHOUSE_DB = 8;
	public static final int DIH = 9;
	public static final int WIDGET = 10;
	public static final int BPM = 11;
	public static final int OL_DB = 12;
	public static final int RES_DB = 13;
	public static final int IAS_DB = 14;
	
	/**
	 * Prefix put before every JNDI name in both switch blocks; with "java:comp/env/" the ORIG_DB
	 * lookup becomes "java:comp/env/jdbc/orig".
	 */
	private static String JAVA_ENV = "";

	/**
	 * JNDI names, also used as Oracle connection cache names; WORKFLOW_DB maps to "jdbc/origwf"
	 * and WAREHOUSE_DB to "jdbc/dm", not to names matching their constants.
	 */
	public static final String ORIG_DATA_SOURCE = "jdbc/orig";
	public static final String IM_DATA_SOURCE = "jdbc/im";
	public static final String SCHEDULER_DATA_SOURCE = "jdbc/scheduler";
	public static final String XRULES_DATA_SOURCE = "jdbc/xrules";
	public static final String EXT_DATA_SOURCE = "jdbc/ext";
	public static final String BPC_DATA_SOURCE = "jdbc/bpc";
	public static final String WORKFLOW_DATA_SOURCE = "jdbc/origwf";
	public static final String WAREHOUSE_DATA_SOURCE = "jdbc/dm";
	public static final String DIH_DATA_SOURCE = "jdbc/dih";
	public static final String WIDGET_DATA_SOURCE = "jdbc/widget";
	public static final String BPM_DATA_SOURCE = "jdbc/bpm";
	public static final String OL_DATA_SOURCE = "jdbc/ol";
	public static final String RES_DATA_SOURCE = "jdbc/res";
	public static final String IAS_DATA_SOURCE = "jdbc/ias";

	/**
	 * Creates the instance on the first call, and every later call returns that same object.
	 */
	public static CacheServiceLocator getInstance() {
		if (serviceLocator == null)
			serviceLocator = new CacheServiceLocator();
		return serviceLocator;
	}

	/**
	 * A runtime other than "JAVA" or "SERVER", including null, matches neither branch and the
	 * method returns null without throwing.
	 */
	public Connection getConnection(final int dbType) throws CacheServiceLocatorException {
		try {
			// JAVA runtime connects through DriverManager, SERVER runtime through a JNDI data source
			String runtime = CacheStoreManager.getRuntime();
			logger.debug("Runtime >> " + runtime);
			if ("JAVA".equals(runtime))
				return getDriverConnection(dbType);
			else if ("SERVER".equals(runtime))
				return getJdbcConnection(dbType);
		} catch (Exception e) {
			logger.fatal("ERROR ", e);
			// Only the exception's toString text is carried, so the full stack trace exists only
			// in the log written just above.
			throw new CacheServiceLocatorException(e.toString());
		}
		return null;
	}
	
	/**
	 * Returns a DataSource only in SERVER mode; in JAVA mode, or any other mode, it returns null.
	 */
	public DataSource getDataSource(final int dbType) throws CacheServiceLocatorException {
		try {
			String runtime = CacheStoreManager.getRuntime();
			logger.debug("Runtime >> " + runtime);
			if ("SERVER".equals(runtime))
				return getDatasource(dbType);
		} catch (Exception e) {
			logger.fatal("ERROR ", e);
			throw new CacheServiceLocatorException(e.toString());
		}
		return null;
	}

	/**
	 * An unknown code falls to the default and gets the orig data source instead of an error. This
	 * mapping must be kept in step with the one in getDatasource.
	 */
	public Connection getJdbcConnection(final int dbType) throws CacheServiceLocatorException {
		try {
			// A new context is built on each call with the default JNDI environment, and no
			// context is kept between calls.
			InitialContext ctx = new InitialContext();
			Object obj = null;
			final DataSource dataSrc;

			// For example, dbType 8 (WAREHOUSE_DB) looks up JAVA_ENV + "jdbc/dm", while 99 goes to
			// the default branch and looks up JAVA_ENV + "jdbc/orig".
			switch (dbType) {
				case ORIG_DB: {
					obj = ctx.lookup(JAVA_ENV + ORIG_DATA_SOURCE);
					break;
				}
				case WAREHOUSE_DB: {
					obj = ctx.lookup(JAVA_ENV + WAREHOUSE_DATA_SOURCE);
					break;
				}
				case IM_DB: {
					obj = ctx.lookup(JAVA_ENV + IM_DATA_SOURCE);
					break;
				}
				case BPM: {
					obj = ctx.lookup(JAVA_ENV + BPM_DATA_SOURCE);
					break;
				}
				case OL_DB: {
					obj = ctx.lookup(JAVA_ENV + OL_DATA_SOURCE);
					break;
				}
				case RES_DB: {
					obj = ctx.lookup(JAVA_ENV + RES_DATA_SOURCE);
					break;
				}				
				case IAS_DB: {
					obj = ctx.lookup(JAVA_ENV + IAS_DATA_SOURCE);
					break;
				}
				case SCHEDULER_DB: {
					obj = ctx.lookup(JAVA_ENV + SCHEDULER_DATA_SOURCE);
					break;
				}
				case XRULES_DB: {
					obj = ctx.lookup(JAVA_ENV + XRULES_DATA_SOURCE);
					break;
				}
				case EXT_DB: {
					obj = ctx.lookup(JAVA_ENV + EXT_DATA_SOURCE);
					break;
				}
				case BPC_DB: {
					obj = ctx.lookup(JAVA_ENV + BPC_DATA_SOURCE);
					break;
				}
				case WORKFLOW_DB: {
					obj = ctx.lookup(JAVA_ENV + WORKFLOW_DATA_SOURCE);
					break;
				}
				case DIH: {
					obj = ctx.lookup(JAVA_ENV + DIH_DATA_SOURCE);
					break;
				}
				case WIDGET: {
					obj = ctx.lookup(JAVA_ENV + WIDGET_DATA_SOURCE);
					break;
				}
				default: {
					obj = ctx.lookup(JAVA_ENV + ORIG_DATA_SOURCE);
					break;
				}
			}

			// narrow throws ClassCastException if the bound object is not a DataSource; the catch
			// below wraps that exception like any other.
			dataSrc = (DataSource) PortableRemoteObject.narrow(obj, DataSource.class);
			// Each call opens a separate connection, which the caller owns and must close.
			return dataSrc.getConnection();

		} catch (Exception e) {
			logger.fatal("ERROR ", e);
			throw new CacheServiceLocatorException(e.toString());
		}
	}

	/**
	 * Same dbType-to-JNDI mapping as getJdbcConnection, including the fallback to orig for unknown
	 * codes.
	 */
	public DataSource getDatasource(final int dbType) throws CacheServiceLocatorException {
		try {
			InitialContext ctx = new InitialContext();
			Object obj = null;
			
			switch (dbType) {
				case ORIG_DB: {
					obj = ctx.lookup(JAVA_ENV + ORIG_DATA_SOURCE);
					break;
				}
				case WAREHOUSE_DB: {
					obj = ctx.lookup(JAVA_ENV + WAREHOUSE_DATA_SOURCE);
					break;
				}
				case IM_DB: {
					obj = ctx.lookup(JAVA_ENV + IM_DATA_SOURCE);
					break;
				}
				case BPM: {
					obj = ctx.lookup(JAVA_ENV + BPM_DATA_SOURCE);
					break;
				}
				case OL_DB: {
					obj = ctx.lookup(JAVA_ENV + OL_DATA_SOURCE);
					break;
				}
				case RES_DB: {
					obj = ctx.lookup(JAVA_ENV + RES_DATA_SOURCE);
					break;
				}				
				case IAS_DB: {
					obj = ctx.lookup(JAVA_ENV + IAS_DATA_SOURCE);
					break;
				}
				case SCHEDULER_DB: {
					obj = ctx.lookup(JAVA_ENV + SCHEDULER_DATA_SOURCE);
					break;
				}
				case XRULES_DB: {
					obj = ctx.lookup(JAVA_ENV + XRULES_DATA_SOURCE);
					break;
				}
				case EXT_DB: {
					obj = ctx.lookup(JAVA_ENV + EXT_DATA_SOURCE);
					break;
				}
				case BPC_DB: {
					obj = ctx.lookup(JAVA_ENV + BPC_DATA_SOURCE);
					break;
				}
				case WORKFLOW_DB: {
					obj = ctx.lookup(JAVA_ENV + WORKFLOW_DATA_SOURCE);
					break;
				}
				case DIH: {
					obj = ctx.lookup(JAVA_ENV + DIH_DATA_SOURCE);
					break;
				}
				case WIDGET: {
					obj = ctx.lookup(JAVA_ENV + WIDGET_DATA_SOURCE);
					break;
				}
				default: {
					obj = ctx.lookup(JAVA_ENV + ORIG_DATA_SOURCE);
					break;
				}
			}
			 
			// Returns the data source without opening a connection, so the caller chooses when to
			// call getConnection.
			return (DataSource) PortableRemoteObject.narrow(obj, DataSource.class); 
			 
		} catch (Exception e) {
			logger.fatal("ERROR ", e);
			throw new CacheServiceLocatorException(e.toString());
		}
	}

	/**
	 * The host value is used as the JDBC URL; no exception is caught here, so a SQLException
	 * reaches the caller, and getConnection wraps it.
	 */
	public Connection getDriverConnection(final int dbType) throws SQLException {
		DatabaseProperties prop = CacheStoreManager.getDatabaseProperties(dbType);
		return DriverManager.getConnection(prop.getHost(), prop.getUser(),
				FLPPasswordUtil.decrypt(prop.getPassword()));
	}

	public static String getJAVA_ENV() {
		return JAVA_ENV;
	}

	/**
	 * Static, so the new prefix applies to every later lookup made through any caller of this
	 * class.
	 */
	public static void setJAVA_ENV(String jAVA_ENV) {
		JAVA_ENV = jAVA_ENV;
	}

}
