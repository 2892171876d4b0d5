// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.util.ui.filesystem.filter;

import com.norvatro.ooo.util.PropertyValueSet;
import com.sun.star.beans.PropertyValue;
import com.sun.star.container.NoSuchElementException;
import com.sun.star.container.XNameAccess;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import java.util.ArrayList;
import java.util.List;

public class FilterDetection {
	private final XComponentContext context;

	public FilterDetection(XComponentContext context) {
		this.context = context;
	}

	public List getOpenOfficeFilters() throws com.sun.star.uno.Exception {
		XMultiComponentFactory manager = context.getServiceManager();
		XNameAccess filters = UnoRuntime.queryInterface(XNameAccess.class,
				manager.createInstanceWithContext("com.sun.star.document.FilterFactory", context));
		XNameAccess types = UnoRuntime.queryInterface(XNameAccess.class,
				manager.createInstanceWithContext("com.sun.star.document.TypeDetection", context));
		List result = new ArrayList();
		for (String name : filters.getElementNames()) {
			try {
				PropertyValue[] filter = (PropertyValue[]) filters.getByName(name);
				PropertyValue[] type = (PropertyValue[]) types.getByName((String) PropertyValueSet.getValue(filter, "Type"));
				result.add(new OpenOfficeFilter((Integer) PropertyValueSet.getValue(filter, "Flags"),
						(String[]) PropertyValueSet.getValue(type, "Extensions")));
			} catch (NoSuchElementException e) {
				// the filter's module is not installed
			}
		}
		return result;
	}
}
