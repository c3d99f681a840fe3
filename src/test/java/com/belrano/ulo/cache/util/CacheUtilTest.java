/*
 * Pins down CacheUtil's helpers with small fixed values: emptiness checks, rendering row values as
 * strings, number formatting, business-class matching, OS detection from os.name, the
 * GENERAL_PARAM-driven choice of config column, properties-file reads, and clearing a calendar's
 * time of day. Tests that change os.name restore the saved value in finally, so later tests see
 * the real one.
 */
package com.belrano.ulo.cache.util;

import static org.junit.jupiter.api.Assertions.*;

import com.belrano.ulo.cache.TestDb;
import com.belrano.ulo.cache.controller.CacheController;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CacheUtilTest {

	@Test
	public void emptyTreatsBlankNullTextEmptyCollectionsAndZeroIntegerAsEmpty() {
		assertTrue(CacheUtil.empty((String) null));
		assertTrue(CacheUtil.empty("  "));
		// Only lower-case "null" text counts as empty.
		assertTrue(CacheUtil.empty("null"));
		assertFalse(CacheUtil.empty("NULL"));
		assertTrue(CacheUtil.empty(new ArrayList<String>()));
		assertTrue(CacheUtil.empty((Object) new HashMap<String, String>()));
		// Among zero numbers only an Integer zero is empty; a Long zero is not.
		assertTrue(CacheUtil.empty((Object) Integer.valueOf(0)));
		assertFalse(CacheUtil.empty((Object) Long.valueOf(0)));
		assertTrue(CacheUtil.empty((Object) null));
	}

	@Test
	public void getValueTrimsFormatsDatesAndRoundsDecimals() {
		HashMap<String, Object> row = new HashMap<String, Object>();
		row.put("NAME", " Somchai ");
		row.put("BORN", Timestamp.valueOf("1990-07-04 13:45:00"));
		row.put("LOW", new BigDecimal("12.5"));
		row.put("HIGH", new BigDecimal("13.5"));
		row.put("COUNT", Integer.valueOf(3));
		// getValue trims strings, prints timestamps as day/month/year and rounds BigDecimal half
		// to even with no decimals: 12.5 gives 12 and 13.5 gives 14.
		assertEquals("Somchai", CacheUtil.getValue(row, "NAME"));
		assertEquals("04/07/1990", CacheUtil.getValue(row, "BORN"));
		assertEquals("12", CacheUtil.getValue(row, "LOW"));
		assertEquals("14", CacheUtil.getValue(row, "HIGH"));
		assertEquals("3", CacheUtil.getValue(row, "COUNT"));
		// A missing key or a null row gives "".
		assertEquals("", CacheUtil.getValue(row, "MISSING"));
		assertEquals("", CacheUtil.getValue(null, "NAME"));
		// With a pattern argument the string is not trimmed, a decimal follows the pattern (12.5
		// gives 12.50), and an Integer gives "".
		assertEquals(" Somchai ", CacheUtil.getValue(row, "NAME", "#"));
		assertEquals("12.50", CacheUtil.getValue(row, "LOW", "0.00"));
		assertEquals("", CacheUtil.getValue(row, "COUNT", "0"));
	}

	@Test
	public void formatUsesZeroOrTheDefaultForNull() {
		// Without a pattern two decimals are used, so 1234.567 gives 1234.57 and null gives 0.00.
		// The three-argument form returns the given default for null.
		assertEquals("0.00", CacheUtil.format(null));
		assertEquals("1234.57", CacheUtil.format(new BigDecimal("1234.567")));
		assertNull(CacheUtil.format(null, "#", null));
		assertEquals("-", CacheUtil.format(null, "#", "-"));
	}

	@Test
	public void businessClassesMatchPartByPartWithAllAsWildcard() {
		// ALL on either side matches any part, and case is ignored. A three-part first argument
		// matches a four-part second, but a two-part first argument does not match a three-part
		// second.
		assertTrue(CacheUtil.isMatchBusClass("A_B_C", "ALL_b_C_X"));
		assertTrue(CacheUtil.isMatchBusClass("HL_ALL_NEW", "hl_pl_new"));
		assertFalse(CacheUtil.isMatchBusClass("HL_PL_NEW", "HL_PL_OLD"));
		assertFalse(CacheUtil.isMatchBusClass("HL_PL", "HL_PL_NEW"));
		assertFalse(CacheUtil.isMatchBusClass(null, "HL_PL_NEW"));
	}

	@Test
	public void getOSNamesTheFamilyOrGivesTheLowerCasedName() {
		String os = System.getProperty("os.name");
		try {
			System.setProperty("os.name", "Windows 11");
			assertEquals(CacheUtil.OS.WINDOWS, CacheUtil.getOS());
			System.setProperty("os.name", "AIX");
			// AIX is counted in the LINUX family. A name matching no family comes back
			// lower-cased.
			assertEquals(CacheUtil.OS.LINUX, CacheUtil.getOS());
			System.setProperty("os.name", "Mac OS X");
			assertEquals(CacheUtil.OS.MAC, CacheUtil.getOS());
			System.setProperty("os.name", "SunOS");
			assertEquals(CacheUtil.OS.SOLARIS, CacheUtil.getOS());
			System.setProperty("os.name", "FreeBSD");
			assertEquals("freebsd", CacheUtil.getOS());
		} finally {
			System.setProperty("os.name", os);
		}
	}

	@Test
	public void configParamFieldIsParamValue2OnlyOnLinuxUnderUis() throws Exception {
		String url = TestDb.create("util_env", "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('ENVIRONMENT_SYSTEM', 'Uis')");
		CacheController.startup(TestDb.javaLookup("Master", url));
		String os = System.getProperty("os.name");
		try {
			// ENVIRONMENT_SYSTEM set to Uis selects PARAM_VALUE2 only together with a Linux
			// os.name.
			System.setProperty("os.name", "Linux");
			assertEquals("PARAM_VALUE2", CacheUtil.getConfigParamFieldName(1));
			System.setProperty("os.name", "Windows 11");
			assertEquals("PARAM_VALUE", CacheUtil.getConfigParamFieldName(1));
			System.setProperty("os.name", "Linux");
			// Changing the row after startup changes the answer, so the environment value is read
			// from the database at call time.
			TestDb.exec(url, "UPDATE GENERAL_PARAM SET PARAM_VALUE = 'web'");
			assertEquals("PARAM_VALUE", CacheUtil.getConfigParamFieldName(1));
		} finally {
			System.setProperty("os.name", os);
		}
	}

	@Test
	public void getPropertyConfigGivesTheValueNullOrEmptyOnFailure(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("env.properties"), "LOAD_STARTUP_CACHE=Y\n");
		// A found key gives its value, a missing key gives null, and an unreadable file gives "".
		assertEquals("Y", CacheUtil.getPropertyConfig(file.toString(), "LOAD_STARTUP_CACHE"));
		assertNull(CacheUtil.getPropertyConfig(file.toString(), "MISSING"));
		assertEquals("", CacheUtil.getPropertyConfig(dir.resolve("none.properties").toString(), "LOAD_STARTUP_CACHE"));
	}

	@Test
	public void setTimeToZeroKeepsTheDate() {
		Calendar cal = Calendar.getInstance();
		cal.set(2026, Calendar.DECEMBER, 17, 14, 30, 15);
		CacheUtil.setTimeToZero(cal);
		// None of the four time fields can be negative, so a zero sum means each is zero.
		assertEquals(0, cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND) + cal.get(Calendar.MILLISECOND));
		assertEquals(17, cal.get(Calendar.DAY_OF_MONTH));
		assertEquals(2026, cal.get(Calendar.YEAR));
	}
}
