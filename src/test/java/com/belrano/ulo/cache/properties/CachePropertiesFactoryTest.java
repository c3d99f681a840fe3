/*
 * Checks the cache-properties factory by object type name: each listed name yields a holder
 * reporting that same type, and a second call for the same name yields a different instance.
 */
package com.belrano.ulo.cache.properties;

import static org.junit.jupiter.api.Assertions.*;

import com.belrano.ulo.cache.constant.CacheConstant.ObjectType;
import com.belrano.ulo.cache.inf.CachePropertiesInf;

import org.junit.jupiter.api.Test;

public class CachePropertiesFactoryTest {

	@Test
	public void givesANewHolderForEachObjectTypeName() {
		for (String type : new String[] { ObjectType.STRING, ObjectType.DATE, ObjectType.HASHMAP, ObjectType.SERVICE_TYPE,
				ObjectType.FORM_EFFECT, ObjectType.ARRAYLIST, ObjectType.FORM_MANDATORY, ObjectType.AUDITTRAIL_CONFIG }) {
			CachePropertiesInf<?> properties = CachePropertiesFactory.getCacheProperties(type);
			assertEquals(type, properties.getObjectType());
			assertNotSame(properties, CachePropertiesFactory.getCacheProperties(type));
		}
		// A name outside the listed type constants gives null rather than a default holder, and so
		// does null itself.
		assertNull(CachePropertiesFactory.getCacheProperties("ObjectProperties"));
		assertNull(CachePropertiesFactory.getCacheProperties(null));
	}
}
