/*
 * Base for cache type handlers: getCacheRegister builds a CacheRegister from a request, and
 * loadConfig fills string CacheProperties from a properties file. Subclasses supply refreshCache
 * and registerCache.
 */
package com.belrano.ulo.cache.inf;

import com.belrano.ulo.cache.constant.CacheConstant;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.util.CacheUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

public abstract class CacheTypeHelper implements CacheTypeInf {
	private static transient Logger logger = Logger.getLogger(CacheTypeHelper.class);


	/**
	 * The default cache type is the request's own; getCacheRegister calls this method, so an
	 * override also changes the type recorded in the register.
	 */
	public String getCacheType(CacheRequestDataM cacheRequest) {
		return cacheRequest.getCacheType();
	}
	
	public CacheRegister getCacheRegister(String cacheName,CacheRequestDataM cacheRequest){
		CacheRegister cacheRegister = new CacheRegister();
		cacheRegister.setCacheName(cacheName);
		cacheRegister.setCacheType(getCacheType(cacheRequest));
		
		// a known cache type supplies its own class, otherwise the requested class is used
		String className = CacheConstant.getCacheTypeInf(cacheRequest.getCacheType());
		if(CacheUtil.empty(className)){
			className = cacheRequest.getClassName();
		}
		
		cacheRegister.setClassName(className);
		cacheRegister.setConfigPath(cacheRequest.getConfigPath());
		
		cacheRegister.setDbType(cacheRequest.getDbType());
		cacheRegister.setLoadOnStartup(cacheRequest.isLoadOnStartup());
		
		logger.debug(cacheRegister);
		return cacheRegister;
	}
	
	/**
	 * Reads the file with java.util.Properties and copies each entry into properites. Errors are
	 * logged rather than thrown, so a file that cannot be opened or parsed adds nothing.
	 */
	public void loadConfig(String configPath,CacheProperties<String> properites){
		logger.debug("configPath >> "+configPath);
		FileInputStream fis = null;
		Properties prop = new Properties();
		try {
			File f = new File(configPath);
			fis = new FileInputStream(f);

			prop.load(fis);

			for (Enumeration<?> e = prop.propertyNames(); e
					.hasMoreElements();) {
				String keyValue = (String) e.nextElement();
				// Keys that CacheUtil.empty flags are skipped, while values it flags are stored as
				// "", so every kept key maps to a non-null value.
				if (!CacheUtil.empty(keyValue)) {
					String objectValue = prop.getProperty(keyValue);
					if(CacheUtil.empty(objectValue)){objectValue="";}
					logger.debug(">>> CONFIG_ID="+keyValue +" VALUE="+objectValue);
					properites.putCacheData(keyValue,objectValue);
				}
			}

		} catch (Exception ex) {
			logger.fatal("ERROR ",ex);
		} finally {
			// The close has its own try, so its failure is logged and does not propagate,
			// including when the stream was never opened.
			try {
				fis.close();
			} catch (Exception ex) {
				logger.fatal("ERROR ",ex);
			}
		}
	}
}
