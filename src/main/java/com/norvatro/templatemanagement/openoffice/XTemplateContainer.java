package com.norvatro.templatemanagement.openoffice;

import com.norvatro.ooo.assistant.files.XFile;
import com.sun.star.uno.XInterface;

/**
 * A folder of templates: its files and its sub folders.
 */
public interface XTemplateContainer extends XInterface {
	String getName();

	/**
	 * Only the files directly in this folder; sub folders come from getSubContainers.
	 */
	XFile[] getFiles();

	XTemplateContainer[] getSubContainers();
}
