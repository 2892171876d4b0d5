// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant.files;

import com.norvatro.ooo.util.uno.UnoHelper;
import com.sun.star.io.IOException;
import com.sun.star.uno.XComponentContext;

/** Opens a file in a new frame through the desktop. */
public final class FileOpenerService {
	public static XFileOpenerService create(XComponentContext context) {
		return (file, args) -> {
			if (new UnoHelper(context).getDesktop().loadComponentFromURL(file.getFileURL(), "_blank", 0, args) == null) {
				throw new IOException("Nothing loaded from " + file.getFileURL());
			}
		};
	}
}
