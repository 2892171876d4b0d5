// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.util.actions;

import com.sun.star.frame.XFrame;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.URL;

public class ActionContext {
	private final XComponentContext context;

	public ActionContext(XFrame frame, XComponentContext context, URL url) {
		this.context = context;
	}

	public XComponentContext getComponentContext() {
		return context;
	}
}
