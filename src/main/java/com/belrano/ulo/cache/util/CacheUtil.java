/*
 * Static helpers shared by the cache loaders: null-or-blank tests, conversion of JDBC row values
 * to strings, BigDecimal formatting, a three-part business-class matcher, OS detection and reading
 * the startup-cache flag. loadCacheOnStartup chains several of them. It picks the parameter column
 * through getConfigParamFieldName, which combines getOS with the ENVIRONMENT_SYSTEM parameter,
 * then reads a file path from ENVIRONMENT_CONFIG and reads LOAD_STARTUP_CACHE from that properties
 * file.
 */
package com.belrano.ulo.cache.util;

import com.belrano.ulo.cache.dao.engine.SQLQueryController;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * <p>
 * Class to make misc utility functions available
 * 
 * </p>
 *
 */
public class CacheUtil {

	/**
	 * Null, empty, whitespace-only and the literal text "null" all count as empty, so "  " and
	 * "null" return true but " x " returns false.
	 */
	public static boolean empty(String data){
		if(data==null||data.length()==0||data.trim().length()==0||"null".equals(data)){
			return true;
		}else{
			return false;
		}
	}

	public static boolean empty(ArrayList<?> vList) {
		if (vList == null || vList.size()==0 || vList.isEmpty()) {
			return true;
		}else{
			return false;
		}
	}

	public static boolean empty(Vector<?> vVect) {
		if (vVect == null || vVect.size()==0 || vVect.isEmpty()) {
			return true;
		}else{
			return false;
		}
	}

	public static boolean empty(BigDecimal num) {
		if (num == null) {
			return true;
		}else{
			return false;
		}
	}

	public static boolean empty(HashMap<?,?> hashMap) {
		if (hashMap == null || hashMap.size()==0 || hashMap.isEmpty()) {
			return true;
		}else{
			return false;
		}
	}

	public static boolean empty(Date date) {
		if (date == null) {
			return true;
		}else{
			return false;
		}
	}

	public static boolean empty(List<?> vList) {
		if (vList == null || vList.size()==0 || vList.isEmpty()) {
			return true;
		}else{
			return false;
		}
	}

