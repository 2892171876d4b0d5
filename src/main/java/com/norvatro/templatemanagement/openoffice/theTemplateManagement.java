/*
 * Fetches the template management singleton that a component context holds under "/singletons/"
 * plus this class's full name. It unwraps a value handed back in an Any and queries it for
 * XTemplateManagement. If the context supplies nothing usable, it throws a DeploymentException.
 */
package com.norvatro.templatemanagement.openoffice;

import com.sun.star.uno.Any;
import com.sun.star.uno.DeploymentException;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

/** The template management singleton's accessor, as javamaker writes one. */
public final class theTemplateManagement {
	public static XTemplateManagement get(XComponentContext context) {
		Object value = context.getValueByName("/singletons/" + theTemplateManagement.class.getName());
		// A context may return the value wrapped in an Any, and queryInterface needs the bare
		// object.
		if (value instanceof Any) {
			value = ((Any) value).getObject();
		}
		XTemplateManagement management = UnoRuntime.queryInterface(XTemplateManagement.class, value);
		if (management == null) {
			throw new DeploymentException("component context fails to supply " + theTemplateManagement.class.getName(), context);
		}
		return management;
	}
}
