/*
 * Loads every manual cache type through one SERVER-runtime startup, then checks how each type keys
 * and groups the rows of its query. The TYPES table drives setup: each row becomes a METAB_CACHE
 * entry naming the cache, the manual class and the SQL it runs. The two smart types are given an
 * empty query. All tests read from that single startup and change nothing, so their order does not
 * matter. The test rows are few, chosen so that each key shape, grouping and ordering can be seen.
 */
package com.belrano.ulo.cache.type.manual;

import static org.junit.jupiter.api.Assertions.*;

import com.belrano.core.ulo.common.model.AuditTrailConfigDataM;
import com.belrano.core.ulo.common.model.FieldMandatoryDataM;
import com.belrano.core.ulo.common.model.FormEffectsObjectDataM;
import com.belrano.core.ulo.common.model.FormMandatoryDataM;
import com.belrano.orig.rest.controller.smartdata.model.SMImgM;
import com.belrano.orig.rest.controller.smartdata.model.SMMainM;
import com.belrano.ulo.cache.TestDb;
import com.belrano.ulo.cache.controller.CacheController;
import com.belrano.ulo.cache.lookup.model.LookupCacheDataM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Every manual type, registered by the CLASSNAME of a METAB_CACHE row, in the SERVER runtime.
 */
public class ManualTypesTest {

	/**
	 * Columns are cache name, class simple name in the manual package, and query. The ORDER BY
	 * clauses fix row order for the types whose asserts check list order or which row is kept.
	 */
	private static final String[][] TYPES = {
			{ "Form", "FormType", "SELECT * FROM T_FORM ORDER BY SUBFORM_ID" },
			{ "SubForm", "SubformType", "SELECT * FROM T_FORM" },
			{ "FormCondition", "FormConditionType", "SELECT * FROM T_FORM" },
			{ "RoleSubForm", "RoleSubformType", "SELECT * FROM T_FORM ORDER BY SUBFORM_ID" },
			{ "FormSubForm", "FormSubformType", "SELECT * FROM T_FORM ORDER BY SUBFORM_ID" },
			{ "FormRoleSubForm", "FormRoleSubformType", "SELECT * FROM T_FORM" },
			{ "CompareFields", "CompareFieldsType", "SELECT * FROM T_FORM" },
			{ "DisplayMode", "FormDisplayModeType", "SELECT * FROM T_CONFIG" },
			{ "DisplayValue", "FormDisplayValueType", "SELECT * FROM T_CONFIG" },
			{ "ObjectEffects", "FormObjectEffectsType", "SELECT * FROM T_CONFIG" },
			{ "Implement", "ImplementType", "SELECT * FROM T_IMPLEMENT ORDER BY IMPLEMENT_ID" },
			{ "ListBoxFilter", "ListBoxFilterType", "SELECT * FROM T_IMPLEMENT" },
			{ "SearchFilter", "SearchFilterType", "SELECT * FROM T_IMPLEMENT" },
			{ "AuditTrail", "AuditTrailType", "SELECT * FROM T_FIELD" },
			{ "RoleMandatoryFields", "RoleMandatoryFieldsType", "SELECT * FROM T_FIELD" },
			{ "ListBox", "ListBoxMasterType", "SELECT * FROM LIST_BOX_MASTER" },
			{ "NCBParam", "NCBParamMasterType", "SELECT * FROM MS_NCB_PARAM_MASTER" },
			{ "SmartField", "SmartField", "" },
			{ "SmartImage", "SmartImage", "" } };

