/*
 * Registers two caches on an in-memory database and reads them through CacheController's static
 * methods, which keep the loaded data between calls. The setup connection is closed before
 * startup, so the cache opens its own connections to the same database. A row changed afterwards
 * shows up only after refreshCache.
 */
import com.belrano.ulo.cache.constant.CacheConstant;
import com.belrano.ulo.cache.controller.CacheController;
import com.belrano.ulo.cache.lookup.model.LookupCacheDataM;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Base64;
import java.util.HashMap;

/**
 * Makes an H2 database (Oracle mode, standing in for Oracle) from schema.sql, starts the cache in
 * the JAVA runtime, reads values, changes a row and refreshes the cache.
 */
public class CacheExample {
	public static void main(String[] args) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive when the setup connection closes,
		// and NON_KEYWORDS=VALUE lets VALUE serve as a column alias.
		String url = "jdbc:h2:mem:example;MODE=Oracle;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";
		try (Connection conn = DriverManager.getConnection(url, "sa", "secret"); Statement st = conn.createStatement()) {
			st.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
			st.execute("INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('COMPANY_NAME', 'Belrano Finance')");
			st.execute("CREATE TABLE MS_TITLE (TITLE_CODE VARCHAR2(10), TITLE_DESC VARCHAR2(50), ACTIVE_STATUS VARCHAR2(1))");
			st.execute("INSERT INTO MS_TITLE VALUES ('MR', 'Mister', 'A'), ('MRS', 'Missis', 'A'), ('DR', 'Doctor', 'I')");
			// The query aliases its columns to CODE and VALUE, which getValue and getJSON read,
			// and keeps ACTIVE_STATUS, so the ACTIVE list read below holds MR and MRS but not DR.
			st.execute("INSERT INTO METAB_CACHE (CACHENAME, CS_DB, CS_SQL) VALUES ('Title', 1,"
					+ " 'SELECT TITLE_CODE CODE, TITLE_DESC VALUE, ACTIVE_STATUS FROM MS_TITLE')");
		}

		LookupCacheDataM lookup = new LookupCacheDataM();
		lookup.setLookupName(CacheConstant.LookupName.MASTER);
		lookup.setRuntime(CacheConstant.Runtime.JAVA);
		// The password is stored encoded, as FLPPasswordUtil.decrypt reads it.
		lookup.createDatabase(1, url, "sa", Base64.getEncoder().encodeToString("secret".getBytes(StandardCharsets.UTF_8)));
		lookup.create(CacheConstant.CacheType.GENERAL_PARAM, 1, true);
		// This cache is not loaded at startup; caches it defines, such as Title, load on their
		// first read.
		lookup.create(CacheConstant.CacheType.METAB_CACHE, 1, "METAB_CACHE", false);
		CacheController.startup(lookup);

		HashMap<String, Object> param = CacheController.getCacheData("GENERAL_PARAM", "COMPANY_NAME");
		System.out.println("GENERAL_PARAM COMPANY_NAME = " + param.get("PARAM_VALUE"));
		System.out.println("Title MR = " + CacheController.getCacheProperties("Title").getValue("MR"));
		System.out.println("Title ACTIVE = " + CacheController.getCacheProperties("Title").getJSON(CacheConstant.PropertiesType.ACTIVE));

		// The row is changed through a separate connection, so the cached COMPANY_NAME keeps the
		// old value until the refresh below.
		try (Connection conn = DriverManager.getConnection(url, "sa", "secret"); Statement st = conn.createStatement()) {
			st.execute("UPDATE GENERAL_PARAM SET PARAM_VALUE = 'Belrano Leasing' WHERE PARAM_CODE = 'COMPANY_NAME'");
		}
		CacheController.refreshCache("GENERAL_PARAM");
		param = CacheController.getCacheData("GENERAL_PARAM", "COMPANY_NAME");
		System.out.println("after refreshCache, GENERAL_PARAM COMPANY_NAME = " + param.get("PARAM_VALUE"));
	}
}
