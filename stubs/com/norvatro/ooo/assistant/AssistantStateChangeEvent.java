// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant;

import com.sun.star.lang.EventObject;

public class AssistantStateChangeEvent extends EventObject {
	public AssistantState NewState;

	public AssistantStateChangeEvent(Object source, AssistantState newState) {
		super(source);
		NewState = newState;
	}
}
