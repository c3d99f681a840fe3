/*
 * Runs each SQLQueryController method against two databases registered for dbType 1 and 2. It also
 * checks the value each method returns when its query cannot run: an empty map, list or JSON
 * array, null, or -1.
 */
package com.belrano.ulo.cache.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.belrano.ulo.cache.TestDb;
import com.belrano.ulo.cache.controller.CacheController;
import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.lookup.model.LookupCacheDataM;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class SQLQueryControllerTest {
	private final SQLQueryController query = new SQLQueryController();

	@BeforeAll
	public static void startup() throws Exception {
		String orig = TestDb.create("query_orig", "INSERT INTO GENERAL_PARAM VALUES ('HOME', '/opt/app', '/srv/app')",
				"INSERT INTO MS_SERVER_INFO VALUES ('http://orig-1'), ('http://orig-2')",
				"INSERT INTO MS_APPLICATION_DATE VALUES (DATE '2026-01-15', 3)");
		// The MS_SERVER_INFO row here is a decoy: getServerInfo on dbType 2 must read
		// IM_M_SERVER_INFO and return only its row.
		String im = TestDb.create("query_im", "INSERT INTO IM_M_SERVER_INFO VALUES ('http://im-1')", "INSERT INTO MS_SERVER_INFO VALUES ('http://wrong')");
		LookupCacheDataM lookup = TestDb.javaLookup("Master", orig);
		lookup.createDatabase(2, im, "sa", TestDb.ENCODED_PASSWORD);
		CacheController.startup(lookup);
	}

	/**
	 * loadPropertiesType stays false, since these queries only return rows.
	 */
	private static SQLQueryDataM sql(String sql, int dbType) {
		SQLQueryDataM sqlQuery = new SQLQueryDataM();
		sqlQuery.setSQL(sql);
		sqlQuery.setDbType(dbType);
		return sqlQuery;
	}

	@Test
	public void queriesRowsOptionsParamsServersAndDates() {
		assertEquals("/opt/app", query.loadResult(sql("SELECT * FROM GENERAL_PARAM", 1)).get("PARAM_VALUE"));
		assertEquals(2, query.loadResults(sql("SELECT * FROM MS_SERVER_INFO", 1)).size());
		assertEquals("[{\"code\":\"HOME\",\"value\":\"/opt/app\"}]",
				query.loadOptions(sql("SELECT PARAM_CODE CODE, PARAM_VALUE VALUE FROM GENERAL_PARAM", 1)).toString());
		assertEquals("/opt/app", query.getGeneralParam(1, "HOME"));
		assertEquals("/srv/app", query.getGeneralParam(1, "HOME", "PARAM_VALUE2"));
		assertNull(query.getGeneralParam(1, "MISSING"));
		assertEquals(Arrays.asList("http://orig-1", "http://orig-2"), query.getServerInfo(1));
		assertEquals(Arrays.asList("http://im-1"), query.getServerInfo(2));
		assertEquals(LocalDate.of(2026, 1, 15), query.getApplicationDate(1).toLocalDate());
		assertEquals(3, query.getRelativeDate(1));

		// Sets RELATIVE_DATE to 5 and APPLICATION_DATE to today plus 5 days, so both reads below
		// change.
		query.updateApplicaitonDate(1, 5);
		assertEquals(5, query.getRelativeDate(1));
		assertEquals(LocalDate.now().plusDays(5), query.getApplicationDate(1).toLocalDate());
	}

	@Test
	public void aFailingQueryGivesItsFallbackValue() {
		assertTrue(query.loadResult(sql("SELECT * FROM NO_SUCH_TABLE", 1)).isEmpty());
		// dbType 99 is not registered here, so the call falls back to an empty list.
		assertTrue(query.loadResults(sql("SELECT * FROM MS_SERVER_INFO", 99)).isEmpty());
		assertEquals(0, query.loadOptions(sql("SELECT * FROM NO_SUCH_TABLE", 1)).length());
		assertNull(query.getGeneralParam(99, "HOME"));
		// The row exists but the column does not, so the lookup fails and gives null.
		assertNull(query.getGeneralParam(1, "HOME", "NO_SUCH_COLUMN"));
		// getServerInfo falls back to null, not to an empty list.
		assertNull(query.getServerInfo(99));
		// The second database has no MS_APPLICATION_DATE row, so the date comes back null and the
		// relative date -1.
		assertNull(query.getApplicationDate(2));
		assertEquals(-1, query.getRelativeDate(2));
	}
}
