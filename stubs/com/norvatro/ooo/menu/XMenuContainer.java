// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.menu;

public interface XMenuContainer extends XMenuItem {
	void addSubItem(XMenuItem item);
}