	@BeforeAll
	public static void startup() throws Exception {
		// Two F1 rows share role R1 and screen SCR1, which exercises list grouping. The two C1
		// MODE config rows differ in element and object, and one has NULL in both, which exercises
		// key suffixes.
		String url = TestDb.create("manual",
				"CREATE TABLE T_FORM (FORM_ID VARCHAR2(10), SUBFORM_ID VARCHAR2(10), ROLE_ID VARCHAR2(10), SUBFORM_ROLE_ID VARCHAR2(10), APPLICATION_TYPE VARCHAR2(10), COMPARE_SCREEN VARCHAR2(10))",
				"INSERT INTO T_FORM VALUES ('F1', 'S1', 'R1', 'SR1', 'NEW', 'SCR1'), ('F1', 'S2', 'R1', 'SR2', 'TOPUP', 'SCR1'), ('F2', 'S3', 'R2', 'SR3', 'RENEW', 'SCR2')",
				"CREATE TABLE T_CONFIG (CONFIG_ID VARCHAR2(10), CONFIG_TYPE VARCHAR2(10), ELEMENT_ID VARCHAR2(10), OBJECT_ID VARCHAR2(10), DISPLAY_OBJECT_ID VARCHAR2(10), OBJECT_MODE VARCHAR2(10), CLASS_NAME VARCHAR2(50), CONDITION_TYPE VARCHAR2(10))",
				"INSERT INTO T_CONFIG VALUES ('C1', 'MODE', 'E1', 'O1', 'D1', 'VIEW', 'com.example.Effect', 'AND'), ('C1', 'MODE', NULL, NULL, 'D2', 'EDIT', NULL, 'OR')",
				"INSERT INTO SC_OBJECT_CONDITION VALUES ('D1', 'AGE > 20'), ('D1', 'INCOME > 0'), ('D2', 'NONE')",
				"CREATE TABLE T_IMPLEMENT (IMPLEMENT_ID VARCHAR2(10), IMPLEMENT_TYPE VARCHAR2(10), CLASS_NAME VARCHAR2(50))",
				"INSERT INTO T_IMPLEMENT VALUES ('I1', 'LISTBOX', 'com.example.A'), ('I2', 'LISTBOX', 'com.example.B')",
				"CREATE TABLE T_FIELD (FORM_NAME_ID VARCHAR2(10), FIELD_NAME VARCHAR2(10), CLASS_NAME VARCHAR2(50), SEQ NUMBER(3), ERROR_DESCRIPTION VARCHAR2(50), CONDITION_ID VARCHAR2(10), AUDIT_FLAG VARCHAR2(1), MAKER_MANDATORY_FLAG VARCHAR2(1), CHECKER_MANDATORY_FLAG VARCHAR2(1))",
				"INSERT INTO T_FIELD VALUES ('S1', 'NAME', 'com.example.Name', 1, 'Name is required', 'PC1', 'Y', 'Y', 'N'), ('S1', 'AGE', 'com.example.Age', 2, NULL, NULL, 'N', 'N', 'Y')",
				"INSERT INTO SC_PROCESS_CONDITION VALUES ('PC1', 'com.example.WhenApplicant')",
				"INSERT INTO LIST_BOX_MASTER VALUES (101, '1', 'Single', 2), (101, '2', 'Married', 1), (102, 'Y', 'Yes', 1)",
				"INSERT INTO MS_NCB_PARAM_MASTER VALUES ('ACCOUNT_TYPE', '01', 'Loan'), ('ACCOUNT_STATUS', '10', 'Closed')",
				"INSERT INTO SM_TEMPLATE VALUES ('T1')",
				"INSERT INTO SM_SUBFORMGROUP VALUES ('G1', 'Applicant')",
				"INSERT INTO SM_MAIN (PKID, FIELDID, X, TEMPLATEID, IMGID, SUBFORMID, CANVAS_LEFT) VALUES ('M1', 'NAME', 10, 'T1', 'IMG1', 'G1', 1.5), ('M2', 'AGE', 20, 'T1', 'IMG2', NULL, NULL)",
				"INSERT INTO SM_IMAGE (IMGID, TEMPLATEID, DOCTYPEID, DOC_TYPE_SEQ, PERSONAL_TYPE, IS_PRINT, NATURAL_WIDTH) VALUES ('IMG2', 'T1', 'ID', 2, 'A', 1, 2000), ('IMG1', 'T1', 'ID', 1, 'A', 0, NULL)");
		for (String[] type : TYPES) {
			// The package prefix is added here, so TYPES holds only simple class names.
			TestDb.exec(url, "INSERT INTO METAB_CACHE VALUES ('" + type[0] + "', 'com.belrano.ulo.cache.type.manual." + type[1] + "', 1, '" + type[2] + "')");
		}
		LookupCacheDataM lookup = TestDb.serverLookup("SmartData", "jdbc/orig", url);
		lookup.create("METAB_CACHE", 1, "METAB_CACHE", false);
		CacheController.startup(lookup);
	}

