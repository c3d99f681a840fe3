package com.belrano.ulo.cache.dao.sql;

import com.belrano.ulo.cache.constant.CacheConstant;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain JDBC on the connection it is given; the caller closes the connection.
 */
public class SQLQueryDAOImpl implements SQLQueryDAO {
	private static transient Logger logger = Logger.getLogger(SQLQueryDAOImpl.class);

	/**
	 * The first row, or an empty map when there is none.
	 */
	public HashMap<String, Object> loadResult(SQLQueryDataM sqlQuery, Connection conn) throws Exception {
		ArrayList<HashMap<String, Object>> results = loadResults(sqlQuery, conn);
		return results.isEmpty() ? new HashMap<String, Object>() : results.get(0);
	}

	/**
	 * One map per row, from column label to value.
	 */
	public ArrayList<HashMap<String, Object>> loadResults(SQLQueryDataM sqlQuery, Connection conn) throws Exception {
		logger.debug("SQL >> " + sqlQuery.getSQL());
		ArrayList<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
		try (PreparedStatement ps = conn.prepareStatement(sqlQuery.getSQL()); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				HashMap<String, Object> result = new HashMap<String, Object>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					result.put(meta.getColumnLabel(i), rs.getObject(i));
				}
				results.add(result);
			}
		}
		return results;
	}

	/**
	 * Each row goes in under its code. With loadPropertiesType it is also filed under ALL, under
	 * ACTIVE when its ACTIVE_STATUS is "A", and under each business class its BUS_CLASS_ID matches.
	 */
	public void loadResults(SQLQueryDataM sqlQuery, CacheProperties<HashMap<String, Object>> properites, CachePropertiesInf<HashMap<String, Object>> cacheProperites, Connection conn) throws Exception {
		for (HashMap<String, Object> result : loadResults(sqlQuery, conn)) {
			properites.putCacheData(cacheProperites.getCode(result), result);
			if (sqlQuery.isLoadPropertiesType()) {
				ArrayList<String> propertiesTypes = new ArrayList<String>();
				propertiesTypes.add(CacheConstant.PropertiesType.ALL);
				if (CacheConstant.PropertiesType.ACTIVE.equals(CacheUtil.getValue(result, "ACTIVE_STATUS"))) {
					propertiesTypes.add(CacheConstant.PropertiesType.ACTIVE);
				}
				for (String busClass : CacheStoreManager.getPropertiesTypes()) {
					if (CacheUtil.isMatchBusClass(busClass, CacheUtil.getValue(result, "BUS_CLASS_ID"))) {
						propertiesTypes.add(busClass);
					}
				}
				for (String propertiesType : propertiesTypes) {
					properites.putCacheTypeData(propertiesType, result);
					properites.putJsonTypeData(propertiesType, result, cacheProperites);
				}
			}
		}
	}

	public Date getApplicationDate(Connection conn) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement("SELECT APPLICATION_DATE FROM MS_APPLICATION_DATE"); ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getDate(1) : null;
		}
	}

	public String getGeneralParam(String paramCode, Connection conn) throws Exception {
		return getGeneralParam(paramCode, "PARAM_VALUE", conn);
	}

	/**
	 * fileName names the column to read, PARAM_VALUE or PARAM_VALUE2; null where no row matches.
	 */
	public String getGeneralParam(String paramCode, String fileName, Connection conn) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM GENERAL_PARAM WHERE PARAM_CODE = ?")) {
			ps.setString(1, paramCode);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(fileName) : null;
			}
		}
	}

	public ArrayList<String> getServerInfo(Connection conn, String tableName) throws Exception {
		ArrayList<String> serverUrls = new ArrayList<String>();
		try (PreparedStatement ps = conn.prepareStatement("SELECT SERVER_URL FROM " + tableName); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				serverUrls.add(rs.getString(1));
			}
		}
		return serverUrls;
	}

	public int getRelativeDate(Connection conn) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement("SELECT RELATIVE_DATE FROM MS_APPLICATION_DATE"); ResultSet rs = ps.executeQuery()) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * Sets RELATIVE_DATE to the count given and APPLICATION_DATE to today plus that many days.
	 */
	public void updateApplicationDate(Connection conn, int relativeDate) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement("UPDATE MS_APPLICATION_DATE SET APPLICATION_DATE = ?, RELATIVE_DATE = ?")) {
			ps.setDate(1, Date.valueOf(LocalDate.now().plusDays(relativeDate)));
			ps.setInt(2, relativeDate);
			ps.executeUpdate();
		}
	}

	/**
	 * One {"code", "value"} object per row, from its CODE and VALUE columns.
	 */
	public JSONArray loadOptions(SQLQueryDataM sqlQuery, Connection conn) throws Exception {
		JSONArray jsonOption = new JSONArray();
		for (HashMap<String, Object> result : loadResults(sqlQuery, conn)) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("code", CacheUtil.getValue(result, "CODE"));
			jsonObject.put("value", CacheUtil.getValue(result, "VALUE"));
			jsonOption.put(jsonObject);
		}
		return jsonOption;
	}

}
