/*
 * Starts one headless office per JVM on a free local port and connects to it. It then writes the
 * sample templates into WORKPLACE and builds a local component context over the office's, in which
 * TemplateManagementImpl is the template management singleton. Finally it runs the
 * ApplicationStartJob in that context. Tests call context() first, because office, template and
 * menuBar need the connection it sets up. menuBar turns Writer's menu bar settings into text, so
 * tests can check entries with contains.
 */
package com.norvatro.templatemanagement.openoffice;

import com.norvatro.ooo.util.PropertyValueSet;
import com.norvatro.templatemanagement.openoffice.jobs.ApplicationStartJob;
import com.sun.star.beans.NamedValue;
import com.sun.star.beans.PropertyState;
import com.sun.star.beans.PropertyValue;
import com.sun.star.bridge.UnoUrlResolver;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.comp.helper.ComponentContext;
import com.sun.star.comp.helper.ComponentContextEntry;
import com.sun.star.container.XIndexAccess;
import com.sun.star.frame.Desktop;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.XComponent;
import com.sun.star.task.XJob;
import com.sun.star.text.XTextDocument;
import com.sun.star.ui.theModuleUIConfigurationManagerSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Map;

/** One headless office for the run; the project joined to it as the office joins it, and its start job run. */
final class Office {
	/**
	 * WORKPLACE_DIR must be set: new File(null) throws a NullPointerException when this class
	 * loads, and theAssistantRegistry reads the same variable to choose the folder it serves.
	 */
	static final File WORKPLACE = new File(System.getenv("WORKPLACE_DIR"));

	static final String PROTOCOL = "vnd.com.norvatro.templatemanagement:";

	/**
	 * The office's own remote context, used for services; context below is the local one that
	 * wraps it and holds the singleton.
	 */
	static XComponentContext office;

	private static XComponentContext context;

	static synchronized XComponentContext context() throws Exception {
		if (context == null) {
			int port;
			// Binding port 0 lets the system pick a port that is free at that moment; the socket
			// is closed so the office can accept on that port.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			String connection = "socket,host=127.0.0.1,port=" + port + ";urp;";
			// A profile under target keeps the run apart from the user's own office settings, and
			// --norestore skips any document recovery on start.
			Process process = new ProcessBuilder("soffice", "--headless", "--invisible", "--norestore", "--accept=" + connection,
					"-env:UserInstallation=" + new File("target/profile").getAbsoluteFile().toPath().toUri()).inheritIO().start();
			// When the JVM exits, the hook destroys every descendant of the started process, but
			// not the process itself.
			Runtime.getRuntime().addShutdownHook(new Thread(() -> process.descendants().forEach(ProcessHandle::destroy)));
			// The loop retries every 500 ms until the office accepts. On the 201st failed attempt
			// (i == 200), after about 100 seconds of sleeping, it rethrows the NoConnectException.
			for (int i = 0; office == null; i++) {
				try {
					office = UnoRuntime.queryInterface(XComponentContext.class, UnoUrlResolver.create(Bootstrap.createInitialComponentContext(
							(Map<String, Object>) null)).resolve("uno:" + connection + "StarOffice.ComponentContext"));
				} catch (com.sun.star.connection.NoConnectException e) {
					if (i == 200) {
						throw e;
					}
					Thread.sleep(500);
				}
			}
			template(new File(WORKPLACE, "Letter.ott"), "Dear Sir");
			template(new File(WORKPLACE, "Invoice.ott"), "Invoice");
			template(new File(WORKPLACE, "Forms/Order.ott"), "Order");
			// A one-byte file that is not a template, which the menu test expects the menu to
			// leave out.
			Files.write(new File(WORKPLACE, "notes.txt").toPath(), new byte[1]);

			// the office creates a singleton with the context that holds it
			ComponentContextEntry singleton = new ComponentContextEntry(null, null);
			context = new ComponentContext(Map.of("/singletons/" + theTemplateManagement.class.getName(), singleton), office);
			singleton.m_value = ComponentRegistration.__getComponentFactory(TemplateManagementImpl.class.getName())
					.createInstanceWithContext(context);
			// The start job is executed with no arguments; MenuTest expects the menu to be in
			// place after this runs.
			UnoRuntime.queryInterface(XJob.class, ComponentRegistration.__getComponentFactory(ApplicationStartJob.class.getName())
					.createInstanceWithContext(context)).execute(new NamedValue[0]);
		}
		return context;
	}

	/**
	 * Creates missing parent folders, then fills a hidden new Writer document with the text,
	 * stores it as a template at the file's URL and disposes of it.
	 */
	static void template(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		XComponent document = Desktop.create(office).loadComponentFromURL("private:factory/swriter", "_blank", 0, props("Hidden", true));
		UnoRuntime.queryInterface(XTextDocument.class, document).getText().setString(text);
		UnoRuntime.queryInterface(XStorable.class, document).storeToURL(file.getAbsoluteFile().toPath().toUri().toString(),
				props("FilterName", "writer8_template"));
		document.dispose();
	}

	/**
	 * Builds one DIRECT_VALUE property with no handle (-1), in the array form that the load and
	 * store calls take.
	 */
	static PropertyValue[] props(String name, Object value) {
		return new PropertyValue[] { new PropertyValue(name, -1, value, PropertyState.DIRECT_VALUE) };
	}

	/** Writer's menu bar: label&lt;command&gt; an entry, a popup's entries in braces. */
	static String menuBar() throws Exception {
		return render(theModuleUIConfigurationManagerSupplier.get(office).getUIConfigurationManager("com.sun.star.text.TextDocument")
				.getSettings("private:resource/menubar/menubar", false));
	}

	/**
	 * Recurses into popups: an entry renders as " Label<Command>", and a popup adds its entries in
	 * braces. For example, Forms holding Order gives " Forms<cmd>{ Order<url> }". A plain entry
	 * has no ItemDescriptorContainer, so the query yields null and nothing is appended.
	 */
	private static String render(XIndexAccess menu) throws Exception {
		String result = "";
		for (int i = 0; i < menu.getCount(); i++) {
			PropertyValue[] entry = (PropertyValue[]) menu.getByIndex(i);
			XIndexAccess popup = UnoRuntime.queryInterface(XIndexAccess.class, PropertyValueSet.getValue(entry, "ItemDescriptorContainer"));
			result += " " + PropertyValueSet.getValue(entry, "Label") + "<" + PropertyValueSet.getValue(entry, "CommandURL") + ">"
					+ (popup == null ? "" : "{" + render(popup) + " }");
		}
		return result;
	}
}
