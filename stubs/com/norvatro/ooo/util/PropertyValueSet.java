// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.util;

import com.sun.star.beans.PropertyState;
import com.sun.star.beans.PropertyValue;

import java.util.ArrayList;
import java.util.List;

public class PropertyValueSet {
	private final List values = new ArrayList();

	public void setProperty(String name, Object value) {
		values.add(new PropertyValue(name, -1, value, PropertyState.DIRECT_VALUE));
	}

	public PropertyValue[] getPropertyValues() {
		return (PropertyValue[]) values.toArray(new PropertyValue[0]);
	}

	/** The value of the named property in a sequence, null when it has none. */
	public static Object getValue(PropertyValue[] values, String name) {
		for (PropertyValue value : values) {
			if (value.Name.equals(name)) {
				return value.Value;
			}
		}
		return null;
	}
}
