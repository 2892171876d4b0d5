// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant;

import com.sun.star.lang.XEventListener;

public interface XAssistantStateListener extends XEventListener {
	void stateChanged(AssistantStateChangeEvent event);
}
