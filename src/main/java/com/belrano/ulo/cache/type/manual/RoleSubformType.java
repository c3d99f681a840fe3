/*
 * Builds the RoleSubForm cache by running the registered SQL and grouping the raw row maps into
 * lists keyed by FORM_ID and ROLE_ID joined with an underscore. The static formId supplies that
 * key format to both the grouping loop and any caller that needs to look a group up. registerCache
 * copies the SQL, database type, cache type and class name from the request into a register named
 * RoleSubForm.
 */
package com.belrano.ulo.cache.type.manual;

import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.ArrayListProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class RoleSubformType extends CacheTypeHelper
{
	private transient static Logger logger = Logger.getLogger(RoleSubformType.class);
	@Override
	public void refreshCache(CacheRegister cacheRegister)
	{
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);
		CachePropertiesInf<ArrayList<Object>> cacheProperites = new ArrayListProperties();
		CacheProperties<ArrayList<Object>> properites = new CacheProperties<ArrayList<Object>>();
		
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		
		sqlQuery.setSQL(cacheRegister.getSql());
		sqlQuery.setDbType(cacheRegister.getDbType());
		
		SQLQueryController query = new SQLQueryController();
		
		ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);
		
		// Empty or null results skip the grouping, and an empty map still reaches the store below.
		if(!CacheUtil.empty(results))
		{
			for(HashMap<String,Object> result : results)
			{
				String FORM_ID = CacheUtil.getValue(result, "FORM_ID");
				String ROLE_ID = CacheUtil.getValue(result, "ROLE_ID");
				String formRoleId = formId(FORM_ID, ROLE_ID);
				
				// Rows for one form-role pair are appended in query order, so each list keeps the
				// SQL's ordering.
				ArrayList<Object> roleSubformResults = properites.getCacheData().get(formRoleId);
				if(roleSubformResults == null){
					roleSubformResults = new ArrayList<Object>();
					properites.getCacheData().put(formRoleId, roleSubformResults);
				}
				
				// The whole row map is stored as it is, so every selected column stays available
				// to readers of the cache.
				roleSubformResults.add(result);
			}
		}
		
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}
	
	/**
	 * Builds the group key: FORM_ID F01 and ROLE_ID R2 give F01_R2. A null part is concatenated as
	 * the text null. Being public and static, it lets other code build matching keys without an
	 * instance.
	 */
	public static String formId(String FORM_ID, String ROLE_ID)
	{
		return FORM_ID+"_"+ROLE_ID;
	}
	
	@Override
	public void registerCache(CacheRequestDataM cacheRequest)
	{
		String cacheName = "RoleSubForm";
		CacheRegister cacheRegister = getCacheRegister(cacheName,cacheRequest);
		cacheRegister.setSql(cacheRequest.getSql());
		cacheRegister.setDbType(cacheRequest.getDbType());
		cacheRegister.setCacheType(cacheRequest.getCacheType());
		cacheRegister.setClassName(cacheRequest.getClassName());
		CacheStoreManager.registerCache(cacheRegister);
	}

}
