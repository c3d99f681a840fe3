/*
 * Builds the SmartImage cache as a map from each SM_TEMPLATE primary key to the list of that
 * template's SM_IMAGE rows, then hands it to CacheStoreManager. registerCache records the cache
 * under the fixed name SmartImage with the request's SQL, database type, cache type and class
 * name, and refreshCache reads the register's name, type and database type back to load the data.
 * A refresh runs one template query and then one image query per template, so N templates cost N+1
 * queries.
 */
package com.belrano.ulo.cache.type.manual;

import com.belrano.orig.rest.controller.smartdata.model.SMImgM;
import com.belrano.ulo.cache.dao.CacheServiceLocator;
import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.exception.CacheServiceLocatorException;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.SmartImageProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class SmartImage extends CacheTypeHelper {

	private static transient Logger logger = Logger.getLogger(SmartImage.class);
	
	/**
	 * Each call fills a fresh CacheProperties and passes it to init and populateCache, so the
	 * published map holds only rows read in this call.
	 */
	public void refreshCache(CacheRegister cacheRegister) {
		String cacheName = cacheRegister.getCacheName();
		String cacheType = cacheRegister.getCacheType();
		logger.debug("cacheName >> " + cacheName);
		logger.debug("cacheType >> " + cacheType);
		CachePropertiesInf<ArrayList<SMImgM>> cacheProperites = new SmartImageProperties();
		
		
		CacheProperties<ArrayList<SMImgM>> properites = new CacheProperties<ArrayList<SMImgM>>();
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		sqlQuery.setSQL("SELECT PKID FROM SM_TEMPLATE");
		sqlQuery.setDbType(cacheRegister.getDbType());
		SQLQueryController query = new SQLQueryController();
		ArrayList<HashMap<String,Object>> results = query.loadResults(sqlQuery);
		// With no templates the loop is skipped, but an empty map is still passed to init and
		// populateCache.
		if(!CacheUtil.empty(results)){
			for(HashMap<String,Object> result:results){
				 // getValue trims strings and renders a BigDecimal with pattern ###0, so a numeric
				 // PKID of 42 becomes the key "42", and a missing column gives "".
				 String templateId = CacheUtil.getValue(result,"PKID");
				 String sql = "SELECT * FROM SM_IMAGE WHERE TEMPLATEID = :TEMPLATEID ORDER BY DOCTYPEID, DOC_TYPE_SEQ, PERSONAL_TYPE";
				 logger.debug("SQL : "+sql);
				 Map<String, Object> params = new HashMap<String, Object>();
				 params.put("TEMPLATEID", templateId);
				 CacheServiceLocator service = CacheServiceLocator.getInstance();
				 NamedParameterJdbcTemplate namedParameterJdbcTemplate = null;
				 try {
					 // Image rows are read through the ORIG_DB data source, not the dbType used for
					 // the template query above.
					 namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(service.getDataSource(CacheServiceLocator.ORIG_DB));
				 } catch (CacheServiceLocatorException e) {
					 e.printStackTrace();
				 }
				 // BeanPropertyRowMapper maps each column to the SMImgM property with the matching
				 // name, for example DOC_TYPE_SEQ to docTypeSeq. The list keeps the ORDER BY order
				 // of document type, sequence and personal type.
				 List<SMImgM> smResults = namedParameterJdbcTemplate.query(sql, params,BeanPropertyRowMapper.newInstance(SMImgM.class));

				 // If the template query returns the same PKID twice, the second batch is appended
				 // to the list already stored under that key instead of replacing it.
				 ArrayList<SMImgM> smartImageResults = properites.getCacheData().get(templateId);
				 if (smartImageResults == null){
					 smartImageResults = new ArrayList<SMImgM>();
					 properites.getCacheData().put(templateId, smartImageResults);
				 }
				 smartImageResults.addAll(smResults);			 
			}
		}
		cacheProperites.init(cacheName, cacheType, properites);
		CacheStoreManager.populateCache(cacheName, cacheProperites);
	}

	/**
	 * getCacheRegister from the base class builds the register for the fixed name, and the four
	 * setters then copy the request's fields into it before registration.
	 */
	public void registerCache(CacheRequestDataM cacheRequest) {
		String cacheName = "SmartImage";
		logger.debug("registerCache >> "+cacheName);
		CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);
		cacheRegister.setSql(cacheRequest.getSql());
		cacheRegister.setDbType(cacheRequest.getDbType());
		cacheRegister.setCacheType(cacheRequest.getCacheType());
		cacheRegister.setClassName(cacheRequest.getClassName());
		CacheStoreManager.registerCache(cacheRegister);
	}

}
