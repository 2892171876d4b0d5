// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.menu;

/** An entry at index from relativeCommand (or last) in the menu bars of the contexts' modules. */
public class MenuConfig {
	public String[] path;

	public String command;

	public String titleKey;

	public String[] contexts;

	public String relativeCommand;

	public int index;

	public XMenuContainer parent;
}
