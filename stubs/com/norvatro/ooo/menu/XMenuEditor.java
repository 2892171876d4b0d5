// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.menu;

import com.sun.star.uno.XInterface;

public interface XMenuEditor extends XInterface {
	XMenuContainer createMenuContainer(MenuConfig config);

	XMenuItem createMenuItem(MenuConfig config);

	void addMenuItem(XMenuItem item);

	void removeMenuItem(XMenuItem item);
}
