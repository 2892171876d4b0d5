// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant;

import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.uno.XComponentContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** One registry per VM; with WORKPLACE_DIR set, it holds an assistant that serves that folder. */
public final class theAssistantRegistry extends WeakBase implements XAssistantRegistry {
	private static theAssistantRegistry registry;

	private final List assistants = new ArrayList();

	private final List listeners = new ArrayList();

	public static synchronized XAssistantRegistry get(XComponentContext context) {
		if (registry == null) {
			registry = new theAssistantRegistry();
			String folder = System.getenv("WORKPLACE_DIR");
			if (folder != null) {
				FolderAssistant assistant = new FolderAssistant(context, new File(folder));
				registry.addAssistant(assistant);
				assistant.setState(AssistantState.ONLINE);
			}
		}
		return registry;
	}

	public synchronized XAssistant[] listRegisteredAssistants() {
		return (XAssistant[]) assistants.toArray(new XAssistant[0]);
	}

	public synchronized void addChangeListener(XAssistantRegistryListener listener) {
		listeners.add(listener);
		for (Object assistant : assistants) {
			listener.assistantAdded((XAssistant) assistant);
		}
	}

	public synchronized void addAssistant(XAssistant assistant) {
		assistants.add(assistant);
		for (Object listener : listeners) {
			((XAssistantRegistryListener) listener).assistantAdded(assistant);
		}
	}

	public synchronized void removeAssistant(XAssistant assistant) {
		if (assistants.remove(assistant)) {
			for (Object listener : listeners) {
				((XAssistantRegistryListener) listener).assistantRemoved(assistant);
			}
		}
	}
}
