/*
 * Pairs one implementation class with the one service name it provides. It writes that pair into a
 * UNO registry key through the helper Factory, and ComponentRegistration reads both values to
 * create factories.
 */
package com.norvatro.templatemanagement.openoffice;

import com.sun.star.lib.uno.helper.Factory;
import com.sun.star.registry.XRegistryKey;

public class ServiceMapping {
	private final String service;
	private final Class implementation;
	
	public ServiceMapping(Class implementation, String service) {
		this.implementation = implementation;
		this.service = service;
	}
	public Class getImplementation() {
		return implementation;
	}
	public String getService() {
		return service;
	}
	
	public boolean writeRegistryServiceInfo(XRegistryKey xRegistryKey) {
		// Returns the helper's success flag unchanged, which lets the registration loop stop
		// early.
		return Factory.writeRegistryServiceInfo(getImplementation().getName(), 
												new String[] { getService() }, 
			                                    xRegistryKey);
	}

}
