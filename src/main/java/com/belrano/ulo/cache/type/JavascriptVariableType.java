/*
 * Builds three strings of JavaScript var declarations and caches them under fixed keys.
 * refreshCache reads the ENVIRONMENT_CONSTANT general parameter as a file path and turns that
 * properties file into JAVASCRIPT_SYSTEM_CONSTANT. It turns the th_TH getMessage and getError
 * resource bundles into JAVASCRIPT_MESSAGE and JAVASCRIPT_ERROR. registerCache only registers the
 * name JAVASCRIPT_VARIABLE; it sets no SQL or path, because refresh looks everything up itself.
 */
package com.belrano.ulo.cache.type;

import com.belrano.core.ulo.common.message.ResourceBundleUtil;
import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.StringProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class JavascriptVariableType extends CacheTypeHelper {
	private static transient Logger logger = Logger.getLogger(JavascriptVariableType.class);
	
	@Override
	public void refreshCache(CacheRegister cacheRegister) {
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		int dbType = cacheRegister.getDbType();
		
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);			

		CachePropertiesInf<String> cacheProperites = new StringProperties();
		CacheProperties<String> properites = new CacheProperties<String>();
		SQLQueryController query = new SQLQueryController();
		// The file path is read from the database on every refresh. A changed parameter therefore
		// takes effect at the next refresh without registering again.
		String configPath = query.getGeneralParam(cacheRegister.getDbType(), "ENVIRONMENT_CONSTANT", CacheUtil.getConfigParamFieldName(dbType));
		
		properites.putCacheData("JAVASCRIPT_SYSTEM_CONSTANT", getVariableSystemConfig(configPath));
		properites.putCacheData("JAVASCRIPT_MESSAGE", getVariableMessage());
		properites.putCacheData("JAVASCRIPT_ERROR", getVariableError());
		
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}
	
	/**
	 * Returns one declaration per non-empty key of the getError bundle, each followed by a space,
	 * in the order the bundle enumerates its keys. For example, key E01 with value Bad input gives
	 * var E01 = 'Bad input'; .
	 */
	public String getVariableError(){
		StringBuilder javaScript =new StringBuilder("");
		Locale locale = new Locale("th","TH");
		ResourceBundle resource =null;	
		// Locale.toString yields th_TH, so the base name becomes th_TH/properties/getError.
		String baseName =locale+"/properties/getError";
		// When ResourceBundleUtil reports it is in use, its object for this base name becomes the
		// third getBundle argument. Otherwise the standard lookup for the base name and locale
		// applies.
		if(ResourceBundleUtil.isUsed()){
			resource =ResourceBundle.getBundle(baseName,locale,ResourceBundleUtil.get(baseName));
		}else{
			resource =ResourceBundle.getBundle(baseName,locale);
		}
		
		for (Enumeration<String> element = resource.getKeys(); element.hasMoreElements();) {
			String keyValue = element.nextElement();
			// Keys that CacheUtil.empty rejects produce no declaration at all.
			if(!CacheUtil.empty(keyValue)){
				String objectValue = resource.getString(keyValue);
				if(CacheUtil.empty(objectValue)){
					objectValue = "";
				}
				// An empty value still declares the variable, as an empty string literal, so page
				// scripts can rely on every non-empty key existing.
				if(CacheUtil.empty(objectValue)){
					javaScript.append("var "+keyValue+" = ''; ");
				}else{
					javaScript.append("var "+keyValue+" = '"+objectValue+"'; ");
				}
			}
		}
		return javaScript.toString();
	}

	/**
	 * Works like getVariableError, but reads the getMessage bundle, whose base name is
	 * th_TH/properties/getMessage.
	 */
	public String getVariableMessage(){
		StringBuilder javaScript =new StringBuilder("");
		Locale locale = new Locale("th","TH");
		ResourceBundle resource =null;	
		String baseName =locale+"/properties/getMessage";
		if(ResourceBundleUtil.isUsed()){
			resource =ResourceBundle.getBundle(baseName,locale,ResourceBundleUtil.get(baseName));
		}else{
			resource =ResourceBundle.getBundle(baseName,locale);
		}
		
		for (Enumeration<String> element = resource.getKeys(); element.hasMoreElements();) {
			String keyValue = element.nextElement();
			if(!CacheUtil.empty(keyValue)){
				String objectValue = resource.getString(keyValue);
				if(CacheUtil.empty(objectValue)){
					objectValue = "";
				}
				if(CacheUtil.empty(objectValue)){
					javaScript.append("var "+keyValue+" = ''; ");
				}else{
					javaScript.append("var "+keyValue+" = '"+objectValue+"'; ");
				}
			}
		}
		return javaScript.toString();
	}
	
	/**
	 * Reads the file at configPath as java.util.Properties and emits the same var declarations as
	 * the bundle methods. If opening or reading fails, the exception is logged and the text built
	 * so far is returned instead. When the file cannot be opened, that text is the empty string.
	 */
	public String getVariableSystemConfig(String configPath){
		logger.info("configPath >> "+configPath);
		FileInputStream fis = null;
		Properties prop =new Properties();
		StringBuilder javaScript =new StringBuilder("");

		try{
			File f = new File(configPath);
			fis = new FileInputStream(f);
			prop.load(fis);
			
			// propertyNames enumerates in Hashtable order, so the declarations do not follow the
			// line order of the file.
			for (Enumeration<?> e = prop.propertyNames(); e.hasMoreElements();) {
				String keyValue = (String)e.nextElement();
				
				if(!CacheUtil.empty(keyValue)){
					String objectValue = prop.getProperty( keyValue );
					if(CacheUtil.empty(objectValue)){
						objectValue = "";
					}
					if(CacheUtil.empty(objectValue)){
						javaScript.append("var "+keyValue+" = ''; ");
					}else{
						javaScript.append("var "+keyValue+" = '"+objectValue+"'; ");
					}
				}
	        }
			return javaScript.toString();
		}catch(Exception e){
			logger.fatal("ERROR ",e);
		}finally{
			 try{
				 fis.close();
			 }catch(Exception e){
				logger.fatal("ERROR ",e);
			 }
		}
		
		return javaScript.toString();
	}
	
	@Override
	public void registerCache(CacheRequestDataM cacheRequest) {
		String cacheName = "JAVASCRIPT_VARIABLE";		
		// The register carries only what getCacheRegister copies from the request. refreshCache
		// relies on nothing else from it beyond the name, type and dbType.
		CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
		CacheStoreManager.registerCache(cacheRegister);
	}
}
