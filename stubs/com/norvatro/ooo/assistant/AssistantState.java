// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant;

import com.sun.star.uno.Enum;

public final class AssistantState extends Enum {
	public static final AssistantState ONLINE = new AssistantState(0);

	public static final AssistantState OFFLINE = new AssistantState(1);

	private AssistantState(int value) {
		super(value);
	}
}
