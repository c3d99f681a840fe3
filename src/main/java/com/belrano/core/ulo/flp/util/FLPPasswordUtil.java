package com.belrano.core.ulo.flp.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stored passwords (DatabaseProperties, INFBATCH_CONFIG *_DB_PASSWORD and ORIG_IAS_PASSWORD) are
 * kept as Base64 of the clear text.
 */
public class FLPPasswordUtil {

	/**
	 * Gives the clear text back; null stays null.
	 */
	public static String decrypt(String password) {
		if (password == null) {
			return null;
		}
		return new String(Base64.getDecoder().decode(password), StandardCharsets.UTF_8);
	}
}
