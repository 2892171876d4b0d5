/*
 * Extends a plain service mapping so that registration also records a singleton name, resolving to
 * the service, under the implementation's key.
 */
package com.norvatro.templatemanagement.openoffice;

import com.sun.star.registry.InvalidRegistryException;
import com.sun.star.registry.XRegistryKey;

public class SingletonServiceMapping extends ServiceMapping {
	private final Class singleton;
	
	public SingletonServiceMapping(Class implementation, String service, Class singleton) {
		super(implementation, service);
		this.singleton = singleton;
	}
	
	public boolean writeRegistryServiceInfo(XRegistryKey xRegistryKey) {
		// The singleton key is written only if the base service registration succeeded.
		if (super.writeRegistryServiceInfo(xRegistryKey)) {
			// Add singleton registration
			try {
				// The key is implementation class name + "/UNO/SINGLETONS/" + singleton class
				// name, and its value is the service name; a registry error yields false.
				XRegistryKey key = xRegistryKey.createKey(getImplementation().getName() + "/UNO/SINGLETONS/" + singleton.getName());
				key.setStringValue(getService());
			}
			catch (InvalidRegistryException ire) {			
				return false;
			}
			return true;
		}
		return false;		
	}

}
