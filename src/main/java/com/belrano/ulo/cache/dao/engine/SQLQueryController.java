/*
 * Runs each cache SQL operation on a short-lived connection for a given database type. Every
 * public method gets a connection through the inherited getConnection, hands it to a new DAO from
 * SQLQueryFactory, and closes it in a finally block. Failures are logged rather than rethrown, and
 * each method returns a fallback instead: an empty map, list or JSON array, null, or -1. A caller
 * therefore cannot tell an error from an empty answer. No connection or DAO is kept between calls.
 */
package com.belrano.ulo.cache.dao.engine;

import com.belrano.ulo.cache.dao.CacheObjectDAO;
import com.belrano.ulo.cache.dao.CacheServiceLocator;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.dao.sql.SQLQueryFactory;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.lookup.model.CacheProperties;

import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONArray;

public class SQLQueryController extends CacheObjectDAO {
	private static transient Logger logger = Logger.getLogger(SQLQueryController.class);
	
	/**
	 * One-letter codes for whether a query yields a single row ("O") or many rows ("M").
	 */
	public class QueryType{
		public static final String ONE_ROW = "O";
		public static final String MANY_ROW = "M";
	}
	
	/**
	 * Returns one row as a column-to-value map; the map starts empty, so a failed connection or
	 * query yields an empty map rather than null.
	 */
	public HashMap<String, Object> loadResult(SQLQueryDataM sqlQuery){
		Connection conn = null;
		HashMap<String, Object> result = new HashMap<>();
        try {
            conn = getConnection(sqlQuery.getDbType());
            result = SQLQueryFactory.getSQLQueryDAO().loadResult(sqlQuery, conn);
        } catch (Exception e) {
        	logger.fatal("ERROR",e);
        } finally {
            // Closing has its own try so a close failure is only logged and cannot replace the
            // result; this block also runs when getConnection threw and conn is still null.
            try {
            	closeConnection(conn);
            } catch (Exception e) {
            	logger.fatal("ERROR",e);
            }
        }
        return result;
	}
	
	/**
	 * Returns the DAO's list of row maps, or the initial empty list if connecting or querying
	 * fails.
	 */
	public ArrayList<HashMap<String, Object>> loadResults(SQLQueryDataM sqlQuery){
		Connection conn = null;
		ArrayList<HashMap<String, Object>> results = new ArrayList<>();
        try {
            conn = getConnection(sqlQuery.getDbType());
            results  = SQLQueryFactory.getSQLQueryDAO().loadResults(sqlQuery, conn);
        } catch (Exception e) {
        	logger.fatal("ERROR",e);
        } finally {
            try {
            	closeConnection(conn);
            } catch (Exception e) {
            	logger.fatal("ERROR",e);
            }
        }
        return results;
	}
	
	/**
	 * Passes the caller's CacheProperties and cache object through to the DAO and returns nothing,
	 * so a failure shows only in the log.
	 */
	public void loadResults(SQLQueryDataM sqlQuery, CacheProperties<HashMap<String, Object>> properites, CachePropertiesInf<HashMap<String, Object>> cacheProperites){
		Connection conn = null;
        try {
            conn = getConnection(sqlQuery.getDbType());
            SQLQueryFactory.getSQLQueryDAO().loadResults(sqlQuery, properites, cacheProperites, conn);
        } catch (Exception e) {
        	logger.fatal("ERROR",e);
        } finally {
            try {
            	closeConnection(conn);
            } catch (Exception e) {
            	logger.fatal("ERROR",e);
            }
        }
	}
	
	/**
	 * The return inside try is evaluated before finally runs, so the connection closes only after
	 * the DAO has produced its date; null means the lookup failed.
	 */
	public Date getApplicationDate(int dbType){
		Connection conn = null;
        try {
            conn = getConnection(dbType);
            return SQLQueryFactory.getSQLQueryDAO().getApplicationDate(conn);
        } catch (Exception e) {
        	logger.fatal("ERROR",e);
        } finally {
            try {
            	closeConnection(conn);
            } catch (Exception e) {
            	logger.fatal("ERROR",e);
            }
        }
        return null;
	}
	
