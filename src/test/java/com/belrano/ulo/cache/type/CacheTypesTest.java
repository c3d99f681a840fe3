/*
 * Starts the cache controller on a test database for one group of cache types at a time and reads
 * back what each type loaded. The types covered are METAB_CACHE rows with their queries,
 * properties files found by path or through GENERAL_PARAM, rows keyed by code, JavaScript variable
 * strings built from constants and message bundles, and a Lucene index. Each test builds a fresh
 * lookup with TestDb, registers types with create, then calls CacheController.startup. As the
 * second half of two tests shows, a new startup replaces what the earlier one loaded.
 */
package com.belrano.ulo.cache.type;

import static org.junit.jupiter.api.Assertions.*;

import com.belrano.core.ulo.common.message.ResourceBundleUtil;
import com.belrano.service.common.model.ServiceTypeDataM;
import com.belrano.ulo.cache.TestDb;
import com.belrano.ulo.cache.controller.CacheController;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.lookup.model.LookupCacheDataM;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CacheTypesTest {
	/**
	 * JUnit injects a new directory per test for the properties files each test writes.
	 */
	@TempDir
	Path dir;

	/**
	 * BUS_CLASS_ID lets the ORIG test file rows by business class, while the Master test's query
	 * does not select it.
	 */
	private static final String TITLES = "CREATE TABLE MS_TITLE (TITLE_CODE VARCHAR2(10), TITLE_DESC VARCHAR2(50), ACTIVE_STATUS VARCHAR2(1), BUS_CLASS_ID VARCHAR2(30))";

	@Test
	public void metabCacheRegistersEachRowOrOnlyTheNamedOnes() throws Exception {
		// The three METAB_CACHE rows cover a null class name, an empty class name and a manual
		// type class. The first two use the default loader, where the CODE and VALUE columns give
		// the lookup pairs and ACTIVE_STATUS groups them for getJSON.
		String url = TestDb.create("type_metab", TITLES,
				"INSERT INTO MS_TITLE VALUES ('MR', 'Mister', 'A', 'ALL_ALL_ALL'), ('DR', 'Doctor', 'I', 'ALL_ALL_ALL')",
				"CREATE TABLE MS_FORM (FORM_ID VARCHAR2(10), FORM_NAME VARCHAR2(50))",
				"INSERT INTO MS_FORM VALUES ('F1', 'Applicant')",
				"INSERT INTO METAB_CACHE VALUES ('Title', NULL, 1, 'SELECT TITLE_CODE CODE, TITLE_DESC VALUE, ACTIVE_STATUS FROM MS_TITLE')",
				"INSERT INTO METAB_CACHE VALUES ('Gender', '', 1, 'SELECT ''M'' CODE, ''Male'' VALUE FROM DUAL')",
				"INSERT INTO METAB_CACHE VALUES ('Form', 'com.belrano.ulo.cache.type.manual.FormType', 1, 'SELECT * FROM MS_FORM')");
		LookupCacheDataM lookup = TestDb.javaLookup("Master", url);
		lookup.create("METAB_CACHE", 1, "METAB_CACHE", false);
		CacheController.startup(lookup);

		assertEquals("Doctor", CacheController.getCacheProperties("Title").getValue("DR"));
		assertEquals("Male", CacheController.getCacheProperties("Gender").getValue("M"));
		// Only MR has status A, so DR is left out of the JSON list, though getValue above still
		// finds it.
		assertEquals("[{\"code\":\"MR\",\"value\":\"Mister\"}]", CacheController.getCacheProperties("Title").getJSON("A").toString());
		assertEquals("com.belrano.ulo.cache.type.manual.FormType", CacheController.getCacheRegister("Form").getClassName());
		HashMap<String, Object> form = CacheController.getCacheData("Form", "F1");
		assertEquals("Applicant", form.get("FORM_NAME"));
		// Form is registered under its own class, so the METAB_CACHE register list holds only the
		// two default-loaded names, in row order.
		assertEquals(Arrays.asList("Title", "Gender"), CacheController.getCacheRegisters("METAB_CACHE").stream().map(r -> r.getCacheName()).toList());

		lookup = TestDb.javaLookup("Master", url);
		// Passing a name list limits loading to the listed rows: after this startup, Title and
		// Form are no longer registered and Gender still is.
		lookup.create("METAB_CACHE", 1, "METAB_CACHE", true, Arrays.asList("Gender"));
		CacheController.startup(lookup);
		assertNull(CacheController.getCacheRegister("Title"));
		assertNull(CacheController.getCacheRegister("Form"));
		assertEquals("Male", CacheController.getCacheProperties("Gender").getValue("M"));
	}

	@Test
	public void metabCacheUnderOrigFilesRowsByBusinessClass() throws Exception {
		// The query orders codes descending, so MR comes before KHUN. Each business-class list
		// keeps that order.
		String url = TestDb.create("type_orig", TITLES,
				"INSERT INTO BUSINESS_CLASS VALUES ('ALL_ALL_ALL'), ('HL_PL_NEW'), ('CC_CARD_NEW')",
				"INSERT INTO MS_TITLE VALUES ('MR', 'Mister', 'A', 'ALL_ALL_ALL'), ('KHUN', 'Khun', 'A', 'HL_ALL_ALL')",
				"INSERT INTO METAB_CACHE VALUES ('Title', NULL, 1, 'SELECT TITLE_CODE CODE, TITLE_DESC VALUE, ACTIVE_STATUS, BUS_CLASS_ID FROM MS_TITLE ORDER BY 1 DESC')");
		LookupCacheDataM lookup = TestDb.serverLookup("ORIG", "jdbc/orig", url);
		lookup.create("METAB_CACHE", 1, "METAB_CACHE", true);
		CacheController.startup(lookup);

		CachePropertiesInf<HashMap<String, Object>> title = CacheController.getCacheProperties("Title");
		// MR's ALL_ALL_ALL lands in both HL_PL_NEW and CC_CARD_NEW, while KHUN's HL_ALL_ALL lands
		// only in the HL class.
		assertEquals("[{\"code\":\"MR\",\"value\":\"Mister\"},{\"code\":\"KHUN\",\"value\":\"Khun\"}]", title.getJSON("HL_PL_NEW").toString());
		assertEquals("[{\"code\":\"MR\",\"value\":\"Mister\"}]", title.getJSON("CC_CARD_NEW").toString());
		// ALL_ALL_ALL gets no JSON list of its own, yet the type data under ALL holds both rows.
		assertNull(title.getJSON("ALL_ALL_ALL"));
		assertEquals(2, title.getCacheTypeData("ALL").size());
	}

	@Test
	public void systemConfigAndConstantReadAPropertiesFileFromThePathOrGeneralParam() throws Exception {
		// EMPTY= checks that a key with no value is kept as "" rather than dropped.
		Path config = Files.writeString(dir.resolve("config.properties"), "MODE=batch\nEMPTY=\n");
		Path constant = Files.writeString(dir.resolve("constant.properties"), "MAX_ROWS=50\n");
		// GENERAL_PARAM supplies the file paths: ENVIRONMENT_CONFIG for SYSTEM_CONFIG and
		// ENVIRONMENT_CONSTANT for SYSTEM_CONSTANT.
		String url = TestDb.create("type_config", "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('ENVIRONMENT_CONFIG', '" + config
				+ "'), ('ENVIRONMENT_CONSTANT', '" + constant + "')");
		LookupCacheDataM lookup = TestDb.javaLookup("Master", url);
		lookup.create("SYSTEM_CONFIG", 1, true);
		lookup.create("SYSTEM_CONSTANT", 1, false);
		CacheController.startup(lookup);
		assertEquals("batch", CacheController.getCacheData("SYSTEM_CONFIG", "MODE"));
		assertEquals("", CacheController.getCacheData("SYSTEM_CONFIG", "EMPTY"));
		assertEquals("50", CacheController.getCacheData("SYSTEM_CONSTANT", "MAX_ROWS"));

		lookup = TestDb.javaLookup("Master", url);
		// A path passed to create takes precedence over GENERAL_PARAM. Pointing SYSTEM_CONFIG at
		// the constant file makes MAX_ROWS visible and MODE absent.
		lookup.create("SYSTEM_CONFIG", constant.toString(), true);
		CacheController.startup(lookup);
		assertEquals("50", CacheController.getCacheData("SYSTEM_CONFIG", "MAX_ROWS"));
		assertNull(CacheController.getCacheData("SYSTEM_CONFIG", "MODE"));
	}

	@Test
	public void generalParamMapsParamCodeToRow() throws Exception {
		// The value is stored with surrounding spaces; getValue returns it trimmed, and getCode
		// returns the PARAM_CODE itself.
		String url = TestDb.create("type_general", "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('TAX', ' 7 ')");
		LookupCacheDataM lookup = TestDb.javaLookup("Master", url);
		lookup.create("GENERAL_PARAM", 1, false);
		CacheController.startup(lookup);
		assertEquals("7", CacheController.getCacheProperties("GENERAL_PARAM").getValue("TAX"));
		assertEquals("TAX", CacheController.getCacheProperties("GENERAL_PARAM").getCode("TAX"));
	}

	@Test
	public void infBatchAndEncryptionConfigReadTheResourceFolderUnderTheLibPath() throws Exception {
		Files.createDirectories(dir.resolve("resource"));
		// Both files sit in a resource folder under the directory passed to create.
		Files.writeString(dir.resolve("resource/InfBatchConfig.properties"), "ORIG_DB_USER=batch\n");
		Files.writeString(dir.resolve("resource/EncryptionConfig.properties"), "ALGORITHM=AES\n");
		LookupCacheDataM lookup = TestDb.javaLookup("InfBatchCore", TestDb.create("type_batch"));
		lookup.create("INFBATCH_CONFIG", 1, true, dir.toString());
		lookup.create("ENCRYPTION_CONFIG", 1, false, dir.toString());
		CacheController.startup(lookup);
		assertEquals("batch", CacheController.getCacheData("INFBATCH_CONFIG", "ORIG_DB_USER"));
		// The loader also stores that directory, with a trailing separator, under
		// RESOURCE_INF_BATCH_LIB_PATH.
		assertEquals(dir + File.separator, CacheController.getCacheData("INFBATCH_CONFIG", "RESOURCE_INF_BATCH_LIB_PATH"));
		assertEquals("AES", CacheController.getCacheData("ENCRYPTION_CONFIG", "ALGORITHM"));
	}

	@Test
	public void applicationDateIsReadFromTheDatabase() throws Exception {
		LookupCacheDataM lookup = TestDb.javaLookup("Master", TestDb.create("type_appdate", "INSERT INTO MS_APPLICATION_DATE VALUES (DATE '2026-03-31', 0)"));
		lookup.create("APPLICATION_DATE", 1, true);
		CacheController.startup(lookup);
		// The value comes back as a java.sql.Date under the key APPLICATION_DATE, and the test
		// compares only its calendar day.
		Date date = CacheController.getCacheData("APPLICATION_DATE", "APPLICATION_DATE");
		assertEquals(LocalDate.of(2026, 3, 31), date.toLocalDate());
	}

	@Test
	public void reportParamServiceTypeAndCacheParameterKeyTheirRows() throws Exception {
		// REPORT_PARAM keys a row by joining its first two columns with an underscore, so PDF and
		// FONT give PDF_FONT. SERVICE_TYPE maps each code to a ServiceTypeDataM filled from the
		// row's fields. CACHE_PARAMETER maps code to value.
		String url = TestDb.create("type_rows", "INSERT INTO MS_REPORT_PARAM VALUES ('PDF', 'FONT', 'Tahoma')",
				"INSERT INTO SERVICE_TYPE VALUES ('NCB', 'Credit bureau', 'Y', 'N', 'com.example.NcbService')",
				"INSERT INTO CACHE_PARAMETER VALUES ('REFRESH', '30')");
		LookupCacheDataM lookup = TestDb.javaLookup("Master", url);
		lookup.create("REPORT_PARAM", 1, true);
		lookup.create("SERVICE_TYPE", 1, true);
		lookup.create("CACHE_PARAMETER", 1, true);
		CacheController.startup(lookup);
		assertEquals("Tahoma", CacheController.getCacheProperties("REPORT_PARAM").getValue("PDF_FONT"));
		ServiceTypeDataM service = CacheController.getCacheData("SERVICE_TYPE", "NCB");
		assertEquals("com.example.NcbService", service.getClassName());
		assertEquals("Y", service.getLogData());
		assertEquals("30", CacheController.getCacheProperties("CACHE_PARAMETER").getValue("REFRESH"));
	}

	@Test
	public void javascriptVariableJoinsConstantsMessagesAndErrors() throws Exception {
		Path constant = Files.writeString(dir.resolve("constant.properties"), "MAX_ROWS=50\n");
		Files.createDirectories(dir.resolve("th_TH/properties"));
		Files.writeString(dir.resolve("th_TH/properties/getMessage.properties"), "MSG_SAVED=Saved\n");
		// ERR_EMPTY has no value, to check that an empty message still becomes a variable with an
		// empty quoted string.
		Files.writeString(dir.resolve("th_TH/properties/getError.properties"), "ERR_EMPTY=\n");
		// The bundles are initialised from the temp directory before startup, since
		// JAVASCRIPT_VARIABLE builds its message and error strings from them.
		ResourceBundleUtil.init("th_TH/properties/getMessage", new Locale("th", "TH"), dir.toString());
		ResourceBundleUtil.init("th_TH/properties/getError", new Locale("th", "TH"), dir.toString());
		LookupCacheDataM lookup = TestDb.javaLookup("Master", TestDb.create("type_js", "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('ENVIRONMENT_CONSTANT', '" + constant + "')"));
		lookup.create("JAVASCRIPT_VARIABLE", 1, true);
		CacheController.startup(lookup);
		// Each entry is written as var KEY = 'value'; followed by a space, stored under a key per
		// source: constants, messages or errors.
		assertEquals("var MAX_ROWS = '50'; ", CacheController.getCacheData("JAVASCRIPT_VARIABLE", "JAVASCRIPT_SYSTEM_CONSTANT"));
		assertEquals("var MSG_SAVED = 'Saved'; ", CacheController.getCacheData("JAVASCRIPT_VARIABLE", "JAVASCRIPT_MESSAGE"));
		assertEquals("var ERR_EMPTY = ''; ", CacheController.getCacheData("JAVASCRIPT_VARIABLE", "JAVASCRIPT_ERROR"));
	}

	@Test
	public void simulateConfigReadsTheFileInItsDirectory() throws Exception {
		Files.writeString(dir.resolve("SimulateConfig.properties"), "SIMULATE=Y\n");
		// The GENERAL_PARAM value is the directory with a trailing separator. The file is found by
		// its fixed name in that directory, and the directory itself is stored under
		// SIMULATE_CONFIG_PATH.
		String path = dir + File.separator;
		LookupCacheDataM lookup = TestDb.javaLookup("Master", TestDb.create("type_simulate", "INSERT INTO GENERAL_PARAM (PARAM_CODE, PARAM_VALUE) VALUES ('SIMULATE_CONFIG_PATH', '" + path + "')"));
		lookup.create("SIMULATE_CONFIG", 1, true);
		CacheController.startup(lookup);
		assertEquals("Y", CacheController.getCacheData("SIMULATE_CONFIG", "SIMULATE"));
		assertEquals(path, CacheController.getCacheData("SIMULATE_CONFIG", "SIMULATE_CONFIG_PATH"));
	}

	@Test
	public void luceneCompanyNameFindsACompanyByAWordOfItsName() throws Exception {
		LookupCacheDataM lookup = TestDb.javaLookup("Master", TestDb.create("type_lucene", "INSERT INTO MS_COMPANY_NAME VALUES ('Siam Cement Group'), ('Bangkok Bank')"));
		lookup.create("LUCENE_COMPANYNAME", 1, true);
		CacheController.startup(lookup);
		// The cache stores an IndexSearcher under ISEARCHER. The lower-cased term "cement" finds
		// the capitalised name, so the field is indexed as lower-case words while the stored value
		// keeps its case.
		IndexSearcher searcher = CacheController.getCacheData("LUCENE_COMPANYNAME", "ISEARCHER");
		ScoreDoc[] hits = searcher.search(new TermQuery(new Term("companyName", "cement")), 10).scoreDocs;
		assertEquals(1, hits.length);
		Document doc = searcher.doc(hits[0].doc);
		assertEquals("Siam Cement Group", doc.get("companyName"));
	}
}
