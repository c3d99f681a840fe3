/*
 * Keeps one cache's loaded items in three forms: a map from unique code to item, a map from type
 * name to a list of items, and a map from type name to a JSON array of code/value objects. Each
 * put method creates its group the first time that group is used. putJsonTypeData asks a
 * CachePropertiesInf for each item's code and value, so the typed property classes decide what
 * goes into the JSON.
 */
package com.belrano.ulo.cache.lookup.model;

import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.util.CacheUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class CacheProperties<T> implements Serializable,Cloneable {
	private static transient Logger logger = Logger.getLogger(CacheProperties.class);
	private HashMap<String,T> cacheData;  
	private HashMap<String,ArrayList<T>> cacheTypeData;  
	private HashMap<String,JSONArray> jsonTypeData;  
	
	
	public CacheProperties() {
		cacheData = new HashMap<String,T>(); 
		cacheTypeData = new HashMap<String,ArrayList<T>>(); 
		jsonTypeData = new HashMap<String,JSONArray>(); 
	}
	
	public HashMap<String, T> getCacheData() {
		return cacheData;
	}
	public void setCacheData(HashMap<String, T> cacheData) {
		this.cacheData = cacheData;
	}
	public HashMap<String, ArrayList<T>> getCacheTypeData() {
		return cacheTypeData;
	}
	public void setCacheTypeData(HashMap<String, ArrayList<T>> cacheTypeData) {
		this.cacheTypeData = cacheTypeData;
	}
	public HashMap<String, JSONArray> getJsonTypeData() {
		return jsonTypeData;
	}
	public void setJsonTypeData(HashMap<String, JSONArray> jsonTypeData) {
		this.jsonTypeData = jsonTypeData;
	}

	
	/**
	 * Appends in call order and keeps duplicates, so adding the same item twice under type "A"
	 * gives a two-element list.
	 */
	public void putCacheTypeData(String propertiesType,T objectValue){
		ArrayList<T> cacheType = cacheTypeData.get(propertiesType);
		if(cacheType==null){
			cacheType = new ArrayList<T>();
			cacheTypeData.put(propertiesType, cacheType);
		}
		cacheType.add(objectValue);
	}
	  
	public void putJsonTypeData(String propertiesType,T objectValue,CachePropertiesInf<T> properties){
		JSONArray jsonType = jsonTypeData.get(propertiesType);
		// The array is registered before the try, so a failed conversion still leaves an empty
		// array under that type.
		if(jsonType==null){
			jsonType = new JSONArray();
			jsonTypeData.put(propertiesType, jsonType);
		}
		// In org.json a null code or value leaves that key out, so a class whose getCode and
		// getValue both return null adds empty objects. Any exception is printed and not rethrown,
		// and that item is skipped.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("code", properties.getCode(objectValue));
			jsonObject.put("value", properties.getValue(objectValue));
			jsonType.put(jsonObject);
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	
	/**
	 * The first write wins: a second item with code "X" is ignored, and codes that CacheUtil.empty
	 * reports as empty are never stored.
	 */
	public void putCacheData(String codeValue,T objectValue){
		if(!CacheUtil.empty(codeValue) && !cacheData.containsKey(codeValue)){ 
		    cacheData.put(codeValue, objectValue);
		}
	}
	
}