	public String getGeneralParam(int dbType, String paramCode){
		Connection conn = null;
        try {
            conn = getConnection(dbType);
            return SQLQueryFactory.getSQLQueryDAO().getGeneralParam(paramCode, conn);
        } catch (Exception e) {
        	logger.fatal("ERROR",e);
        } finally {
            try {
            	closeConnection(conn);
            } catch (Exception e) {
            	logger.fatal("ERROR",e);
            }
        }
        return null;
	}
	
	/**
	 * Same lookup with a file name also passed to the DAO; the three inputs are logged at debug
	 * level first.
	 */
	public String getGeneralParam(int dbType, String paramCode, String fileName){
		Connection conn = null;
		
		logger.debug("dbType >> "+dbType);
		logger.debug("paramCode >> "+paramCode);
		logger.debug("fileName >> "+fileName);
		
        try {
            conn = getConnection(dbType);
            return SQLQueryFactory.getSQLQueryDAO().getGeneralParam(paramCode, fileName, conn);
        } catch (Exception e) {
        	logger.fatal("ERROR",e);
        } finally {
            try {
            	closeConnection(conn);
            } catch (Exception e) {
            	logger.fatal("ERROR",e);
            }
        }
        return null;
	}
	
	public ArrayList<String> getServerInfo(int dbType){
		Connection conn = null;
		logger.debug("dbType >> "+dbType);
        try {
        	// Default table for every other type: dbType IM_DB reads IM_M_SERVER_INFO, any other
        	// value reads MS_SERVER_INFO.
        	String tableName = "MS_SERVER_INFO";
			// the IM database keeps its server info in a separate table
			if(dbType==CacheServiceLocator.IM_DB){tableName = "IM_M_SERVER_INFO";}
            conn = getConnection(dbType);
            return SQLQueryFactory.getSQLQueryDAO().getServerInfo(conn,tableName);
        } catch (Exception e) {
        	logger.fatal("ERROR",e);
        } finally {
            try {
            	closeConnection(conn);
            } catch (Exception e) {
            	logger.fatal("ERROR",e);
            }
        }
        return null;
	}
	
	/**
	 * -1 is what the caller receives when connecting or the DAO call fails.
	 */
	public int getRelativeDate(int dbType){
		Connection conn = null;
		logger.debug("dbType >> "+dbType);
        try {
            conn = getConnection(dbType);
            return SQLQueryFactory.getSQLQueryDAO().getRelativeDate(conn);
        } catch (Exception e) {
        	logger.fatal("ERROR",e);
        } finally {
            try {
            	closeConnection(conn);
            } catch (Exception e) {
            	logger.fatal("ERROR",e);
            }
        }
        return -1;
	}
	
	/**
	 * Writes relativeDate through the DAO; being void, it reports failure only through the log.
	 */
	public void updateApplicaitonDate(int dbType,int relativeDate){
		Connection conn = null;
		logger.debug("dbType >> "+dbType);
        try {
            conn = getConnection(dbType);
            SQLQueryFactory.getSQLQueryDAO().updateApplicationDate(conn,relativeDate);
        } catch (Exception e) {
        	logger.fatal("ERROR",e);
        } finally {
            try {
            	closeConnection(conn);
            } catch (Exception e) {
            	logger.fatal("ERROR",e);
            }
        }
        
	}
	
	/**
	 * Returns the DAO's JSON options array, or the initial empty JSONArray if anything fails.
	 */
	public JSONArray loadOptions(SQLQueryDataM sqlQuery){
		Connection conn = null;
		JSONArray jsonOption = new JSONArray();
        try {
            conn = getConnection(sqlQuery.getDbType());
            jsonOption  = SQLQueryFactory.getSQLQueryDAO().loadOptions(sqlQuery, conn);
        } catch (Exception e) {
        	logger.fatal("ERROR",e);
        } finally {
            try {
            	closeConnection(conn);
            } catch (Exception e) {
            	logger.fatal("ERROR",e);
            }
        }
        return jsonOption;
	}
}
