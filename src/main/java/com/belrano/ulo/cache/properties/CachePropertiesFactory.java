package com.belrano.ulo.cache.properties;

import com.belrano.ulo.cache.inf.CachePropertiesInf;

public class CachePropertiesFactory {
	/**
	 * Every call returns null, whatever type is passed.
	 */
	public static CachePropertiesInf<?> getCacheProperties(String type){ 
		return null;
	}
}
