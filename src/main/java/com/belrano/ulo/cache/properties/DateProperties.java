/*
 * Typed view over the helper's properties holder for java.sql.Date values. getCacheData and
 * getCacheTypeData are plain map gets and return null for an unknown key.
 */
package com.belrano.ulo.cache.properties;

import com.belrano.ulo.cache.helper.CachePropertiesHelper;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class DateProperties extends CachePropertiesHelper<Date> {

	@Override
	public String getObjectType() { 
		return "DateProperties";
	} 

	@Override
	public HashMap<String, Date> getCacheData() { 
		return getProperites().getCacheData();
	}

	@Override
	public Date getCacheData(String codeValue) { 
		return getProperites().getCacheData().get(codeValue);
	}

	@Override
	public ArrayList<Date> getCacheTypeData(String propertiesType) { 
		return getProperites().getCacheTypeData().get(propertiesType);
	}

	@Override
	public JSONArray getJSON(String propertiesType) { 
		return getProperites().getJsonTypeData().get(propertiesType);
	}

	/**
	 * No code or value is derived from a date, so putJsonTypeData adds an empty JSON object for
	 * each date.
	 */
	@Override
	public String getCode(java.sql.Date result) { 
		return null;
	}

	@Override
	public String getValue(java.sql.Date result) { 
		return null;
	}

	

}
