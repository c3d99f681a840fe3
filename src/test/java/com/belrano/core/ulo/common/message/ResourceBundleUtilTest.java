/*
 * Checks that ResourceBundleUtil has nothing for a base name before init. After init, its get
 * result, passed as the class loader to ResourceBundle.getBundle, finds the properties file under
 * the folder given to init.
 */
package com.belrano.core.ulo.common.message;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ResourceBundleUtilTest {

	@Test
	public void loadsBundlesFromTheFolderGivenToInit(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("en_US/properties"));
		Files.writeString(dir.resolve("en_US/properties/getLabel.properties"), "SAVE=Save\n");
		assertNull(ResourceBundleUtil.get("en_US/properties/getLabel"));
		ResourceBundleUtil.init("en_US/properties/getLabel", Locale.US, dir.toString());
		assertTrue(ResourceBundleUtil.isUsed());
		// The base name is a path relative to the init folder, so the file sits at
		// en_US/properties/getLabel.properties under it.
		ResourceBundle bundle = ResourceBundle.getBundle("en_US/properties/getLabel", Locale.US, ResourceBundleUtil.get("en_US/properties/getLabel"));
		assertEquals("Save", bundle.getString("SAVE"));
	}
}
