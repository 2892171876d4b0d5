/*
 * Builds and maintains a template menu from a tree of template containers. Folders become submenus
 * and matching files become menu items whose command URL carries the file path. Call the
 * constructor first. It computes the template filters that decide which files appear. initialize()
 * must follow, since it obtains the menu editor and starts listening to the assistant registry.
 * Then updateContainer() can rebuild the menu. The menu is removed when a registered assistant
 * goes offline or is removed. The integer configuration set from outside controls flattening and
 * file extensions. It is read at rebuild time.
 */
package com.norvatro.templatemanagement.openoffice;

import com.norvatro.ooo.assistant.AssistantState;
import com.norvatro.ooo.assistant.AssistantStateChangeEvent;
import com.norvatro.ooo.assistant.XAssistant;
import com.norvatro.ooo.assistant.XAssistantRegistryListener;
import com.norvatro.ooo.assistant.XAssistantStateListener;
import com.norvatro.ooo.assistant.files.XFile;
import com.norvatro.ooo.assistant.theAssistantRegistry;
import com.norvatro.ooo.menu.MenuConfig;
import com.norvatro.ooo.menu.XMenuContainer;
import com.norvatro.ooo.menu.XMenuEditor;
import com.norvatro.ooo.menu.theMenuEditor;
import com.norvatro.ooo.util.OpenOfficeDocumentServiceNames;
import com.norvatro.ooo.util.ui.filesystem.filter.FilterDetection;
import com.norvatro.ooo.util.ui.filesystem.filter.OpenOfficeFilter;
import com.norvatro.ooo.util.ui.filesystem.filter.OpenOfficeFilterHelper;
import com.sun.star.lang.EventObject;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.uno.XComponentContext;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TemplateManagementImpl extends WeakBase implements XTemplateManagement {

	private static final Logger logger = Logger.getLogger(TemplateManagementImpl.class.getName());
	
	public static final String __serviceName = "com.norvatro.templatemanagement.openoffice.TemplateManagement";

	/**
	 * Command of the top menu; each submenu appends a counter to keep its command distinct.
	 */
	public static final String WORKPLACE_TEMPLATES_COMMAND = "com.norvatro.templatemanagement.command";
	
	/**
	 * Reset to 0 on each rebuild, so submenus get the base command followed by 0, 1, 2 and so on,
	 * in depth-first order.
	 */
	private int uid = 0;
	
	/**
	 * Stays null if filter detection fails in the constructor.
	 */
	private List openofficeFilters;
	
	/**
	 * Bit flags read elsewhere in this class and in TemplateAction; 0 leaves every option off.
	 */
	private int config = 0;

	/**
	 * The menu currently built for the editor, or null when none exists; it is changed only inside
	 * synchronized methods.
	 */
	private XMenuContainer topMenu;
	
	private class AssistantStateListenerImpl extends WeakBase implements XAssistantStateListener {

		public void disposing(EventObject arg0) { }

		public void stateChanged(AssistantStateChangeEvent event) {
			// Only the OFFLINE transition removes the menu; all other state changes are ignored.
			if (event.NewState == AssistantState.OFFLINE) {
				removeMenu();
			}
		}		
	}
	
	/**
	 * A single shared instance is added to every assistant, so the same object can later be
	 * removed from each one.
	 */
	private XAssistantStateListener assistantStateListener = new AssistantStateListenerImpl();
	
	private class AssistantRegistryListenerImpl extends WeakBase implements XAssistantRegistryListener {
		public void assistantAdded(XAssistant assistant) {
			assistant.addAssistantStateListener(assistantStateListener);
		}
		
		public void assistantRemoved(XAssistant assistant) {
			assistant.removeAssistantStateListener(assistantStateListener);
			removeMenu();
		}
		
		public void disposing(EventObject eventObject) {}
	}
	
	private AssistantRegistryListenerImpl assistantListener = new AssistantRegistryListenerImpl();	
	
	private final XComponentContext context;
	
	private XMenuEditor editor;
		
	public TemplateManagementImpl(XComponentContext context) {
		this.context = context;
		
		try {
	        // Setup openoffice filter utility
	        openofficeFilters = OpenOfficeFilterHelper.filterTemplateFilters(
	        		OpenOfficeFilterHelper.filterImportFilters(new FilterDetection(context).getOpenOfficeFilters()));
		} catch (com.sun.star.uno.Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
                        
	}	
	
	/**
	 * Must run before updateContainer or any listener callback, since those use editor.
	 */
	public void initialize() {
		editor = theMenuEditor.get(context);
				
		theAssistantRegistry.get(context).addChangeListener(assistantListener);			
	}
	
	/**
	 * Synchronized with updateContainer so a listener-triggered removal cannot interleave with a
	 * rebuild.
	 */
	private synchronized void removeMenu() {
		if (topMenu != null) {
			editor.removeMenuItem(topMenu);
			topMenu = null;
		}
	}
	
	public synchronized void updateContainer(XTemplateContainer container) {
		logger.info("Update the complete templates menu");
		
		removeMenu();

		try {
			if (topMenu != null) {
				editor.removeMenuItem(topMenu);
			}

			String topMenuName = container.getName();
			if (topMenuName == null) {
				// Fallback title used when the container has no name.
				topMenuName = "Workplace Templates";
			}
			
			MenuConfig menuConfig = new MenuConfig();
			// The top entry has an empty path and is placed relative to the window list command.
			menuConfig.path = new String[] {};
			menuConfig.command = WORKPLACE_TEMPLATES_COMMAND;
			menuConfig.titleKey = topMenuName;
			menuConfig.contexts = OpenOfficeDocumentServiceNames.ALL_MODULES;
			menuConfig.relativeCommand =  ".uno:WindowList";
			menuConfig.index = 0;
			
			topMenu = editor.createMenuContainer(menuConfig);
			
			uid = 0;
			
			// if flat structure flag (0x1000) is set and there is just one subcontainer under the top container
			// use this as top menu
			boolean reassignRootsChildChildrenToRoot = (config & 0x1000) > 0;			
			if (reassignRootsChildChildrenToRoot) {
				XTemplateContainer[] subContainers = container.getSubContainers();	
				// For example, a root holding no files and only a "Letters" folder is skipped, so
				// the contents of "Letters" appear directly under the top menu; a root holding any
				// file is kept.
				if (container.getFiles().length == 0 && subContainers.length == 1) {
					container = subContainers[0];
				}
			} 
			
			createMenu(topMenu, container);
						
			// The menu is handed to the editor only after the whole tree is built.
			editor.addMenuItem(topMenu);
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}
	
	/**
	 * Recursive and depth-first; in each menu, subcontainers are added before files, so submenus
	 * come above template items.
	 */
	private void createMenu(XMenuContainer menu, XTemplateContainer container) throws com.sun.star.uno.Exception {
				
		XFile[] files = container.getFiles();		
		XTemplateContainer[] subContainers = container.getSubContainers();
					
		if (logger.isLoggable(Level.FINE))
		{
			logger.fine("Populating menu " + container.getName());
			logger.fine("Menu has " + subContainers.length + " subcontainers and " + files.length + " files.");
		}
					
		// add all containers
		for (int i = 0; i < subContainers.length; i++) {
			XTemplateContainer subContainer = subContainers[i];
			if (logger.isLoggable(Level.FINE)) logger.fine("Adding container: " + subContainer.getName());

			MenuConfig menuConfig = new MenuConfig();
			menuConfig.parent = menu;
			menuConfig.command = WORKPLACE_TEMPLATES_COMMAND + uid++;
			menuConfig.titleKey = subContainer.getName();
			menuConfig.contexts = OpenOfficeDocumentServiceNames.ALL_MODULES;
			menuConfig.index = -1;			
			
			XMenuContainer subMenu = editor.createMenuContainer(menuConfig);
			
			menu.addSubItem(subMenu);
			
			createMenu(subMenu, subContainer);
		}

		// add all documents to the specified menu
		for (int i = 0; i < files.length; i++) {
			XFile file = files[i];

			// Files matching no template filter get no menu entry.
			if (useForTemplate(file)) {
				if (logger.isLoggable(Level.FINE))
					logger.fine("Adding file: " + file.getName() + ", path: "
							+ file.getPath());
				
				String name = file.getName();
				// flag 0x200 keeps the file extension in the menu title
			    boolean showExtension = (config & 0x200) > 0;
				if (!showExtension) {
					// For example, "Letter.ott" becomes "Letter" and "a.b.ott" becomes "a.b",
					// while ".ott" stays whole because its dot is at index 0.
					if (name.lastIndexOf('.') > 0)
						name = name.substring(0, name.lastIndexOf('.'));
				}	

				MenuConfig menuConfig = new MenuConfig();
				menuConfig.parent = menu;
				// The command is a protocol URL whose remainder is the file path, so the
				// dispatched item knows which file to open.
				menuConfig.command = "vnd.com.norvatro.templatemanagement:" + file.getPath();
				menuConfig.titleKey = name;
				menuConfig.contexts = OpenOfficeDocumentServiceNames.ALL_MODULES;
				menuConfig.index = -1;			
				
				menu.addSubItem(editor.createMenuItem(menuConfig));					
			}
		}
	}

	/**
	 * The new value affects the next updateContainer and later TemplateAction dispatches; an
	 * existing menu is not rebuilt.
	 */
	public void setMenuConfiguration(int config) {
		this.config = config;
	}

	public int getMenuConfiguration() {
		return this.config;
	}
			
	private boolean useForTemplate(XFile file) {
		String filename = file.getName();
		
		// Returns true on the first filter that matches; an empty filter list yields false.
		for (Iterator openofficeFilterIterator = openofficeFilters.iterator(); openofficeFilterIterator
				.hasNext();) {
			OpenOfficeFilter filter = (OpenOfficeFilter) openofficeFilterIterator
					.next();

			if (filter.match(filename)) {
				return true;
			}
		}
		return false;
	}

}
