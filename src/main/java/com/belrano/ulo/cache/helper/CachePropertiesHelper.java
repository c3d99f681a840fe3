/*
 * Base for cache objects that keeps a name, a type, an optional reference name and type, and the
 * CacheProperties holding the data, all set by one of the two init methods. The key-based getCode
 * and getValue look up the entry and pass it on to the subclass's object-based versions.
 */
package com.belrano.ulo.cache.helper;

import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.lookup.model.CacheProperties;

import java.util.Date;
import java.util.HashMap;

public abstract class CachePropertiesHelper<T> implements CachePropertiesInf<T> {
	private String name;
	private String type;
	
	private String nameRef;
	private String refType;
	
	/**
	 * Replaced by whichever init runs; until then it is a fresh CacheProperties.
	 */
	private CacheProperties<T> properites = new CacheProperties<T>();
	private Date createDate;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
	
	public String getNameRef() {
		return nameRef;
	}

	public String getRefType() {
		return refType;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void init(String name,String type, CacheProperties<T> properites) {
		this.name = name;
		this.type = type;
		this.properites = properites;
		this.setCreateDate();
	}

	public void init(String name,String type,String nameRef,String refType, CacheProperties<T> properites) {
		this.name = name;
		this.type = type;
		this.nameRef = nameRef;
		this.refType = refType;
		this.properites = properites;
		this.setCreateDate();
	}

	public CacheProperties<T> getProperites() {
		return properites;
	}
	
	/**
	 * A key that is missing from the cache data passes null to getCode(T), so the subclass decides
	 * the result for unknown keys.
	 */
	public String getCode(String codeValue){
		HashMap<String, T> cacheData = properites.getCacheData();
		return getCode(cacheData.get(codeValue));
	}
	
	public String getValue(String codeValue){
		HashMap<String, T> cacheData = properites.getCacheData();
		return getValue(cacheData.get(codeValue));
	}
	
	/**
	 * Sets createDate only the first time, so calling init again keeps the original creation time.
	 */
	private void setCreateDate() {
		if (createDate == null) {
			this.createDate = new Date();
		}
	}

}
