/*
 * Contract for a cache type handler: register a cache from a request, refresh it from its
 * CacheRegister, and report the request's cache type.
 */
package com.belrano.ulo.cache.inf;

import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;

public interface CacheTypeInf {
	public void refreshCache(CacheRegister cacheRegister);
	public void registerCache(CacheRequestDataM cacheRequest);
	public String getCacheType(CacheRequestDataM cacheRequest);
}
