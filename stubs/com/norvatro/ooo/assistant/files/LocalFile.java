// Stand-in for the maker's workplace assistant (README.md).
package com.norvatro.ooo.assistant.files;

import com.sun.star.lib.uno.helper.WeakBase;

import java.io.File;

public class LocalFile extends WeakBase implements XLocalFile {
	private final File root;

	private final File file;

	public LocalFile(File root, File file) {
		this.root = root;
		this.file = file;
	}

	public String getName() {
		return file.getName();
	}

	public String getPath() {
		return "/" + root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
	}

	public String getFileURL() {
		return file.toPath().toAbsolutePath().toUri().toString();
	}
}
