/*
 * Keeps a static registry from a bundle base name to a URLClassLoader rooted at a file path,
 * filled by init and read by get. init also sets a shared flag that isUsed reports, and the flag
 * is never cleared.
 */
package com.belrano.core.ulo.common.message;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Locale;

import org.apache.log4j.Logger;

public class ResourceBundleUtil {
	private static transient Logger logger = Logger.getLogger(ResourceBundleUtil.class);
	private static HashMap<String, URLClassLoader> classLoaderHash = new HashMap<String, URLClassLoader> ();
	private static boolean used = false;
	public ResourceBundleUtil() {		
	}
	public static void init (String baseName, Locale locale, String resourcePath) {
		used = true;
		logger.debug("baseName >> "+baseName);
		URL resourceUrl = null;
		File fl = new File(resourcePath);
		try {
			resourceUrl = fl.toURI().toURL();
		} catch (MalformedURLException e) {
			logger.fatal("ERROR",e);
		}
		URLClassLoader loader = new URLClassLoader(new URL[] {resourceUrl});
		// Calling init again with the same base name replaces the earlier loader, and get returns
		// null for names never registered.
		classLoaderHash.put(baseName, loader);
	}
	
	public static boolean isUsed() 
	{
		return used;
	}
	public static URLClassLoader get(String baseName) {
		return classLoaderHash.get(baseName);
	}
}
