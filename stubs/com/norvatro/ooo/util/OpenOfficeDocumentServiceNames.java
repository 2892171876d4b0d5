// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.util;

public final class OpenOfficeDocumentServiceNames {
	/** The document modules: Writer, Calc, Impress and Draw. */
	public static final String[] ALL_MODULES = {
		"com.sun.star.text.TextDocument",
		"com.sun.star.sheet.SpreadsheetDocument",
		"com.sun.star.presentation.PresentationDocument",
		"com.sun.star.drawing.DrawingDocument" };
}
