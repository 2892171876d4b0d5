// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant;

import com.sun.star.lang.XEventListener;

public interface XAssistantRegistryListener extends XEventListener {
	void assistantAdded(XAssistant assistant);

	void assistantRemoved(XAssistant assistant);
}
