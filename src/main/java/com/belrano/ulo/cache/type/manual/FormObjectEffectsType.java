/*
 * Builds the ObjectEffects cache: each row of the registered query becomes a
 * FormEffectsObjectDataM. For every row, getCondition runs a second query against
 * SC_OBJECT_CONDITION by the row's DISPLAY_OBJECT_ID and attaches the CONDITION values, so one
 * refresh issues one extra query per row. Entries are keyed by an anonymous FormEffectsProperties
 * whose getCode delegates to getConfigEffectId. The filled holder is then initialised into that
 * wrapper and published through CacheStoreManager.populateCache.
 */
package com.belrano.ulo.cache.type.manual;

import com.belrano.core.ulo.common.model.FormEffectsObjectDataM;
import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.FormEffectsProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class FormObjectEffectsType extends CacheTypeHelper{
	
	private static transient Logger logger = Logger.getLogger(FormObjectEffectsType.class);

	public void refreshCache(CacheRegister cacheRegister) {
		
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);
	
		CachePropertiesInf<FormEffectsObjectDataM> cacheProperites = new FormEffectsProperties(){

			// The key is read back from the built object rather than the raw row, so the key and
			// the stored fields always agree.
			public String getCode(FormEffectsObjectDataM result) {

				String CONFIG_ID = result.getConfigId();			
				String CONFIG_TYPE = result.getConfigType();
				String OBJECT_ID = result.getObjectId();
				
				return getConfigEffectId(CONFIG_ID, CONFIG_TYPE, OBJECT_ID);
			}
			
		};
		CacheProperties<FormEffectsObjectDataM> properites = new CacheProperties<FormEffectsObjectDataM>();
		
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		sqlQuery.setSQL(cacheRegister.getSql());
		sqlQuery.setDbType(cacheRegister.getDbType());
		
		SQLQueryController query = new SQLQueryController();
		ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);

		// This checks only for null. An empty list simply iterates zero times and publishes an
		// empty cache.
		if(results != null){
			
			for(HashMap<String,Object> result : results){
				
				String DISPLAY_OBJECT_ID = CacheUtil.getValue(result, "DISPLAY_OBJECT_ID");
				String CONFIG_ID = CacheUtil.getValue(result, "CONFIG_ID");			
				String CONFIG_TYPE = CacheUtil.getValue(result, "CONFIG_TYPE");
				String OBJECT_ID = CacheUtil.getValue(result, "OBJECT_ID");
				String OBJECT_MODE = CacheUtil.getValue(result, "OBJECT_MODE");
				String CLASS_NAME = CacheUtil.getValue(result, "CLASS_NAME");
				String CONDITION_TYPE = CacheUtil.getValue(result, "CONDITION_TYPE");
				
				FormEffectsObjectDataM formEffectsObject = new FormEffectsObjectDataM();
				formEffectsObject.setDisplayObjectId(DISPLAY_OBJECT_ID);
				formEffectsObject.setConfigId(CONFIG_ID);
				formEffectsObject.setConfigType(CONFIG_TYPE);
				formEffectsObject.setObjectId(OBJECT_ID);
				formEffectsObject.setObjectMode(OBJECT_MODE);
				formEffectsObject.setClassName(CLASS_NAME);
				formEffectsObject.setConditionType(CONDITION_TYPE);
				// This is a separate database call per row, made while the outer result list is
				// being walked.
				formEffectsObject.setConditions(getCondition(DISPLAY_OBJECT_ID));
				
				// With config C1, type SHOW and object O9 the key is C1_SHOW_O9.
				properites.putCacheData(cacheProperites.getCode(formEffectsObject), formEffectsObject);
			}
		}
		
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}

	/**
	 * Returns CONDITION values in result order, or an empty list when no rows match, so callers
	 * never receive null. No database type is set on this query.
	 */
	private static ArrayList<String> getCondition(String DISPLAY_OBJECT_ID){
		ArrayList<String> conditions = new ArrayList<String>();
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		// escape quotes so the id cannot break out of the SQL literal
		String uniqueId = DISPLAY_OBJECT_ID == null ? null : DISPLAY_OBJECT_ID.replace("'", "''");
		sqlQuery.setSQL("SELECT * FROM SC_OBJECT_CONDITION WHERE UNIQUE_ID = '"+uniqueId+"'");
		SQLQueryController query = new SQLQueryController();
		ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);
		if(!CacheUtil.empty(results)){
			for(HashMap<String,Object> result : results){
				String CONDITION = CacheUtil.getValue(result, "CONDITION");
				conditions.add(CONDITION);
			}
			// Both branches return the same list, which is empty on the else path.
			return conditions;		
		}else{
			return conditions;
		}
	}
	
	/**
	 * The object id part is added only when objectId is not empty. C1, SHOW and an empty objectId
	 * give C1_SHOW. Null parts are concatenated as the text null.
	 */
	private static String getConfigEffectId(String configId, String configType, String objectId) {
		return configId+"_"+configType+(!CacheUtil.empty(objectId)?"_"+objectId:"");
	}
	
	public void registerCache(CacheRequestDataM cacheRequest) {

		String cacheName = "ObjectEffects";
		CacheRegister cacheRegister = this.getCacheRegister(cacheName, cacheRequest);
		// Only the SQL is set here. The database type used by the main query during refresh is
		// whatever getCacheRegister provided.
		cacheRegister.setSql(cacheRequest.getSql());

		CacheStoreManager.registerCache(cacheRegister);
	}
}
