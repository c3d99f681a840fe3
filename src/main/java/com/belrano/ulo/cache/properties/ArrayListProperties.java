/*
 * Typed view over the helper's properties holder for items that are lists of objects. Every read
 * is a direct map lookup, so an unknown code or type gives null.
 */
package com.belrano.ulo.cache.properties;

import com.belrano.ulo.cache.helper.CachePropertiesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class ArrayListProperties extends CachePropertiesHelper<ArrayList<Object>> {

	@Override
	public String getObjectType() { 
		return "ArrayListProperties";
	} 

	@Override
	public HashMap<String, ArrayList<Object>> getCacheData() { 
		return getProperites().getCacheData();
	}

	@Override
	public ArrayList<Object> getCacheData(String codeValue) { 
		return getProperites().getCacheData().get(codeValue);
	}

	@Override
	public ArrayList<ArrayList<Object>> getCacheTypeData(String propertiesType) { 
		return getProperites().getCacheTypeData().get(propertiesType);
	}

	@Override
	public JSONArray getJSON(String propertiesType) { 
		return getProperites().getJsonTypeData().get(propertiesType);
	}

	/**
	 * Both getCode and getValue return null, so JSON entries built from these items carry neither
	 * key.
	 */
	@Override
	public String getCode(ArrayList<Object> result) { 
		return null;
	}

	@Override
	public String getValue(ArrayList<Object> result) { 
		return null;
	}

	

}
