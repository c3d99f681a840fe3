/*
 * Typed view for row-like maps of String to Object, read by code or by type name through map
 * lookups on the helper's properties holder.
 */
package com.belrano.ulo.cache.properties;

import com.belrano.ulo.cache.helper.CachePropertiesHelper;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class HashMapProperties extends CachePropertiesHelper<HashMap<String,Object>> {

	@Override
	public String getObjectType() { 
		return "HashMapProperties";
	} 

	@Override
	public HashMap<String, HashMap<String,Object>> getCacheData() { 
		return getProperites().getCacheData();
	}

	@Override
	public HashMap<String,Object> getCacheData(String codeValue) { 
		return getProperites().getCacheData().get(codeValue);
	}

	@Override
	public ArrayList<HashMap<String,Object>> getCacheTypeData(String propertiesType) { 
		return getProperites().getCacheTypeData().get(propertiesType);
	}

	@Override
	public JSONArray getJSON(String propertiesType) { 
		return getProperites().getJsonTypeData().get(propertiesType);
	}

	/**
	 * Reads the row's "CODE" entry through CacheUtil.getValue; together with getValue below, this
	 * fills both keys of each JSON object that putJsonTypeData builds.
	 */
	@Override
	public String getCode(HashMap<String,Object> result) { 
		return CacheUtil.getValue(result, "CODE");
	}

	/**
	 * Reads the row's "VALUE" entry the same way.
	 */
	@Override
	public String getValue(HashMap<String,Object> result) { 
		return CacheUtil.getValue(result, "VALUE");
	}

	

}
