/*
 * Typed view for lists of SMImgM items over the helper's properties holder; each getter is one map
 * lookup that returns null for an absent code or type.
 */
package com.belrano.ulo.cache.properties;

import com.belrano.orig.rest.controller.smartdata.model.SMImgM;
import com.belrano.ulo.cache.helper.CachePropertiesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class SmartImageProperties extends CachePropertiesHelper<ArrayList<SMImgM>> {

	@Override
	public String getObjectType() { 
		return "ArrayListProperties";
	} 

	@Override
	public HashMap<String, ArrayList<SMImgM>> getCacheData() { 
		return getProperites().getCacheData();
	}

	@Override
	public ArrayList<SMImgM> getCacheData(String codeValue) { 
		return getProperites().getCacheData().get(codeValue);
	}

	@Override
	public ArrayList<ArrayList<SMImgM>> getCacheTypeData(String propertiesType) { 
		return getProperites().getCacheTypeData().get(propertiesType);
	}

	@Override
	public JSONArray getJSON(String propertiesType) { 
		return getProperites().getJsonTypeData().get(propertiesType);
	}

	/**
	 * Like getValue below, this returns null for every list, so putJsonTypeData stores an empty
	 * object for each entry. The caller must pass the lookup code to putCacheData.
	 */
	@Override
	public String getCode(ArrayList<SMImgM> result) { 
		return null;
	}

	@Override
	public String getValue(ArrayList<SMImgM> result) { 
		return null;
	}

	

}
