// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.util.ui.filesystem.filter;

import java.util.ArrayList;
import java.util.List;

public final class OpenOfficeFilterHelper {
	public static List filterImportFilters(List filters) {
		return filter(filters, 0x1);
	}

	public static List filterTemplateFilters(List filters) {
		return filter(filters, 0x10);
	}

	private static List filter(List filters, int flag) {
		List result = new ArrayList();
		for (Object filter : filters) {
			if ((((OpenOfficeFilter) filter).flags & flag) != 0) {
				result.add(filter);
			}
		}
		return result;
	}
}
