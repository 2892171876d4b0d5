package com.norvatro.templatemanagement.openoffice;

import com.sun.star.uno.XInterface;

/**
 * Builds the templates menu from the template containers that the workplace assistant hands on.
 */
public interface XTemplateManagement extends XInterface {
	void initialize();

	/**
	 * Rebuilds the templates menu from container; a later call replaces that menu rather than
	 * adding a second.
	 */
	void updateContainer(XTemplateContainer container);

	void setMenuConfiguration(int config);

	int getMenuConfiguration();
}
