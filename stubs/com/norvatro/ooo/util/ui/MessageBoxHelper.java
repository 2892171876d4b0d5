// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.util.ui;

import com.sun.star.awt.MessageBoxButtons;
import com.sun.star.awt.MessageBoxType;
import com.sun.star.awt.Toolkit;
import com.sun.star.awt.XMessageBox;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

public class MessageBoxHelper {
	private final XComponentContext context;

	public MessageBoxHelper(XComponentContext context) {
		this.context = context;
	}

	/** An error box; a headless office returns at once. */
	public void showError(String message, Throwable e) {
		XMessageBox box = Toolkit.create(context).createMessageBox(null, MessageBoxType.ERRORBOX,
				MessageBoxButtons.BUTTONS_OK, "Error", message + "\n" + e.getMessage());
		box.execute();
		UnoRuntime.queryInterface(XComponent.class, box).dispose();
	}
}
