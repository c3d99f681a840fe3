/*
 * Caches the key/value pairs of EncryptionConfig.properties as strings. registerCache works out
 * where that file lives and stores the full path as the CacheRegister's configPath. refreshCache
 * reads that path back and loads the file through the inherited loadConfig into a CacheProperties.
 * It then wraps the result in StringProperties and publishes it under the cache name. The
 * directory depends on the runtime that CacheStoreManager reports: a local lib folder under JAVA,
 * or a general parameter under SERVER.
 */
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

public class EncryptionConfigType extends CacheTypeHelper {
	private static transient Logger logger = Logger.getLogger(EncryptionConfigType.class);
	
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
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}
	
	@Override
	public void registerCache(CacheRequestDataM cacheRequest) {
		String cacheName = "ENCRYPTION_CONFIG";
		
		String runtime = CacheStoreManager.getRuntime();
		String lookupName = CacheStoreManager.getLookupName();
		String configLibPath = cacheRequest.getConfigLibPath();
		int dbType = cacheRequest.getDbType();
	
		String resourcePath = "";
		// Order matters: dbType OL_DB is checked after the lookup name, so it overrides the IMBatch
		// names.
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
			// A non-empty configLibPath is used as given. Otherwise the lib name is removed from
			// the working directory and the folder name appended; for example, user.dir
			// /opt/app/InfBatchCore with separator / gives /opt/app//InfBatchLib/. A trailing
			// separator is added in both cases.
			resourcePath = (!CacheUtil.empty(configLibPath)?configLibPath:System.getProperty("user.dir").replace(LibName, "")+File.separator+LibFolderName)+File.separator;
		}else if("SERVER".equals(runtime)){
			SQLQueryController query = new SQLQueryController();
			// The parameter value is used exactly as stored, with no separator added. The value
			// must end with one for the concatenation below to form a proper path.
			resourcePath = query.getGeneralParam(dbType, "INF_BATCH_LIB_PATH", CacheUtil.getConfigParamFieldName(dbType));
		}

		// In a runtime other than JAVA or SERVER, resourcePath is still empty here. This line then
		// yields the relative path resource/EncryptionConfig.properties.
		resourcePath += "resource"+File.separator+"EncryptionConfig.properties";
		
		logger.debug("resourcePath >> "+resourcePath);
		
		CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
		cacheRegister.setConfigPath(resourcePath);
		CacheStoreManager.registerCache(cacheRegister);
	}
}