	@Test
	public void formCachesKeyRowsAndListsByFormRoleAndSubform() {
		// Form keys rows by FORM_ID. Of the two F1 rows in SUBFORM_ID order, S1 is kept, so the
		// first row for a key wins.
		HashMap<String, Object> form = CacheController.getCacheData("Form", "F1");
		assertEquals("S1", form.get("SUBFORM_ID"));
		HashMap<String, Object> subForm = CacheController.getCacheData("SubForm", "S3");
		assertEquals("F2", subForm.get("FORM_ID"));
		// FormCondition maps APPLICATION_TYPE to FORM_ID, so TOPUP gives F1.
		assertEquals("F1", CacheController.getCacheData("FormCondition", "TOPUP"));
		// The RoleSubForm key comes from RoleSubformType.formId on form and role, and lists both
		// F1/R1 rows in subform order. The FormRoleSubForm key adds the subform and gives
		// SUBFORM_ROLE_ID.
		ArrayList<HashMap<String, Object>> roleSubForms = CacheController.getCacheData("RoleSubForm", RoleSubformType.formId("F1", "R1"));
		assertEquals(Arrays.asList("S1", "S2"), roleSubForms.stream().map(r -> r.get("SUBFORM_ID")).toList());
		ArrayList<HashMap<String, Object>> formSubForms = CacheController.getCacheData("FormSubForm", "F2");
		assertEquals("S3", formSubForms.get(0).get("SUBFORM_ID"));
		assertEquals("SR2", CacheController.getCacheData("FormRoleSubForm", FormRoleSubformType.getFormRoleSubForm("F1", "R1", "S2")));
		// CompareFields lists rows per COMPARE_SCREEN, and SCR1 has two of them.
		ArrayList<Object> compare = CacheController.getCacheData("CompareFields", "SCR1");
		assertEquals(2, compare.size());
	}

	@Test
	public void displayAndEffectCachesKeyByConfigTypeAndElement() {
		// DisplayMode keys by CONFIG_ID, CONFIG_TYPE and ELEMENT_ID joined with underscores.
		// DisplayValue leaves out the element, and C1_MODE gives the row whose DISPLAY_OBJECT_ID
		// is D2.
		HashMap<String, Object> mode = CacheController.getCacheData("DisplayMode", "C1_MODE_E1");
		assertEquals("O1", mode.get("OBJECT_ID"));
		HashMap<String, Object> value = CacheController.getCacheData("DisplayValue", "C1_MODE");
		assertEquals("D2", value.get("DISPLAY_OBJECT_ID"));
		// ObjectEffects appends OBJECT_ID to config and type, and omits the suffix when OBJECT_ID
		// is null. Conditions come from SC_OBJECT_CONDITION rows matching DISPLAY_OBJECT_ID, so D1
		// has two and D2 has one.
		FormEffectsObjectDataM effect = CacheController.getCacheData("ObjectEffects", "C1_MODE_O1");
		assertEquals("com.example.Effect", effect.getClassName());
		assertEquals(Arrays.asList("AGE > 20", "INCOME > 0"), effect.getConditions());
		FormEffectsObjectDataM noObject = CacheController.getCacheData("ObjectEffects", "C1_MODE");
		assertEquals("EDIT", noObject.getObjectMode());
		assertEquals(Arrays.asList("NONE"), noObject.getConditions());
	}

	@Test
	public void implementCachesListByTypeAndMapIdToClass() {
		// Implement lists rows per IMPLEMENT_TYPE in IMPLEMENT_ID order. ListBoxFilter and
		// SearchFilter both map IMPLEMENT_ID to CLASS_NAME.
		ArrayList<HashMap<String, Object>> implement = CacheController.getCacheData("Implement", "LISTBOX");
		assertEquals(Arrays.asList("I1", "I2"), implement.stream().map(r -> r.get("IMPLEMENT_ID")).toList());
		assertEquals("com.example.B", CacheController.getCacheData("ListBoxFilter", "I2"));
		assertEquals("com.example.A", CacheController.getCacheData("SearchFilter", "I1"));
	}

