/*
 * Contract for the database work behind the cache: each method receives an already open Connection
 * instead of obtaining one, and may throw any Exception. SQLQueryController opens and closes that
 * connection around every call and turns thrown exceptions into fallback values.
 */
package com.belrano.ulo.cache.dao.sql;

import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.lookup.model.CacheProperties;

import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public interface SQLQueryDAO {
	public abstract HashMap<String, Object> loadResult(SQLQueryDataM sqlQuery,Connection conn) throws Exception;
	public abstract ArrayList<HashMap<String, Object>> loadResults(SQLQueryDataM sqlQuery,Connection conn) throws Exception;
	/**
	 * Returns nothing, so any output reaches the caller only through the two cache objects it is
	 * given.
	 */
	public abstract void loadResults(SQLQueryDataM sqlQuery, CacheProperties<HashMap<String, Object>> properites, CachePropertiesInf<HashMap<String, Object>> cacheProperites, Connection conn) throws Exception;
	public abstract Date getApplicationDate(Connection conn) throws Exception;
	public abstract String getGeneralParam(String paramCode,Connection conn) throws Exception;
	public abstract String getGeneralParam(String paramCode,String fileName,Connection conn) throws Exception;
	/**
	 * The caller chooses the table to read; the controller passes either the IM table or the
	 * default server-info table.
	 */
	public abstract ArrayList<String> getServerInfo(Connection conn,String tableName) throws Exception;
	public abstract int getRelativeDate(Connection conn) throws Exception;
	public abstract void updateApplicationDate(Connection conn, int relativeDate) throws Exception;
	public abstract JSONArray loadOptions(SQLQueryDataM sqlQuery,Connection conn) throws Exception;
}
