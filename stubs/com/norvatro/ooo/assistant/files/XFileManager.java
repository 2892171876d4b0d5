// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant.files;

import com.sun.star.io.IOException;
import com.sun.star.uno.XInterface;

public interface XFileManager extends XInterface {
	XLocalFile convertWebdavPathToXFile(String path) throws IOException;
}
