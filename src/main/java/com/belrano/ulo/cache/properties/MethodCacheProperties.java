/*
 * Holds one cached method result together with its cache name, unique key and expiry time.
 * isExpired compares the expiry against the clock on each call.
 */
package com.belrano.ulo.cache.properties;

import java.util.Date;

public class MethodCacheProperties<T> {
	private String cacheName; 
	private String cacheUniqueKey;
	private Date expiryDate;
	private T data;

	
	public String getCacheUniqueKey() {
		return cacheUniqueKey;
	}
	public void setCacheUniqueKey(String cacheUniqueKey) {
		this.cacheUniqueKey = cacheUniqueKey;
	}
	public String getCacheName() {
		return cacheName;
	}
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}
	public Date getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	} 
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}
	/**
	 * A null expiry counts as expired. The check is strict: with expiry at 1000 ms, a call at 1000
	 * ms is still valid and one at 1001 ms is expired.
	 */
	public boolean isExpired(){
		if(expiryDate == null){
			return true;
		}
		Date now = new Date();
		if(now.getTime() > expiryDate.getTime()){
			return true;
		}
		return false;
	}
}
