/*
 * Builds the SERVICE_TYPE cache, in which each row of the registered query becomes a
 * ServiceTypeDataM keyed by its service id. refreshCache copies five columns into the model, asks
 * its property wrapper for the key and passes the filled wrapper to CacheStoreManager.
 * registerCache fixes the query to every row of the SERVICE_TYPE table rather than taking the SQL
 * from the request.
 */
package com.belrano.ulo.cache.type.manual;

import com.belrano.service.common.model.ServiceTypeDataM;
import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.ServiceTypeProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ServiceType extends CacheTypeHelper
{
	private transient static Logger logger = Logger.getLogger(ServiceType.class);
	@Override
	public void refreshCache(CacheRegister cacheRegister)
	{
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);
		
		// The anonymous subclass makes the service id the cache key, and this same getCode is used
		// when entries are stored below.
		CachePropertiesInf<ServiceTypeDataM> cacheProperites = new ServiceTypeProperties(){
			@Override
			public String getCode(ServiceTypeDataM result) {
				return result.getServiceId();
			}
		};
		CacheProperties<ServiceTypeDataM> properites = new CacheProperties<ServiceTypeDataM>();
		
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		
		sqlQuery.setSQL(cacheRegister.getSql());
		sqlQuery.setDbType(cacheRegister.getDbType());		
		
		SQLQueryController query = new SQLQueryController();
		
		ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);
		
		// Only a null list is skipped here; an empty one simply runs the loop zero times.
		if(results != null)
		{
			for(HashMap<String, Object> result : results )
			{
				String serviceId = CacheUtil.getValue(result, "SERVICE_ID");
				
				ServiceTypeDataM serviceType = new ServiceTypeDataM();
				serviceType.setServiceId(serviceId);
				serviceType.setServiceName(CacheUtil.getValue(result, "SERVICE_NAME"));
				serviceType.setLogData(CacheUtil.getValue(result, "LOG_DATA"));
				serviceType.setLogService(CacheUtil.getValue(result, "LOG_SERVICE"));
				serviceType.setClassName(CacheUtil.getValue(result, "CLASS_NAME"));
				
				// Because the key comes from getCode rather than from the serviceId variable
				// directly, changing that override changes how every entry is keyed.
				properites.putCacheData(cacheProperites.getCode(serviceType), serviceType);
			}
		}
        cacheProperites.init(cacheName, cacheType, properites);
        CacheStoreManager.populateCache(cacheName, cacheProperites);
	}

	@Override
	public void registerCache(CacheRequestDataM cacheRequest)
	{
		String name = "SERVICE_TYPE";
        
		CacheRegister cacheRegister = getCacheRegister(name,cacheRequest);
		// Only the name and this fixed SQL are set here. The database type and other register
		// fields are whatever getCacheRegister puts there.
		cacheRegister.setSql("SELECT * FROM SERVICE_TYPE");
        CacheStoreManager.registerCache(cacheRegister);
	}
	
}
