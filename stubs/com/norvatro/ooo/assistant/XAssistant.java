// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant;

import com.norvatro.ooo.assistant.files.XFileManager;
import com.sun.star.uno.XInterface;

public interface XAssistant extends XInterface {
	void addAssistantStateListener(XAssistantStateListener listener);

	void removeAssistantStateListener(XAssistantStateListener listener);

	XFileManager getFileManager();
}
