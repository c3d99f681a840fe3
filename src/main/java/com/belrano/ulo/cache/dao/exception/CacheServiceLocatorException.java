/*
 * Checked exception with the four usual constructors, optionally carrying a message and a cause,
 * and no state of its own.
 */
package com.belrano.ulo.cache.dao.exception;

public class CacheServiceLocatorException extends Exception {

	public CacheServiceLocatorException() {}

	public CacheServiceLocatorException(String message) {
		super(message);
	}

	public CacheServiceLocatorException(String message, Throwable cause) {
		super(message, cause);
	}

	public CacheServiceLocatorException(Throwable cause) {
		super(cause);
	}

}
