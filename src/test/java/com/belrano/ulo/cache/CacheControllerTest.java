/*
 * Exercises CacheController end to end on H2 databases made by TestDb. The controller and
 * CacheServiceLocator keep static state, so each test calls startup with its own lookup before
 * reading. Anything a test changes for the whole JVM, such as the JNDI prefix or os.name, is put
 * back in a finally block.
 */
package com.belrano.ulo.cache;

import static org.junit.jupiter.api.Assertions.*;

import com.belrano.ulo.cache.controller.CacheController;
import com.belrano.ulo.cache.dao.CacheServiceLocator;
import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.lookup.model.LookupCacheDataM;
import com.belrano.ulo.cache.store.CacheStoreManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CacheControllerTest {

	/**
	 * Gives null when the cache has no row for the code, as after clear.
	 */
	private static String paramValue(String code) {
		HashMap<String, Object> row = CacheController.getCacheData("GENERAL_PARAM", code);
		return row == null ? null : (String) row.get("PARAM_VALUE");
	}

	@Test
	public void startsInJavaRuntimeLoadingOnlyStartupCachesAtOnce() throws Exception {
		// Only GENERAL_PARAM is flagged for startup, so it alone is in the store right after
		// startup; REPORT_PARAM is registered but loaded by its first read.
		String url = TestDb.create("ctl_java", "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('BANK', 'Belrano')",
				"INSERT INTO MS_REPORT_PARAM VALUES ('RPT', 'TITLE', 'Daily')");
		LookupCacheDataM lookup = TestDb.javaLookup("Master", url);
		lookup.create("GENERAL_PARAM", 1, true);
		lookup.create("REPORT_PARAM", 1, false);
		CacheController.startup(lookup);

		assertEquals("JAVA", CacheController.getRuntime());
		assertEquals(url, CacheController.getDatabaseProperties(1).getHost());
		assertEquals("com.belrano.ulo.cache.type.GeneralParamType", CacheController.getCacheRegister("GENERAL_PARAM").getClassName());
		assertEquals(1, CacheController.getCacheRegisters("REPORT_PARAM").size());
		assertNotNull(CacheStoreManager.getCacheProperties("GENERAL_PARAM"));
		assertNull(CacheStoreManager.getCacheProperties("REPORT_PARAM"));

		assertEquals("Belrano", paramValue("BANK"));
		// The expected code joins the report's two key columns with an underscore: RPT and TITLE
		// give RPT_TITLE.
		assertEquals("Daily", CacheController.getCacheProperties("REPORT_PARAM").getValue("RPT_TITLE"));
	}

	@Test
	public void startsInServerRuntimeThroughJndiByDbType() throws Exception {
		String orig = TestDb.create("ctl_orig", "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('DB', 'orig')");
		String im = TestDb.create("ctl_im", "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('DB', 'im')");
		String widget = TestDb.create("ctl_widget", "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('DB', 'widget')");
		// The prefix is static, so it is reset in finally for the tests that follow.
		CacheServiceLocator.setJAVA_ENV("java:comp/env/");
		try {
			// serverLookup binds a data source for each JNDI name and registers no database, so in
			// the SERVER runtime connections come only from JNDI.
			LookupCacheDataM lookup = TestDb.serverLookup("ORIG", "java:comp/env/jdbc/orig", orig, "java:comp/env/jdbc/im", im,
					"java:comp/env/jdbc/widget", widget);
			lookup.create("GENERAL_PARAM", 1, true);
			CacheController.startup(lookup);

			assertEquals("SERVER", CacheController.getRuntime());
			assertEquals("orig", paramValue("DB"));
			SQLQueryController query = new SQLQueryController();
			assertEquals("im", query.getGeneralParam(CacheServiceLocator.IM_DB, "DB"));
			assertEquals("widget", query.getGeneralParam(CacheServiceLocator.WIDGET, "DB"));
			// An unknown dbType such as 99 falls back to the original database here.
			assertEquals("orig", query.getGeneralParam(99, "DB"));
			try (Connection conn = CacheServiceLocator.getInstance().getDataSource(CacheServiceLocator.IM_DB).getConnection()) {
				// H2 reports the URL without its settings suffix, which shows that each dbType
				// reached its own database.
				assertEquals("jdbc:h2:mem:ctl_im", conn.getMetaData().getURL());
			}
			try (Connection conn = CacheServiceLocator.getInstance().getDataSource(CacheServiceLocator.WIDGET).getConnection()) {
				assertEquals("jdbc:h2:mem:ctl_widget", conn.getMetaData().getURL());
			}
		} finally {
			CacheServiceLocator.setJAVA_ENV("");
		}
	}

	@Test
	public void readsDataTypeListsJsonCodesAndValues() throws Exception {
		String url = TestDb.create("ctl_read", "CREATE TABLE MS_BANK (BANK_CODE VARCHAR2(10), BANK_NAME VARCHAR2(50), ACTIVE_STATUS VARCHAR2(1))",
				"INSERT INTO MS_BANK VALUES ('001', 'First', 'A'), ('002', 'Second', 'I')",
				"INSERT INTO METAB_CACHE VALUES ('Bank', NULL, 1, 'SELECT BANK_CODE CODE, BANK_NAME VALUE, ACTIVE_STATUS FROM MS_BANK ORDER BY 1')");
		LookupCacheDataM lookup = TestDb.javaLookup("Master", url);
		lookup.create("METAB_CACHE", 1, "METAB_CACHE", false);
		CacheController.startup(lookup);

		HashMap<String, Object> first = CacheController.getCacheData("Bank", "001");
		assertEquals("First", first.get("VALUE"));
		assertEquals(2, CacheController.getCacheData("Bank").size());
		CachePropertiesInf<HashMap<String, Object>> bank = CacheController.getCacheProperties("Bank");
		// 002 is inactive, so ALL holds both rows while the ACTIVE type A, and its JSON, hold only
		// 001.
		assertEquals(2, bank.getCacheTypeData("ALL").size());
		assertEquals(1, bank.getCacheTypeData("A").size());
		assertEquals("[{\"code\":\"001\",\"value\":\"First\"}]", bank.getJSON("A").toString());
		assertEquals("002", bank.getCode("002"));
		assertEquals("Second", bank.getValue("002"));
		// Unknown cache names give null from each getter rather than an exception.
		assertNull(CacheController.getCacheData("NoSuchCache", "001"));
		assertNull(CacheController.getCacheData("NoSuchCache"));
		assertNull(CacheController.getCacheProperties("NoSuchCache"));
	}

	@Test
	public void refreshesFromTheSourceAndStartsAgainAfterClear() throws Exception {
		String url = TestDb.create("ctl_refresh", "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('RATE', '1')",
				"INSERT INTO CACHE_PARAMETER VALUES ('TTL', '60')");
		LookupCacheDataM lookup = TestDb.javaLookup("Master", url);
		lookup.create("GENERAL_PARAM", 1, true);
		lookup.create("CACHE_PARAMETER", 1, true);
		CacheController.startup(lookup);
		assertEquals("1", paramValue("RATE"));

		TestDb.exec(url, "UPDATE GENERAL_PARAM SET PARAM_VALUE = '2'");
		// The update is not seen until a refresh.
		assertEquals("1", paramValue("RATE"));
		CacheController.refreshCache("GENERAL_PARAM");
		assertEquals("2", paramValue("RATE"));

		TestDb.exec(url, "UPDATE GENERAL_PARAM SET PARAM_VALUE = '3'");
		// refreshDataFlag reloads nothing itself; it clears the flag, and the next read reloads,
		// giving 3 and setting the flag again.
		CacheController.refreshDataFlag("GENERAL_PARAM");
		assertFalse(CacheController.getCacheRegister("GENERAL_PARAM").isRefreshCacheData());
		assertEquals("3", paramValue("RATE"));
		assertTrue(CacheController.getCacheRegister("GENERAL_PARAM").isRefreshCacheData());

		TestDb.exec(url, "UPDATE GENERAL_PARAM SET PARAM_VALUE = '4'", "UPDATE CACHE_PARAMETER SET CACHE_VALUE = '90'");
		// refreshCacheAll reloads every registered cache, so the changes to both tables show.
		CacheController.refreshCacheAll();
		assertEquals("4", paramValue("RATE"));
		assertEquals("90", CacheController.getCacheProperties("CACHE_PARAMETER").getValue("TTL"));

		CacheController.clear();
		assertNull(paramValue("RATE"));
		// After clear, startup with the same lookup loads the caches again. A second startup still
		// leaves two registers, not four, so registrations are not duplicated.
		CacheController.startup(lookup);
		assertEquals("4", paramValue("RATE"));
		CacheController.startup(lookup);
		assertEquals(2, CacheStoreManager.getCacheRegisters().size());
	}

	@Test
	public void loadCacheOnStartupReadsTheEnvironmentConfigFile(@TempDir Path dir) throws Exception {
		// PARAM_VALUE of ENVIRONMENT_CONFIG names the file holding Y, and PARAM_VALUE2 names the
		// file holding N.
		Path on = Files.writeString(dir.resolve("on.properties"), "LOAD_STARTUP_CACHE=Y\n");
		Path off = Files.writeString(dir.resolve("off.properties"), "LOAD_STARTUP_CACHE=N\n");
		String url = TestDb.create("ctl_startup", "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE, PARAM_VALUE2) VALUES ('ENVIRONMENT_CONFIG', '"
				+ on + "', '" + off + "')");
		CacheController.startup(TestDb.javaLookup("Master", url));
		// With no ENVIRONMENT_SYSTEM row, the PARAM_VALUE file is read, so the result is true.
		assertTrue(CacheController.loadCacheOnStartup(1));

		TestDb.exec(url, "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('ENVIRONMENT_SYSTEM', 'UIS')");
		String os = System.getProperty("os.name");
		try {
			// With ENVIRONMENT_SYSTEM set to UIS, the assertions expect a Linux os.name to give
			// false, from the PARAM_VALUE2 file, and a Windows one to give true.
			System.setProperty("os.name", "Linux");
			assertFalse(CacheController.loadCacheOnStartup(1));
			System.setProperty("os.name", "Windows 11");
			assertTrue(CacheController.loadCacheOnStartup(1));
		} finally {
			// os.name applies to the whole JVM, so it is restored for other tests.
			System.setProperty("os.name", os);
		}
		TestDb.exec(url, "DELETE FROM GENERAL_PARAM");
		// With no ENVIRONMENT_CONFIG row there is no file to read, and the result is false.
		assertFalse(CacheController.loadCacheOnStartup(1));
	}
}
