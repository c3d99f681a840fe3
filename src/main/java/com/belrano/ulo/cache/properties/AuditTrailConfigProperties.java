/*
 * Typed view over the helper's properties holder for AuditTrailConfigDataM items. Items are looked
 * up by code or by type name through plain map gets, which return null when the key is absent.
 */
package com.belrano.ulo.cache.properties;

import com.belrano.core.ulo.common.model.AuditTrailConfigDataM;
import com.belrano.ulo.cache.helper.CachePropertiesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class AuditTrailConfigProperties extends CachePropertiesHelper<AuditTrailConfigDataM> {
	   
	@Override
	public String getObjectType() { 
		return "AuditTrailConfigProperties";
	} 

	@Override
	public HashMap<String,AuditTrailConfigDataM> getCacheData() {
		return getProperites().getCacheData();
	}

	@Override
	public AuditTrailConfigDataM getCacheData(String codeValue) {
		return getProperites().getCacheData().get(codeValue);
	}
	

	@Override
	public ArrayList<AuditTrailConfigDataM> getCacheTypeData(String propertiesType) {
		return getProperites().getCacheTypeData().get(propertiesType);
	}

	@Override
	public JSONArray getJSON(String propertiesType) {
		return getProperites().getJsonTypeData().get(propertiesType);
	}

	/**
	 * Code and value are both null here, so JSON entries built for audit trail items through
	 * putJsonTypeData end up as empty objects.
	 */
	@Override
	public String getCode(AuditTrailConfigDataM result) { 
		return null;
	}

	@Override
	public String getValue(AuditTrailConfigDataM result) { 
		return null;
	}

	

}
