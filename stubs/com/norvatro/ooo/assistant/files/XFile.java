// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant.files;

import com.sun.star.uno.XInterface;

public interface XFile extends XInterface {
	String getName();

	String getPath();
}