	public static boolean empty(Set<?> vSet) {
		if (vSet == null || vSet.size()==0 || vSet.isEmpty()) {
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Dispatches by runtime type, testing ArrayList before List so it reaches its own overload. An
	 * Integer is empty only when it is 0; any other Integer, and any type not listed, is empty
	 * only if null.
	 */
	public static boolean empty(Object obj){
		if(obj instanceof String){
			return empty((String) obj);
		}else if(obj instanceof ArrayList){
			return empty((ArrayList<?>) obj);
		}else if(obj instanceof Vector){
			return empty((Vector<?>) obj);
		}else if(obj instanceof BigDecimal){
			return empty((BigDecimal) obj);
		}else if(obj instanceof Date){
			return empty((Date) obj);
		}else if(obj instanceof HashMap){
			return empty((HashMap<?, ?>) obj);
		}else if(obj instanceof List){
			return empty((List<?>) obj);
		}else if(obj instanceof Set){
			return empty((Set<?>) obj);
		}else if(obj instanceof Integer){
			int val = (int)obj;
			if(val==0) return true;
		}
		if (obj==null) {
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * A null map, an absent key and a null value all give "". Strings are trimmed, and any
	 * java.util.Date, including its subclasses java.sql.Date and Timestamp, is formatted as
	 * dd/MM/yyyy. A BigDecimal is rounded to a whole number with DecimalFormat's default half-even
	 * rounding, so 1234.56 gives "1235" and 2.5 gives "2". Other types use their trimmed toString.
	 */
	public static String getValue(HashMap<String, Object> result, String keyValue) {
		if(result!=null){
			Object obj = result.get(keyValue);
			if (obj != null) {
				if (obj instanceof String) {
					return ((String) obj).trim();
				} else if (obj instanceof java.util.Date) {
					java.util.Date date = (java.util.Date) obj;
					SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
					return format.format(date);
				} else if (obj instanceof Date) {
					Date date = (Date) obj;
					SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
					return format.format(new java.util.Date(date.getTime()));
				} else if (obj instanceof Timestamp) {
					Timestamp date = (Timestamp) obj;
					SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
					return format.format(new java.util.Date(date.getTime()));
				} else if (obj instanceof BigDecimal) {
					return format(((BigDecimal) obj), "###0", null);
				} else if (obj instanceof Double) {
					return String.valueOf(obj);
				} else {
					try{
						return (obj.toString()).trim();
					}catch(Exception e){
						return "";
					}
				}
			}
		}
		return "";
	}	
	

	/**
	 * Unlike the two-argument form, this one does not trim strings, requires a non-null result map
	 * and formats BigDecimal with the caller's pattern. Any type other than String, the date
	 * types, BigDecimal and Double gives "".
	 */
	public static String getValue(HashMap<String, Object> result, String keyValue, String formatPattern) {
		Object obj = result.get(keyValue);

		if (obj != null) {
			if (obj instanceof String) {
				return (String) obj;
			} else if (obj instanceof java.util.Date) {
				java.util.Date date = (java.util.Date) obj;
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				return format.format(date);
			} else if (obj instanceof Date) {
				Date date = (Date) obj;
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				return format.format(new java.util.Date(date.getTime()));
			} else if (obj instanceof Timestamp) {
				Timestamp date = (Timestamp) obj;
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				return format.format(new java.util.Date(date.getTime()));
			} else if (obj instanceof BigDecimal) {
				return format(((BigDecimal) obj), formatPattern, null);
			} else if (obj instanceof Double) {
				return String.valueOf(obj);
			}
		}
		return "";
	}	
	
	/**
	 * A null number is treated as 0 and prints as "0.00", and 3.456 prints as "3.46".
	 */
	public static String format(BigDecimal number) {
		return format(number, "###0.00");
	}
	
	public static String format(BigDecimal number, String format) {
		if(number ==  null){
			number = BigDecimal.ZERO;
		}
		DecimalFormat f = new DecimalFormat(format);
		return f.format(number);
	}
	
	/**
	 * Unlike the two-argument form, a null number returns defaultValue as given instead of
	 * formatting zero.
	 */
	public static String format(BigDecimal number, String format, String defaultValue) {
		if(number ==  null){
			return defaultValue;
		}
		DecimalFormat f = new DecimalFormat(format);
		return f.format(number);
	}
	
	/**
	 * Both codes need at least three underscore-separated parts, and only the first three are
	 * compared. A part matches if either side is ALL or both are equal ignoring case. So "A_ALL_C"
	 * matches "a_B_C_D", while "A_B" matches nothing.
	 */
	public static boolean isMatchBusClass(String inputBus, String compareBus){
		if(inputBus == null || compareBus == null)
			return false;
		if(inputBus.split("_").length > 2 && compareBus.split("_").length > 2){
			String[] arrayInputBus = inputBus.split("_");
			String[] arrayCompareBus = compareBus.split("_");
			if(	(arrayInputBus[0].equalsIgnoreCase("ALL")   || 	arrayCompareBus[0].equalsIgnoreCase("ALL") ||    arrayCompareBus[0].equalsIgnoreCase(arrayInputBus[0])) &&
				(arrayInputBus[1].equalsIgnoreCase("ALL")   || 	arrayCompareBus[1].equalsIgnoreCase("ALL") ||    arrayCompareBus[1].equalsIgnoreCase(arrayInputBus[1])) &&
				(arrayInputBus[2].equalsIgnoreCase("ALL")   || 	arrayCompareBus[2].equalsIgnoreCase("ALL") ||    arrayCompareBus[2].equalsIgnoreCase(arrayInputBus[2]))){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}	
	 
	/**
	 * Returns the LOAD_STARTUP_CACHE text as read, "" if the config file cannot be read, or null
	 * if the file lacks that key.
	 */
	public static String loadCacheOnStartup(int dbType) {
		SQLQueryController query = new SQLQueryController();
		String configPath = query.getGeneralParam(dbType, "ENVIRONMENT_CONFIG", getConfigParamFieldName(dbType));
		String configValue = getPropertyConfig(configPath, "LOAD_STARTUP_CACHE");
		System.out.println("ENVIRONMENT_CONFIG >> "+configPath);
		System.out.println("LOAD_STARTUP_CACHE >> "+configValue);
		
		return configValue;
	}
	
	public class OS{
		public static final String WINDOWS = "WINDOWS";
		public static final String LINUX = "LINUX";
		public static final String MAC = "MAC";
		public static final String SOLARIS = "SOLARIS";
	}
	  
	/**
	 * Unrecognised systems return the lower-cased os.name itself rather than a constant. Names
	 * containing "aix" or "nix" also count as LINUX.
	 */
	public static String getOS(){
		String os = System.getProperty("os.name");	 
		os = os.toLowerCase();	 
		if(os.contains("win")){
			os = OS.WINDOWS;
		}else if(os.contains("nix") || os.contains("nux") || os.contains("aix")){
			os = OS.LINUX;
		}else if(os.contains("mac")){
			os = OS.MAC;
		}else if(os.contains("sunos")){
			os = OS.SOLARIS;
		}
		return os;
	}
	
	public static boolean isLinux(){
		return OS.LINUX.equals(getOS());
	}
	
	public class EnvSystem{
		public static final String UIS = "uis";
	}
	
	public static String envSystem(int dbType) {
		SQLQueryController query = new SQLQueryController();
		return query.getGeneralParam(dbType,	"ENVIRONMENT_SYSTEM");
	}
	
	public static boolean isEnvUis(int dbType) {
		return EnvSystem.UIS.equalsIgnoreCase(envSystem(dbType));
	}
	
	/**
	 * PARAM_VALUE2 is used only on a LINUX-class system whose ENVIRONMENT_SYSTEM equals uis in any
	 * letter case; every other case uses PARAM_VALUE. Each call runs a general-parameter query
	 * through envSystem.
	 */
	public static String getConfigParamFieldName(int dbType){
		return isLinux() && isEnvUis(dbType) ? "PARAM_VALUE2" : "PARAM_VALUE";
	}
	
	/**
	 * Loads the whole properties file on every call. A failure to open or parse is printed and
	 * leaves the result as "", and a missing key gives null, as Properties.getProperty returns.
	 */
	public static String getPropertyConfig(String configPath, String configCode){
		String configValue = "";
		Properties prop = new Properties();
		FileInputStream fis = null;
		try {
			File f = new File(configPath);
			fis = new FileInputStream(f);
			prop.load(fis);
			configValue = prop.getProperty(configCode);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return configValue;
	}

	/**
	 * Changes the given calendar in place and keeps its date. For example, 14:35:10.250 becomes
	 * 00:00:00.000 of the same day.
	 */
	public static void setTimeToZero(Calendar cal){
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}	
}
