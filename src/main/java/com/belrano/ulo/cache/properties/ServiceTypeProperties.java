/*
 * Typed view for ServiceTypeDataM items, read by code, by type name or as JSON through plain map
 * lookups on the helper's properties holder.
 */
package com.belrano.ulo.cache.properties;

import com.belrano.service.common.model.ServiceTypeDataM;
import com.belrano.ulo.cache.helper.CachePropertiesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class ServiceTypeProperties extends CachePropertiesHelper<ServiceTypeDataM> {
	   
	@Override
	public String getObjectType() { 
		return "ServiceTypeProperties";
	} 

	@Override
	public HashMap<String,ServiceTypeDataM> getCacheData() {
		return getProperites().getCacheData();
	}

	@Override
	public ServiceTypeDataM getCacheData(String codeValue) {
		return getProperites().getCacheData().get(codeValue);
	}
	 

	@Override
	public ArrayList<ServiceTypeDataM> getCacheTypeData(String propertiesType) {
		return getProperites().getCacheTypeData().get(propertiesType);
	}

	@Override
	public JSONArray getJSON(String propertiesType) {
		return getProperites().getJsonTypeData().get(propertiesType);
	}

	/**
	 * The service id becomes the JSON "code" and the service name the "value", so a service with
	 * id "S1" and name "Loan" yields {"code":"S1","value":"Loan"}. A null item throws here, and
	 * putJsonTypeData prints the error and skips it.
	 */
	@Override
	public String getCode(ServiceTypeDataM result) { 
		return result.getServiceId();
	}

	@Override
	public String getValue(ServiceTypeDataM result) { 
		return result.getServiceName();
	}

	

}
