// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant.files;

public interface XLocalFile extends XFile {
	String getFileURL();
}
