/*
 * Typed view for String values over the helper's properties holder; each getter is one map lookup
 * that returns null when the code or type is absent.
 */
package com.belrano.ulo.cache.properties;

import com.belrano.ulo.cache.helper.CachePropertiesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class StringProperties extends CachePropertiesHelper<String> {

	@Override
	public String getObjectType() { 
		return "StringProperties";
	} 

	@Override
	public HashMap<String, String> getCacheData() { 
		return getProperites().getCacheData();
	}

	@Override
	public String getCacheData(String codeValue) { 
		return getProperites().getCacheData().get(codeValue);
	}

	@Override
	public ArrayList<String> getCacheTypeData(String propertiesType) { 
		return getProperites().getCacheTypeData().get(propertiesType);
	}

	@Override
	public JSONArray getJSON(String propertiesType) { 
		return getProperites().getJsonTypeData().get(propertiesType);
	}

	/**
	 * Because code and value are null, getJSON holds only empty objects for strings; the strings
	 * themselves are read through getCacheData or getCacheTypeData.
	 */
	@Override
	public String getCode(String result) { 
		return null;
	}

	@Override
	public String getValue(String result) { 
		return null;
	}

	

}
