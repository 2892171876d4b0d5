// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant;

import com.sun.star.uno.XInterface;

public interface XAssistantRegistry extends XInterface {
	XAssistant[] listRegisteredAssistants();

	void addChangeListener(XAssistantRegistryListener listener);
}
