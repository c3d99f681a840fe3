/*
 * Typed view for lists of SMMainM items, keyed by code or type name through plain map lookups on
 * the helper's properties holder; an absent key gives null.
 */
package com.belrano.ulo.cache.properties;

import com.belrano.orig.rest.controller.smartdata.model.SMMainM;
import com.belrano.ulo.cache.helper.CachePropertiesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class SmartFieldProperties extends CachePropertiesHelper<ArrayList<SMMainM>> {

	@Override
	public String getObjectType() { 
		return "ArrayListProperties";
	} 

	@Override
	public HashMap<String, ArrayList<SMMainM>> getCacheData() { 
		return getProperites().getCacheData();
	}

	@Override
	public ArrayList<SMMainM> getCacheData(String codeValue) { 
		return getProperites().getCacheData().get(codeValue);
	}

	@Override
	public ArrayList<ArrayList<SMMainM>> getCacheTypeData(String propertiesType) { 
		return getProperites().getCacheTypeData().get(propertiesType);
	}

	@Override
	public JSONArray getJSON(String propertiesType) { 
		return getProperites().getJsonTypeData().get(propertiesType);
	}

	/**
	 * No code or value is derived from a list, so JSON entries built for these items through
	 * putJsonTypeData are empty objects, and reads go through getCacheData instead.
	 */
	@Override
	public String getCode(ArrayList<SMMainM> result) { 
		return null;
	}

	@Override
	public String getValue(ArrayList<SMMainM> result) { 
		return null;
	}

	

}
