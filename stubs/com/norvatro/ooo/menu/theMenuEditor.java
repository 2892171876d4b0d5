// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.menu;

import com.norvatro.ooo.util.PropertyValueSet;
import com.sun.star.beans.PropertyValue;
import com.sun.star.container.NoSuchElementException;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XIndexContainer;
import com.sun.star.lang.XSingleComponentFactory;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.ui.ItemType;
import com.sun.star.ui.XUIConfigurationManager;
import com.sun.star.ui.theModuleUIConfigurationManagerSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Writes menu entries into the menu bar settings of the office's modules. */
public final class theMenuEditor extends WeakBase implements XMenuEditor {
	private static final Logger logger = Logger.getLogger(theMenuEditor.class.getName());

	private static final String MENUBAR = "private:resource/menubar/menubar";

	private final XComponentContext context;

	private theMenuEditor(XComponentContext context) {
		this.context = context;
	}

	public static XMenuEditor get(XComponentContext context) {
		return new theMenuEditor(context);
	}

	public XMenuContainer createMenuContainer(MenuConfig config) {
		return new Item(config, new ArrayList());
	}

	public XMenuItem createMenuItem(MenuConfig config) {
		return new Item(config, null);
	}

	public void addMenuItem(XMenuItem item) {
		update((Item) item, true);
	}

	public void removeMenuItem(XMenuItem item) {
		update((Item) item, false);
	}

	private void update(Item item, boolean add) {
		for (String module : item.config.contexts) {
			try {
				XUIConfigurationManager manager = theModuleUIConfigurationManagerSupplier.get(context).getUIConfigurationManager(module);
				XIndexContainer menuBar = UnoRuntime.queryInterface(XIndexContainer.class, manager.getSettings(MENUBAR, true));
				if (add) {
					int i = indexOf(menuBar, item.config.relativeCommand);
					menuBar.insertByIndex(i < 0 ? menuBar.getCount() : i + item.config.index, item.descriptor(menuBar));
				} else {
					for (int i; (i = indexOf(menuBar, item.config.command)) >= 0;) {
						menuBar.removeByIndex(i);
					}
				}
				manager.replaceSettings(MENUBAR, menuBar);
			} catch (NoSuchElementException e) {
				// the office lacks the module
			} catch (com.sun.star.uno.Exception e) {
				logger.log(Level.SEVERE, e.getMessage(), e);
			}
		}
	}

	private static int indexOf(XIndexAccess menu, String command) throws com.sun.star.uno.Exception {
		for (int i = 0; i < menu.getCount(); i++) {
			if (command != null && command.equals(PropertyValueSet.getValue((PropertyValue[]) menu.getByIndex(i), "CommandURL"))) {
				return i;
			}
		}
		return -1;
	}

	/** With sub items (a list), a popup menu. */
	private class Item extends WeakBase implements XMenuContainer {
		private final MenuConfig config;

		private final List subItems;

		Item(MenuConfig config, List subItems) {
			this.config = config;
			this.subItems = subItems;
		}

		public void addSubItem(XMenuItem item) {
			subItems.add(item);
		}

		PropertyValue[] descriptor(XIndexContainer menuBar) throws com.sun.star.uno.Exception {
			PropertyValueSet entry = new PropertyValueSet();
			entry.setProperty("CommandURL", config.command);
			entry.setProperty("Label", config.titleKey);
			entry.setProperty("Type", Short.valueOf(ItemType.DEFAULT));
			if (subItems != null) {
				XIndexContainer popup = UnoRuntime.queryInterface(XIndexContainer.class,
						UnoRuntime.queryInterface(XSingleComponentFactory.class, menuBar).createInstanceWithContext(context));
				for (int i = 0; i < subItems.size(); i++) {
					popup.insertByIndex(i, ((Item) subItems.get(i)).descriptor(menuBar));
				}
				entry.setProperty("ItemDescriptorContainer", popup);
			}
			return entry.getPropertyValues();
		}
	}
}
