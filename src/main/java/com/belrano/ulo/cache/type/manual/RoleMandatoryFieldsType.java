/*
 * Builds the role-mandatory-fields cache. It loads condition classes, runs the registered SQL and
 * turns each row's per-role flag columns into FormMandatoryDataM entries keyed by role. Within
 * each role, fields are grouped by FORM_NAME_ID and then keyed by FIELD_NAME. refreshCache fills a
 * CacheProperties map and hands it, wrapped in FormMandatoryProperties, to CacheStoreManager.
 * registerCache records the request's SQL, database type, cache type and class name under the name
 * RoleMandatoryFields.
 */
package com.belrano.ulo.cache.type.manual;

import com.belrano.core.ulo.common.model.FieldMandatoryDataM;
import com.belrano.core.ulo.common.model.FormMandatoryDataM;
import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.FormMandatoryProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class RoleMandatoryFieldsType extends CacheTypeHelper
{
	private transient static Logger logger = Logger.getLogger(RoleMandatoryFieldsType.class);
	@Override
	public void refreshCache(CacheRegister cacheRegister)
	{
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);
		
		// Loaded first so each field can be given its condition class while the rows are walked; a
		// CONDITION_ID with no match yields a null class name.
		HashMap<String,String> processCondition = getProcessCondition();
		
		CachePropertiesInf<FormMandatoryDataM> cacheProperites = new FormMandatoryProperties();
		CacheProperties<FormMandatoryDataM> properites = new CacheProperties<FormMandatoryDataM>();
		
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		sqlQuery.setSQL(cacheRegister.getSql());
		sqlQuery.setDbType(cacheRegister.getDbType());
		
		SQLQueryController query = new SQLQueryController();
		
		ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);
		
		if(!CacheUtil.empty(results))
		{
			for(HashMap<String,Object> result : results)
			{
				if(result != null)
				{
					// One row can carry several role columns, so each matching column adds this
					// row's field to a different role's map.
					for(String fieldName:result.keySet())
					{
						if(fieldName.contains("MANDATORY_FLAG"))
						{
							// For a column ADMIN_MANDATORY_FLAG the role key becomes ADMIN, and
							// the flag is read back later from that same column.
							String ROLE = fieldName.replace("_MANDATORY_FLAG","");
							// Roles are created lazily, so a role appears only if some result
							// column names it.
							FormMandatoryDataM formMandatory = properites.getCacheData().get(ROLE);
							if(formMandatory == null){
								formMandatory = new FormMandatoryDataM();
								formMandatory.setRoleId(ROLE);
								properites.getCacheData().put(ROLE, formMandatory);
							}
								
							HashMap<String,HashMap<String,FieldMandatoryDataM>> subFormMandatorys = formMandatory.getSubFormMandatorys();
							String FORM_NAME_ID = CacheUtil.getValue(result, "FORM_NAME_ID");
							String FIELD_NAME = CacheUtil.getValue(result, "FIELD_NAME");
							String CLASS_NAME = CacheUtil.getValue(result, "CLASS_NAME");
							
							String SEQ = CacheUtil.getValue(result, "SEQ");
							
							HashMap<String, FieldMandatoryDataM> fields = subFormMandatorys.get(FORM_NAME_ID);
							
							if(fields == null){
								fields = new HashMap<String, FieldMandatoryDataM>();
								subFormMandatorys.put(FORM_NAME_ID, fields);
							}
							
							// A new field object is built for each role, so every role holds its
							// own flag and the roles never share one instance.
							FieldMandatoryDataM field = new FieldMandatoryDataM(FORM_NAME_ID,FIELD_NAME,CLASS_NAME);
							
							String FLAG = CacheUtil.getValue(result, ROLE+"_MANDATORY_FLAG");
							String LABEL = CacheUtil.getValue(result, "ERROR_DESCRIPTION");
							// Falls back to the field name when ERROR_DESCRIPTION is empty, so
							// every field carries an error label.
							if(CacheUtil.empty(LABEL))
								LABEL = CacheUtil.getValue(result, "FIELD_NAME");
							
							String conditionId = CacheUtil.getValue(result, "CONDITION_ID");
							String conditionClassName = processCondition.get(conditionId);
							
							field.setErrorLabel(LABEL);
							field.setFlag(FLAG);
							// A SEQ that is not a decimal integer makes parseInt throw
							// NumberFormatException, which leaves this method before the cache is
							// populated.
							field.setSeq(Integer.parseInt(SEQ));
							
							field.setConditionClassName(conditionClassName);
							
							// A later row with the same form and field name replaces the earlier
							// one for this role.
							fields.put(FIELD_NAME, field);
						}
					}
					
				}
			}
		}
		
		// Reached even when no rows come back, so the store is handed an empty map in that case.
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}
	
	/**
	 * Maps CONDITION_ID to CONDITION_CLASSNAME. A null result list gives an empty map, and a
	 * duplicate CONDITION_ID keeps the class name from the last row.
	 */
	private HashMap<String,String> getProcessCondition()
	{
		HashMap<String,String> processCondition = new HashMap<String, String>();
		
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		sqlQuery.setSQL("SELECT SC_PROCESS_CONDITION.*,SC_PROCESS_CONDITION.CONDITION_ID CODE FROM SC_PROCESS_CONDITION");

		SQLQueryController query = new SQLQueryController();
		
		ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);
		
		if(results != null)
		{
			for(HashMap<String, Object> result:results)
			{
				String conditionId = CacheUtil.getValue(result, "CONDITION_ID");
				String className = CacheUtil.getValue(result, "CONDITION_CLASSNAME");
				processCondition.put(conditionId, className);
			}
		}
		else
		{
			return processCondition;
		}
		return processCondition;
	}

	@Override
	public void registerCache(CacheRequestDataM cacheRequest)
	{
		String cacheName = "RoleMandatoryFields";
		// refreshCache reads the SQL and database type back from its register, so the values
		// copied here decide what it queries.
		CacheRegister cacheRegister = getCacheRegister(cacheName,cacheRequest);
		cacheRegister.setSql(cacheRequest.getSql());
		cacheRegister.setDbType(cacheRequest.getDbType());
		cacheRegister.setCacheType(cacheRequest.getCacheType());
		cacheRegister.setClassName(cacheRequest.getClassName());
		CacheStoreManager.registerCache(cacheRegister);
	}

}
