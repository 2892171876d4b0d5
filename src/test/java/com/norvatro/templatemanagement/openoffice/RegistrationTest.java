/*
 * Writes the component registration into a fresh registry file and checks the result. Each of the
 * three implementations must have a factory naming exactly its one service, and a service key
 * under its implementation name. The singleton key must hold TemplateManagementImpl's service
 * name, and an unknown implementation name must yield no factory. Office.context() runs first
 * because the registry service comes from the running office.
 */
package com.norvatro.templatemanagement.openoffice;

import static org.junit.Assert.*;

import com.norvatro.templatemanagement.openoffice.jobs.ApplicationStartJob;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.registry.SimpleRegistry;
import com.sun.star.registry.XRegistryKey;
import com.sun.star.registry.XSimpleRegistry;
import com.sun.star.uno.UnoRuntime;

import java.io.File;

import org.junit.Test;

public class RegistrationTest {
	@Test
	public void registersThreeServicesAndTheSingleton() throws Exception {
		Office.context();
		File file = new File("target/registration.rdb");
		// Deleting the file first means open, called with readOnly false and create true, always
		// starts from an empty registry.
		file.delete();
		XSimpleRegistry registry = SimpleRegistry.create(Office.office);
		registry.open(file.getAbsoluteFile().toPath().toUri().toString(), false, true);
		XRegistryKey root = registry.getRootKey();
		assertTrue(ComponentRegistration.__writeRegistryServiceInfo(root));

		for (String[] service : new String[][] { { TemplateManagementImpl.class.getName(), TemplateManagementImpl.__serviceName },
				{ ApplicationStartJob.class.getName(), ApplicationStartJob.__serviceName },
				{ TemplateProtocolHandler.class.getName(), TemplateProtocolHandler.__serviceName } }) {
			assertArrayEquals(new String[] { service[1] }, UnoRuntime.queryInterface(XServiceInfo.class,
					ComponentRegistration.__getComponentFactory(service[0])).getSupportedServiceNames());
			assertNotNull(service[0], root.openKey(service[0] + "/UNO/SERVICES/" + service[1]));
		}
		assertNull(ComponentRegistration.__getComponentFactory("com.norvatro.templatemanagement.openoffice.Other"));
		assertEquals(TemplateManagementImpl.__serviceName, root.openKey(TemplateManagementImpl.class.getName()
				+ "/UNO/SINGLETONS/" + theTemplateManagement.class.getName()).getStringValue());
		registry.close();
		// Called after the registry is closed, this writeRegistryServiceInfo call reports failure
		// by returning false.
		assertFalse(new SingletonServiceMapping(Office.class, "", Office.class).writeRegistryServiceInfo(root));
	}
}
