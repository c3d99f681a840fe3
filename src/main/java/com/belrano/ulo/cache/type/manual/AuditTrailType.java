/*
 * Builds the audit-trail cache from a database query. registerCache stores a CacheRegister named
 * AuditTrail with the request's SQL, database type, cache type and class name. refreshCache reads
 * the SQL and database type from a register, runs the query, and turns each qualifying row into an
 * AuditTrailConfigDataM keyed by form and field. The filled CacheProperties is wrapped in
 * AuditTrailConfigProperties and handed to CacheStoreManager.populateCache under the register's
 * cache name.
 */
package com.belrano.ulo.cache.type.manual;

import com.belrano.core.ulo.common.model.AuditTrailConfigDataM;
import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.AuditTrailConfigProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class AuditTrailType extends CacheTypeHelper {
	
	private static transient Logger logger = Logger.getLogger(AuditTrailType.class);
	
	public void refreshCache(CacheRegister cacheRegister) {
		
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);
	
		// The typed wrapper and the raw entry holder are created separately, then joined by init
		// once every row has been added.
		CachePropertiesInf<AuditTrailConfigDataM> cacheProperites = new AuditTrailConfigProperties();
		CacheProperties<AuditTrailConfigDataM> properites = new CacheProperties<AuditTrailConfigDataM>();
		
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		sqlQuery.setSQL(cacheRegister.getSql());
		sqlQuery.setDbType(cacheRegister.getDbType());
		
		SQLQueryController query = new SQLQueryController();
		ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);

		// A null or empty result list skips the loop but still reaches populateCache, so the cache
		// is replaced with one holding no entries.
		if(!CacheUtil.empty(results)){
			for(HashMap<String,Object> result : results){
				if(result != null){
					for(String fieldName : result.keySet()){
						// This is a substring test, so a row counts if any column name contains
						// AUDIT_FLAG. Several matching columns rebuild and put the same entry once
						// per match. Rows with no such column add nothing.
						if(fieldName.contains("AUDIT_FLAG")){				
							
							String FORM_NAME_ID = CacheUtil.getValue(result, "FORM_NAME_ID");
							String FIELD_NAME = CacheUtil.getValue(result, "FIELD_NAME");
							String CLASS_NAME = CacheUtil.getValue(result, "CLASS_NAME");
							// The flag is read by the exact key AUDIT_FLAG and cast directly to
							// String, unlike the other columns, which go through
							// CacheUtil.getValue.
							String AUDIT_FLAG = (String) result.get("AUDIT_FLAG");
							
							// With form F01 and field NAME the id is F01_NAME. Rows sharing the
							// same form and field are put under the same key.
							String auditTrailId = FORM_NAME_ID+"_"+FIELD_NAME;
							
							AuditTrailConfigDataM auditTrailConfig = new AuditTrailConfigDataM();
							auditTrailConfig.setAuditTrailId(auditTrailId);
							auditTrailConfig.setClassName(CLASS_NAME);
							auditTrailConfig.setElementId(FIELD_NAME);
							auditTrailConfig.setSubformId(FORM_NAME_ID);
							auditTrailConfig.setAuditFlag(AUDIT_FLAG);
							
							properites.getCacheData().put(auditTrailId, auditTrailConfig);
							
						}
					}
				}
			}
		}
		
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}

	public void registerCache(CacheRequestDataM cacheRequest) {
		
		// The name is fixed, so every request registered here shares one cache entry called
		// AuditTrail.
		String cacheName = "AuditTrail";
		CacheRegister cacheRegister = this.getCacheRegister(cacheName, cacheRequest);
		cacheRegister.setSql(cacheRequest.getSql());
		cacheRegister.setDbType(cacheRequest.getDbType());
		cacheRegister.setCacheType(cacheRequest.getCacheType());
		cacheRegister.setClassName(cacheRequest.getClassName());
		
		CacheStoreManager.registerCache(cacheRegister);
	}
}
