/*
 * Maps an object-type name from CacheConstant.ObjectType to a new typed holder; ObjectProperties,
 * SmartFieldProperties and SmartImageProperties have no case here.
 */
package com.belrano.ulo.cache.properties;

import com.belrano.ulo.cache.constant.CacheConstant.ObjectType;
import com.belrano.ulo.cache.inf.CachePropertiesInf;

public class CachePropertiesFactory {
	/**
	 * A new holder of the class that a CacheConstant.ObjectType name names; null for any other name.
	 */
	public static CachePropertiesInf<?> getCacheProperties(String type){ 
		// Needed because a switch on a null String throws NullPointerException.
		if(type == null){
			return null;
		}
		// Each call constructs a new instance, and no instance is reused across calls.
		switch(type){
			case ObjectType.STRING: return new StringProperties();
			case ObjectType.DATE: return new DateProperties();
			case ObjectType.HASHMAP: return new HashMapProperties();
			case ObjectType.SERVICE_TYPE: return new ServiceTypeProperties();
			case ObjectType.FORM_EFFECT: return new FormEffectsProperties();
			case ObjectType.ARRAYLIST: return new ArrayListProperties();
			case ObjectType.FORM_MANDATORY: return new FormMandatoryProperties();
			case ObjectType.AUDITTRAIL_CONFIG: return new AuditTrailConfigProperties();
			default: return null;
		}
	}
}
