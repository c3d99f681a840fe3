/*
 * Writes an InfBatchConfig.properties file into a temporary folder and registers the
 * INFBATCH_CONFIG cache with that folder. It then checks that createOracleConnectionPool builds
 * each OracleDataSource from the file's keys: the URL, user and decoded password from each
 * database's own prefix, and the pool limits shared by both. It also checks
 * FLPPasswordUtil.decrypt directly.
 */
package com.belrano.ulo.cache.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.belrano.core.ulo.flp.util.FLPPasswordUtil;
import com.belrano.ulo.cache.TestDb;
import com.belrano.ulo.cache.controller.CacheController;
import com.belrano.ulo.cache.lookup.model.LookupCacheDataM;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.jdbc.pool.OracleDataSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * No Oracle server runs here, so the pools are configured and checked, never connected.
 */
public class OracleConnectionPoolControllerTest {

	/**
	 * getDeclaredMethod and setAccessible let the test read the password the data source holds,
	 * even if that getter is not public.
	 */
	private static String password(OracleDataSource ds) throws Exception {
		Method getPassword = OracleDataSource.class.getDeclaredMethod("getPassword");
		getPassword.setAccessible(true);
		return (String) getPassword.invoke(ds);
	}

	@Test
	public void configuresOnePoolPerDatabaseFromInfBatchConfig(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("resource"));
		Files.writeString(dir.resolve("resource/InfBatchConfig.properties"), String.join("\n",
				"CONNECTION_POOL_MIN_LIMIT=1", "CONNECTION_POOL_MAX_LIMIT=10", "CONNECTION_POOL_INITIAL_LIMIT=2",
				"CONNECTION_POOL_WAIT_TIME_OUT=30", "CONNECTION_POOL_VALIDATE_CONNECTION=true", "CONNECTION_POOL_ABANDON_TIME_OUT=60",
				"CONNECTION_POOL_INACTIVE_TIME_OUT=120", "CONNECTION_POOL_TIME_OUT_CHECK_INTERVAL=30",
				"ORIG_DB_HOST=jdbc:oracle:thin:@localhost:1521:ORIG", "ORIG_DB_USER=orig", "ORIG_DB_PASSWORD=b3JpZ3Bhc3M=",
				"ORIG_IAS_HOST=jdbc:oracle:thin:@localhost:1521:IAS", "ORIG_IAS_USER=ias", "ORIG_IAS_PASSWORD=aWFzcGFzcw=="));
		LookupCacheDataM lookup = TestDb.javaLookup("InfBatchCore", TestDb.create("pool"));
		// The fourth argument is the folder; the file is read from
		// resource/InfBatchConfig.properties beneath it.
		lookup.create("INFBATCH_CONFIG", 1, true, dir.toString());
		CacheController.startup(lookup);

		OracleDataSource orig = OracleConnectionPoolController.createOracleConnectionPool(CacheServiceLocator.ORIG_DB);
		assertEquals("jdbc:oracle:thin:@localhost:1521:ORIG", orig.getURL());
		assertEquals("orig", orig.getUser());
		// The expected value is the Base64 decoding of ORIG_DB_PASSWORD, so the pool holds the
		// clear text, not the encoded form.
		assertEquals("origpass", password(orig));
		assertEquals("jdbc/orig", orig.getConnectionCacheName());
		// MaxLimit comes from CONNECTION_POOL_MAX_LIMIT.
		assertEquals("10", orig.getConnectionCacheProperties().getProperty("MaxLimit"));
		// The driver's implicit connection cache reads these names and ignores any other.
		assertEquals("60", orig.getConnectionCacheProperties().getProperty("AbandonedConnectionTimeout"));
		// These come from CONNECTION_POOL_INACTIVE_TIME_OUT and
		// CONNECTION_POOL_TIME_OUT_CHECK_INTERVAL, under the driver's names.
		assertEquals("120", orig.getConnectionCacheProperties().getProperty("InactivityTimeout"));
		assertEquals("30", orig.getConnectionCacheProperties().getProperty("PropertyCheckInterval"));

		// IAS_DB reads the ORIG_IAS_ keys instead and gets its own cache name.
		OracleDataSource ias = OracleConnectionPoolController.createOracleConnectionPool(CacheServiceLocator.IAS_DB);
		assertEquals("ias", ias.getUser());
		assertEquals("iaspass", password(ias));
		assertEquals("jdbc/ias", ias.getConnectionCacheName());
	}

	@Test
	public void decryptGivesTheStoredPasswordInClearText() {
		assertEquals("secret", FLPPasswordUtil.decrypt(TestDb.ENCODED_PASSWORD));
		assertNull(FLPPasswordUtil.decrypt(null));
	}
}
