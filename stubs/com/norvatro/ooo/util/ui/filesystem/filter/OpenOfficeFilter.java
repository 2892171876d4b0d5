// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.util.ui.filesystem.filter;

/** An office filter: its flags and the file extensions of its type. */
public class OpenOfficeFilter {
	final int flags;

	private final String[] extensions;

	public OpenOfficeFilter(int flags, String[] extensions) {
		this.flags = flags;
		this.extensions = extensions;
	}

	/** Whether the file name has one of the extensions, ignoring case. */
	public boolean match(String filename) {
		int dot = filename.lastIndexOf('.');
		for (String extension : extensions) {
			if (dot >= 0 && extension.equalsIgnoreCase(filename.substring(dot + 1))) {
				return true;
			}
		}
		return false;
	}
}
