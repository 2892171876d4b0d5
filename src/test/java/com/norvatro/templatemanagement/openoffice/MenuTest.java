/*
 * Checks the templates menu that the management singleton builds in Writer's menu bar, reading it
 * through Office.menuBar's text form. The tests drive the registry's first assistant, a
 * FolderAssistant serving WORKPLACE. After each test the assistant goes online again, which hands
 * the folder to updateContainer once more and so restores a menu that a test changed or removed.
 */
package com.norvatro.templatemanagement.openoffice;

import static com.norvatro.templatemanagement.openoffice.Office.PROTOCOL;
import static com.norvatro.templatemanagement.openoffice.Office.WORKPLACE;
import static org.junit.Assert.*;

import com.norvatro.ooo.assistant.AssistantState;
import com.norvatro.ooo.assistant.FolderAssistant;
import com.norvatro.ooo.assistant.theAssistantRegistry;

import java.io.File;

import org.junit.After;
import org.junit.Test;

public class MenuTest {
	/**
	 * This is how menuBar renders the workplace popup's command; a sub folder's popup gets a digit
	 * before the closing bracket, as the Forms entry below expects.
	 */
	private static final String MENU = "<" + TemplateManagementImpl.WORKPLACE_TEMPLATES_COMMAND + ">";

	private final XTemplateManagement management = theTemplateManagement.get(Office.context());

	private final theAssistantRegistry registry = (theAssistantRegistry) theAssistantRegistry.get(Office.context());

	private final FolderAssistant assistant = (FolderAssistant) registry.listRegisteredAssistants()[0];

	public MenuTest() throws Exception {
	}

	@After
	public void logInAgain() {
		assistant.setState(AssistantState.ONLINE);
	}

	@Test
	public void startJobBuildsTheMenuBeforeTheWindowMenu() throws Exception {
		// The expected text has folders before files and files sorted by name, drops the .ott
		// extensions, leaves out notes.txt, and puts the popup directly before the Window list
		// entry.
		assertTrue(Office.menuBar().contains(" } workplace" + MENU + "{ Forms" + MENU.replace(">", "0>")
				+ "{ Order<" + PROTOCOL + "/Forms/Order.ott> } Invoice<" + PROTOCOL + "/Invoice.ott> Letter<" + PROTOCOL
				+ "/Letter.ott> } <.uno:WindowList>{"));
	}

	@Test
	public void updatesKeepExtensionsOrFlattenASingleSubFolder() throws Exception {
		// With configuration 0x200, labels keep the extension: "Letter.ott" instead of "Letter".
		management.setMenuConfiguration(0x200);
		management.updateContainer(new FolderAssistant.Folder(WORKPLACE, WORKPLACE));
		assertTrue(Office.menuBar().contains(" Letter.ott<" + PROTOCOL + "/Letter.ott> }"));

		File flat = new File("target/flat");
		Office.template(new File(flat, "Only/Memo.ott"), "Memo");
		// With 0x1000, a root whose only content is one sub folder lists that folder's files
		// directly in the root's popup, with no "Only" level.
		management.setMenuConfiguration(0x1000);
		management.updateContainer(new FolderAssistant.Folder(flat, flat));
		assertTrue(Office.menuBar().contains(" flat" + MENU + "{ Memo<" + PROTOCOL + "/Only/Memo.ott> }"));
		// Splitting on MENU gives two parts only when MENU occurs once, so the second update
		// replaced the first menu instead of adding another.
		assertEquals("a second update leaves a single menu", 2, Office.menuBar().split(MENU, -1).length);
	}

	@Test
	public void menuGoesWhenTheAssistantGoesOfflineOrIsRemoved() throws Exception {
		assistant.setState(AssistantState.OFFLINE);
		assertFalse(Office.menuBar().contains(MENU));
		assistant.setState(AssistantState.ONLINE);
		registry.removeAssistant(assistant);
		assertFalse(Office.menuBar().contains(MENU));
		registry.addAssistant(assistant);
	}
}
