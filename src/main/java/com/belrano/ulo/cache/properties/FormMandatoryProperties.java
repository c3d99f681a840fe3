/*
 * Typed view for FormMandatoryDataM items over the helper's properties holder. Each getter is a
 * single map lookup that returns null for an absent key.
 */
package com.belrano.ulo.cache.properties;

import com.belrano.core.ulo.common.model.FormMandatoryDataM;
import com.belrano.ulo.cache.helper.CachePropertiesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class FormMandatoryProperties extends CachePropertiesHelper<FormMandatoryDataM> {
	   
	@Override
	public String getObjectType() { 
		return "FormMandatoryProperties";
	} 

	@Override
	public HashMap<String,FormMandatoryDataM> getCacheData() {
		return getProperites().getCacheData();
	}

	@Override
	public FormMandatoryDataM getCacheData(String codeValue) {
		return getProperites().getCacheData().get(codeValue);
	}
	

	@Override
	public ArrayList<FormMandatoryDataM> getCacheTypeData(String propertiesType) {
		return getProperites().getCacheTypeData().get(propertiesType);
	}

	@Override
	public JSONArray getJSON(String propertiesType) {
		return getProperites().getJsonTypeData().get(propertiesType);
	}

	/**
	 * Neither code nor value is derived, so JSON entries built from these items through
	 * putJsonTypeData are empty objects. Lookups rely instead on the code passed to putCacheData.
	 */
	@Override
	public String getCode(FormMandatoryDataM result) { 
		return null;
	}

	@Override
	public String getValue(FormMandatoryDataM result) { 
		return null;
	}

	

}
