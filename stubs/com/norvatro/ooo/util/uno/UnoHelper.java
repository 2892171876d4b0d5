// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.util.uno;

import com.sun.star.frame.Desktop;
import com.sun.star.frame.XDesktop2;
import com.sun.star.uno.XComponentContext;

public class UnoHelper {
	private final XComponentContext context;

	public UnoHelper(XComponentContext context) {
		this.context = context;
	}

	public XDesktop2 getDesktop() {
		return Desktop.create(context);
	}
}
