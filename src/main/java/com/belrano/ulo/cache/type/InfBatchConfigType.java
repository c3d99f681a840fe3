package com.belrano.ulo.cache.type;

import com.belrano.ulo.cache.dao.CacheServiceLocator;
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

import org.apache.log4j.Logger;

/**
 * Caches InfBatchConfig.properties plus the resolved lib path under RESOURCE_INF_BATCH_LIB_PATH.
 */
public class InfBatchConfigType extends CacheTypeHelper {
	private static transient Logger logger = Logger.getLogger(InfBatchConfigType.class);
		
	@Override
	public void refreshCache(CacheRegister cacheRegister) {
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		String configPath = cacheRegister.getConfigPath();

		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);
		
		CachePropertiesInf<String> cacheProperites = new StringProperties();
		CacheProperties<String> properites = new CacheProperties<String>();
		loadConfig(configPath, properites);
		// The lib path is worked out again at each refresh from the register's configLibPath and
		// dbType.
		properites.putCacheData("RESOURCE_INF_BATCH_LIB_PATH", getResourceInfBatchLibPath(cacheRegister.getConfigLibPath(),cacheRegister.getDbType()));
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}
	
	/**
	 * Returns the lib folder path. In the JAVA runtime it always ends with a separator; for
	 * example, "/opt/app/InfBatchCore" gives "/opt/app//InfBatchLib/". A dbType of OL_DB wins over
	 * the IMBatchCore lookup name because it is checked later. In the SERVER runtime it returns
	 * the INF_BATCH_LIB_PATH general parameter as stored. In any other runtime it returns "".
	 */
	private String getResourceInfBatchLibPath(String configLibPath, int dbType){
		String runtime = CacheStoreManager.getRuntime();
		String lookupName = CacheStoreManager.getLookupName();
		String resourcePath = "";
		if("JAVA".equals(runtime)){
			//Use the given lib path, else the lib folder beside the working directory
			String LibName = "InfBatchCore";
			if("IMBatchCore".equals(lookupName)){
				LibName = "IMBatchCore";
			}
			if(dbType==CacheServiceLocator.OL_DB){
				LibName = "MFBatchCore";
			}
			String LibFolderName = "InfBatchLib";
			if("IMBatchCore".equals(lookupName)){
				LibFolderName = "IMBatchLib";
			}
			if(dbType==CacheServiceLocator.OL_DB){
				LibFolderName = "MFBatchLib";
			}
			resourcePath = (!CacheUtil.empty(configLibPath)?configLibPath:System.getProperty("user.dir").replace(LibName, "")+File.separator+LibFolderName)+File.separator;
		}else if("SERVER".equals(runtime)){
			SQLQueryController query = new SQLQueryController();
			resourcePath = query.getGeneralParam(dbType, "INF_BATCH_LIB_PATH", CacheUtil.getConfigParamFieldName(dbType));
		}
		return resourcePath;
	}
	
	@Override
	public void registerCache(CacheRequestDataM cacheRequest) {		
		String cacheName = "INFBATCH_CONFIG";
		String resourcePath = getResourceInfBatchLibPath(cacheRequest.getConfigLibPath(), cacheRequest.getDbType());
		resourcePath += "resource"+File.separator+"InfBatchConfig.properties";
		
		logger.debug("resourcePath >> "+resourcePath);
		
		CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
		cacheRegister.setConfigPath(resourcePath);
		// Kept on the register so refreshCache can pass it back to getResourceInfBatchLibPath.
		cacheRegister.setConfigLibPath(cacheRequest.getConfigLibPath());
		CacheStoreManager.registerCache(cacheRegister);
	}
}
