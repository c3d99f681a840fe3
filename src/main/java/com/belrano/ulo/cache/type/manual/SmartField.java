/*
 * Builds the SmartField cache. It reads every template from SM_TEMPLATE and, for each one, loads
 * its SM_MAIN rows, joined to their subform group name, as SMMainM beans. Results are grouped by
 * template PKID in a CacheProperties map that SmartFieldProperties wraps before CacheStoreManager
 * stores it. refreshCache ignores the SQL in the register, yet registerCache still records the
 * request's SQL, database type, cache type and class name under the name SmartField.
 */
package com.belrano.ulo.cache.type.manual;

import com.belrano.orig.rest.controller.smartdata.model.SMMainM;
import com.belrano.ulo.cache.dao.CacheServiceLocator;
import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.exception.CacheServiceLocatorException;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.SmartFieldProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class SmartField extends CacheTypeHelper
{
	private transient static Logger logger = Logger.getLogger(SmartField.class);
	@Override
	public void refreshCache(CacheRegister cacheRegister)
	{
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		
		logger.debug("cacheName >> "+cacheName);
		logger.debug("cacheType >> "+cacheType);
		
		CachePropertiesInf<ArrayList<SMMainM>> cacheProperites = new SmartFieldProperties();
		CacheProperties<ArrayList<SMMainM>> properites = new CacheProperties<ArrayList<SMMainM>>();
		
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		
		// The template list always comes from this fixed query, using only the register's database
		// type.
		sqlQuery.setSQL("SELECT * FROM SM_TEMPLATE");
		sqlQuery.setDbType(cacheRegister.getDbType());

		SQLQueryController query = new SQLQueryController();
		
		ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);
		
		if(!CacheUtil.empty(results))
		{
			for(HashMap<String,Object> result : results)
			{
				// The template's PKID serves both as the bind value for the detail query and as
				// the cache key.
				String TEMPLATEID = CacheUtil.getValue(result, "PKID");
						
				// The LEFT JOIN keeps SM_MAIN rows that have no matching subform group and leaves
				// GROUPNAME null for them. ORDER BY IMGID fixes the order of each template's list,
				// and the named :TEMPLATEID placeholder is bound from the params map rather than
				// pasted into the text.
				String sql = "SELECT T1.*,T2.GROUPNAME FROM SM_MAIN T1 LEFT JOIN SM_SUBFORMGROUP T2 ON T2.PKID = T1.SUBFORMID WHERE T1.TEMPLATEID = :TEMPLATEID ORDER BY T1.IMGID";
				logger.debug("SQL : "+sql);
				
				Map<String,Object> params = new HashMap<String,Object>();
				params.put("TEMPLATEID", TEMPLATEID);
				
				CacheServiceLocator service = CacheServiceLocator.getInstance();
				NamedParameterJdbcTemplate namedParameterJdbcTemplate = null;
				try
				{
					// The detail query goes to the ORIG_DB data source whatever database type the
					// template list used, and a new template wrapper is built for every template
					// row.
					namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(service.getDataSource(CacheServiceLocator.ORIG_DB));
				}
				catch (CacheServiceLocatorException e)
				{
					e.printStackTrace();
				}
				
				// BeanPropertyRowMapper fills SMMainM by matching column names to bean properties,
				// with underscored names also matched to camel-case ones; columns with no matching
				// property are left out.
				List<SMMainM> smResults = namedParameterJdbcTemplate.query(sql, params, BeanPropertyRowMapper.newInstance(SMMainM.class));
				ArrayList<SMMainM> smartFieldResults = properites.getCacheData().get(TEMPLATEID);
				if(smartFieldResults == null){
					smartFieldResults = new ArrayList<SMMainM>();
					properites.getCacheData().put(TEMPLATEID, smartFieldResults);
				}
				
				// addAll means a PKID seen twice gets both detail lists appended to the same entry
				// instead of replacing it.
				smartFieldResults.addAll(smResults);
			}
		}
		
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}

	@Override
	public void registerCache(CacheRequestDataM cacheRequest)
	{
		String cacheName = "SmartField";
		logger.debug("registerCache >> "+cacheName);
		
		CacheRegister cacheRegister = getCacheRegister(cacheName,cacheRequest);
		cacheRegister.setSql(cacheRequest.getSql());
		cacheRegister.setDbType(cacheRequest.getDbType());
		cacheRegister.setCacheType(cacheRequest.getCacheType());
		cacheRegister.setClassName(cacheRequest.getClassName());
		CacheStoreManager.registerCache(cacheRegister);
	}
}