	@Test
	public void fieldCachesHoldAuditConfigAndMandatoryFieldsPerRole() {
		// AuditTrail keys by FORM_NAME_ID and FIELD_NAME joined with an underscore.
		AuditTrailConfigDataM audit = CacheController.getCacheData("AuditTrail", "S1_NAME");
		assertEquals("Y", audit.getAuditFlag());
		assertEquals("com.example.Name", audit.getClassName());
		assertEquals("N", ((AuditTrailConfigDataM) CacheController.getCacheData("AuditTrail", "S1_AGE")).getAuditFlag());

		// RoleMandatoryFields builds one FormMandatoryDataM per role, MAKER from
		// MAKER_MANDATORY_FLAG and CHECKER from CHECKER_MANDATORY_FLAG, nested by subform then
		// field. The CONDITION_ID PC1 becomes a class name through SC_PROCESS_CONDITION.
		FormMandatoryDataM maker = CacheController.getCacheData("RoleMandatoryFields", "MAKER");
		FieldMandatoryDataM name = maker.getSubFormMandatorys().get("S1").get("NAME");
		assertEquals("Y", name.getFlag());
		assertEquals("Name is required", name.getErrorLabel());
		assertEquals("com.example.WhenApplicant", name.getConditionClassName());
		FormMandatoryDataM checker = CacheController.getCacheData("RoleMandatoryFields", "CHECKER");
		FieldMandatoryDataM age = checker.getSubFormMandatorys().get("S1").get("AGE");
		// With no ERROR_DESCRIPTION the label falls back to the field name, and with no
		// CONDITION_ID no condition class is set.
		assertEquals("AGE", age.getErrorLabel());
		assertEquals(2, age.getSeq());
		assertNull(age.getConditionClassName());
	}

	@Test
	public void masterCachesAreOnePerFieldInSeqOrder() {
		// ListBox registers one cache per distinct first column, 101 and 102. The JSON list
		// follows the last column, so Married (1) precedes Single (2).
		assertEquals("Single", CacheController.getCacheProperties("101").getValue("1"));
		assertEquals("[{\"code\":\"2\",\"value\":\"Married\"},{\"code\":\"1\",\"value\":\"Single\"}]", CacheController.getCacheProperties("101").getJSON("ALL").toString());
		// Cache 102 holds only code Y, so code 1 gives null there.
		assertNull(CacheController.getCacheData("102", "1"));
		assertEquals(2, CacheController.getCacheRegisters("ListBox").size());
		// NCBParam likewise makes one cache per parameter name, each mapping code to description.
		assertEquals("Loan", CacheController.getCacheProperties("ACCOUNT_TYPE").getValue("01"));
		assertEquals("Closed", CacheController.getCacheProperties("ACCOUNT_STATUS").getValue("10"));
	}

	@Test
	public void smartCachesListFieldsAndImagesPerTemplate() {
		// SmartField lists SM_MAIN rows per TEMPLATEID and takes the group name from
		// SM_SUBFORMGROUP by SUBFORMID. M2, which has no subform, is still listed.
		ArrayList<SMMainM> fields = CacheController.getCacheData("SmartField", "T1");
		assertEquals(Arrays.asList("M1", "M2"), fields.stream().map(SMMainM::getPkid).toList());
		assertEquals("Applicant", fields.get(0).getGroupname());
		assertEquals(1.5f, fields.get(0).getCanvasLeft());
		assertEquals(20, fields.get(1).getX());
		ArrayList<SMImgM> images = CacheController.getCacheData("SmartImage", "T1");
		// IMG1 comes first although it was inserted second, and IS_PRINT 1 reads as true.
		assertEquals(Arrays.asList("IMG1", "IMG2"), images.stream().map(SMImgM::getImgid).toList());
		assertTrue(images.get(1).isPrint());
		assertEquals(2000f, images.get(1).getNaturalWidth());
	}
}
