// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant;

import com.norvatro.ooo.assistant.files.LocalFile;
import com.norvatro.ooo.assistant.files.XFile;
import com.norvatro.ooo.assistant.files.XFileManager;
import com.norvatro.ooo.assistant.files.XLocalFile;
import com.norvatro.templatemanagement.openoffice.XTemplateContainer;
import com.norvatro.templatemanagement.openoffice.theTemplateManagement;
import com.sun.star.io.IOException;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.uno.XComponentContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/** Serves a folder, in place of the workplace server. */
public class FolderAssistant extends WeakBase implements XAssistant, XFileManager {
	private final XComponentContext context;

	private final File folder;

	private final List listeners = new ArrayList();

	public FolderAssistant(XComponentContext context, File folder) {
		this.context = context;
		this.folder = folder;
	}

	public synchronized void addAssistantStateListener(XAssistantStateListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeAssistantStateListener(XAssistantStateListener listener) {
		listeners.remove(listener);
	}

	public XFileManager getFileManager() {
		return this;
	}

	public XLocalFile convertWebdavPathToXFile(String path) throws IOException {
		File file = new File(folder, path);
		if (!file.isFile()) {
			throw new IOException("Not found: " + path);
		}
		return new LocalFile(folder, file);
	}

	/** Logs in (handing on the menu configuration and the folder) or out, and tells the listeners. */
	public void setState(AssistantState state) {
		if (state == AssistantState.ONLINE) {
			String config = System.getenv("WORKPLACE_MENU_CONFIG");
			theTemplateManagement.get(context).setMenuConfiguration(config == null ? 0 : Integer.decode(config));
			theTemplateManagement.get(context).updateContainer(new Folder(folder, folder));
		}
		Object[] current;
		synchronized (this) {
			current = listeners.toArray();
		}
		for (Object listener : current) {
			((XAssistantStateListener) listener).stateChanged(new AssistantStateChangeEvent(this, state));
		}
	}

	/** A folder below root, its files and sub folders sorted by name. */
	public static class Folder extends WeakBase implements XTemplateContainer {
		private final File root;

		private final File folder;

		public Folder(File root, File folder) {
			this.root = root;
			this.folder = folder;
		}

		public String getName() {
			return folder.getName();
		}

		public XFile[] getFiles() {
			return list(false).map(file -> new LocalFile(root, file)).toArray(XFile[]::new);
		}

		public XTemplateContainer[] getSubContainers() {
			return list(true).map(sub -> new Folder(root, sub)).toArray(XTemplateContainer[]::new);
		}

		private Stream<File> list(boolean folders) {
			return Arrays.stream(folder.listFiles()).filter(file -> file.isDirectory() == folders).sorted();
		}
	}
}
