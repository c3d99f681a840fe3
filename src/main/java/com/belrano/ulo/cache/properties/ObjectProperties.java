package com.belrano.ulo.cache.properties;

import com.belrano.ulo.cache.helper.CachePropertiesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Typed view for plain Objects that supports lookup by code only, through the helper's properties
 * holder.
 */
public class ObjectProperties extends CachePropertiesHelper<Object> {

	@Override
	public String getObjectType() { 
		return "ObjectProperties";
	} 

	@Override
	public HashMap<String, Object> getCacheData() { 
		return getProperites().getCacheData();
	}

	@Override
	public Object getCacheData(String codeValue) { 
		return getProperites().getCacheData().get(codeValue);
	}

	/**
	 * Returns null without reading the holder, so items grouped by type cannot be reached through
	 * this class.
	 */
	@Override
	public ArrayList<Object> getCacheTypeData(String propertiesType) { 
		return null;
	}

	/**
	 * Likewise returns null for any type name.
	 */
	@Override
	public JSONArray getJSON(String propertiesType) { 
		return null;
	}

	@Override
	public String getCode(Object result) { 
		return null;
	}

	@Override
	public String getValue(Object result) { 
		return null;
	}

	

}
