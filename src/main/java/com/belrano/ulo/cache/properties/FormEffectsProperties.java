/*
 * Typed view for FormEffectsObjectDataM items, read by code, by type name or as JSON through plain
 * map gets on the helper's properties holder.
 */
package com.belrano.ulo.cache.properties;

import com.belrano.core.ulo.common.model.FormEffectsObjectDataM;
import com.belrano.ulo.cache.helper.CachePropertiesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class FormEffectsProperties extends CachePropertiesHelper<FormEffectsObjectDataM> {
	   
	@Override
	public String getObjectType() { 
		return "FormEffectsProperties";
	} 

	@Override
	public HashMap<String,FormEffectsObjectDataM> getCacheData() {
		return getProperites().getCacheData();
	}

	@Override
	public FormEffectsObjectDataM getCacheData(String codeValue) {
		return getProperites().getCacheData().get(codeValue);
	}
	

	@Override
	public ArrayList<FormEffectsObjectDataM> getCacheTypeData(String propertiesType) {
		return getProperites().getCacheTypeData().get(propertiesType);
	}

	@Override
	public JSONArray getJSON(String propertiesType) {
		return getProperites().getJsonTypeData().get(propertiesType);
	}

	/**
	 * The config id becomes the JSON "code"; a null item throws NullPointerException here, and
	 * putJsonTypeData catches and prints it.
	 */
	@Override
	public String getCode(FormEffectsObjectDataM result) { 
		return result.getConfigId();
	}

	/**
	 * No value is supplied, so each JSON entry holds only "code".
	 */
	@Override
	public String getValue(FormEffectsObjectDataM result) { 
		return null;
	}

	

}
