/*
 * Registers this module's UNO components through the two static entry points the Java UNO loader
 * calls by name. The static initializer runs first, once per class load. It sends all loggers
 * under the package namespace to a rotating log file, falling back to the console. It then fills a
 * map from implementation class name to ServiceMapping. __getComponentFactory looks up one entry
 * to build a factory. __writeRegistryServiceInfo walks every entry and has each one write its own
 * registry data.
 */
package com.norvatro.templatemanagement.openoffice;

import com.norvatro.templatemanagement.openoffice.jobs.ApplicationStartJob;
import com.sun.star.lang.XSingleComponentFactory;
import com.sun.star.lib.uno.helper.Factory;
import com.sun.star.registry.XRegistryKey;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class ComponentRegistration {
	private static final Logger logger = Logger.getLogger(ComponentRegistration.class.getName());

	/**
	 * Keyed by implementation class name; each value is a ServiceMapping, or a
	 * SingletonServiceMapping when a singleton must also be registered.
	 */
	private static final Map services = new HashMap();

	/**
	 * This static initializer registers the factories of this module into the component factory.
	 */
	static {
		// Handlers go on the package-level logger, so every logger below that namespace, including
		// this class's, inherits them.
		Logger rootLogger = Logger.getLogger("com.norvatro.templatemanagement");

		// Initialize logging...
		try {
			// In the FileHandler pattern, %h is the user home, %u a uniqueness number and %g the
			// rotation generation; each file holds up to 1 MiB, five files rotate, and existing
			// files are appended to.
			FileHandler fileHandler = new FileHandler("%h/.workplaceassistant/ooo-templatemanagement.%u.%g.log",
					1024*1024, 5, true);
			fileHandler.setFormatter(new SimpleFormatter());
			fileHandler.setLevel(Level.ALL);

			// The logger and the handler both filter by level, so both are set to ALL or FINE
			// messages would be dropped.
			rootLogger.setLevel(Level.ALL);
			rootLogger.addHandler(fileHandler);
		}
		catch (IOException ioe) {
			// Use console logger if file logger can't be created! 		
			rootLogger.addHandler(new ConsoleHandler());
			rootLogger.severe("Failed to initialize logger: " + ioe.getMessage());
		}		

		// Initialize the service mappings
		try {
			// Mappings for singleton management implementation
			services.put(TemplateManagementImpl.class.getName(), 
				new SingletonServiceMapping(TemplateManagementImpl.class, TemplateManagementImpl.__serviceName, theTemplateManagement.class));

			// Mappings for application start job
			services.put(ApplicationStartJob.class.getName(),
				new ServiceMapping(ApplicationStartJob.class, ApplicationStartJob.__serviceName));
						
			// Mappings for workplace template protocol handler
			services.put(TemplateProtocolHandler.class.getName(),
				new ServiceMapping(TemplateProtocolHandler.class, TemplateProtocolHandler.__serviceName));					
		}
		catch (Throwable t) {
			// Rethrowing from a static initializer makes class initialization fail with
			// ExceptionInInitializerError, so neither entry point becomes usable with a partial
			// map.
			logger.log(Level.SEVERE, t.getMessage(), t);
			throw new RuntimeException(t);
		}
	}

	public static XSingleComponentFactory __getComponentFactory(String sImplementationName) {
		XSingleComponentFactory xFactory = null;

		// An unknown implementation name finds no mapping and the method returns null.
		ServiceMapping serviceMapping = (ServiceMapping)services.get(sImplementationName);
	
		if (serviceMapping != null) {
			xFactory = Factory.createComponentFactory(serviceMapping.getImplementation(), new String[] { serviceMapping.getService() });
		}

		return xFactory;
	}

	public static boolean __writeRegistryServiceInfo(XRegistryKey xRegistryKey) {
		boolean isOk = true;

		for (Iterator iter = services.values().iterator(); iter.hasNext();) {
			ServiceMapping serviceMapping = (ServiceMapping)iter.next();

			// Stops at the first mapping that fails; HashMap iteration order is unspecified, so
			// which mappings were already written before a failure is not fixed.
			if (!serviceMapping.writeRegistryServiceInfo(xRegistryKey)) {
				isOk = false;
				break;
			}
		}

		return isOk;
	}
}
