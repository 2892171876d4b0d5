// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant.files;

import com.sun.star.beans.PropertyValue;
import com.sun.star.uno.XInterface;

public interface XFileOpenerService extends XInterface {
	void openFile2(XLocalFile file, PropertyValue[] args) throws com.sun.star.uno.Exception;
}
