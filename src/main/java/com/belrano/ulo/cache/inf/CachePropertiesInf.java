/*
 * Contract for one named cache of entries of type T. It covers identity and optional reference
 * fields, access to the whole map or to a single entry, and lists and JSON per cache type. It also
 * covers code and value extraction, either from an entry or from its key. Implementations are set
 * up through one of the two init forms.
 */
package com.belrano.ulo.cache.inf;

import com.belrano.ulo.cache.lookup.model.CacheProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;

public interface CachePropertiesInf<T> {
	public String getName();
	public String getType();
	
	public String getNameRef();
	public String getRefType();
	public String getObjectType();
	
	public HashMap<String,T> getCacheData();
	public T getCacheData(String codeValue);
	public ArrayList<T> getCacheTypeData(String cacheType);
	public JSONArray getJSON(String cacheType);
	
	public void init(String name,String type,String nameRef,String refType, CacheProperties<T> properites);
	
	public void init(String name,String type, CacheProperties<T> properites);
	public CacheProperties<?> getProperites();
	
	public String getCode(T obj);
	public String getValue(T obj);
	
	public String getCode(String codeValue);
	public String getValue(String codeValue);
	
	public Date getCreateDate();
}
