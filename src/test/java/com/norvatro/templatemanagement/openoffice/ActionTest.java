/*
 * Tests the template protocol handler against the running headless office. Each test builds the
 * handler from the component factory in Office's context, asks it for dispatches of protocol URLs,
 * dispatches them and inspects the document the office then holds. The class is also the status
 * listener, so a test can capture the event the dispatch sends. Tests that open a document dispose
 * of it, so the next open finds only its own document.
 */
package com.norvatro.templatemanagement.openoffice;

import static com.norvatro.templatemanagement.openoffice.Office.PROTOCOL;
import static org.junit.Assert.*;

import com.norvatro.ooo.util.PropertyValueSet;
import com.sun.star.beans.PropertyValue;
import com.sun.star.document.MacroExecMode;
import com.sun.star.frame.Desktop;
import com.sun.star.container.XEnumeration;
import com.sun.star.frame.DispatchDescriptor;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.XInitialization;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.URL;
import com.sun.star.util.URLTransformer;

import org.junit.Test;

public class ActionTest implements XStatusListener {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own handler, initialized
	 * with no arguments in the constructor before any query.
	 */
	private final XDispatchProvider handler = UnoRuntime.queryInterface(XDispatchProvider.class,
			ComponentRegistration.__getComponentFactory(TemplateProtocolHandler.class.getName()).createInstanceWithContext(Office.context()));

	private FeatureStateEvent status;

	public ActionTest() throws Exception {
		UnoRuntime.queryInterface(XInitialization.class, handler).initialize(new Object[0]);
	}

	/**
	 * parseStrict fills the protocol, path and other parts from Complete, which queryDispatch
	 * relies on; the URL goes in a one-element array because UNO out parameters are arrays in
	 * Java.
	 */
	private static URL url(String complete) {
		URL[] url = { new URL() };
		url[0].Complete = complete;
		URLTransformer.create(Office.office).parseStrict(url);
		return url[0];
	}

	@Test
	public void handlerClaimsItsProtocolOnly() {
		// The result keeps one slot per descriptor, in order: the ".uno:Open" slot comes back null
		// because the handler does not claim it, while the template URL gets a TemplateAction.
		XDispatch[] dispatches = handler.queryDispatches(new DispatchDescriptor[] {
			new DispatchDescriptor(url(".uno:Open"), "", 0), new DispatchDescriptor(url(PROTOCOL + "/Letter.ott"), "", 0) });
		assertEquals(2, dispatches.length);
		assertNull(dispatches[0]);
		assertTrue(dispatches[1] instanceof TemplateAction);
	}

	/**
	 * Returns whichever component the desktop enumerates first, or null when it holds none, so it
	 * finds the new document only while no other one is open.
	 */
	private XModel open(String path) throws Exception {
		handler.queryDispatch(url(PROTOCOL + path), "_self", 0).dispatch(url(PROTOCOL + path), new PropertyValue[0]);
		XEnumeration documents = Desktop.create(Office.office).getComponents().createEnumeration();
		return documents.hasMoreElements() ? UnoRuntime.queryInterface(XModel.class, documents.nextElement()) : null;
	}

	@Test
	public void dispatchOpensAnUntitledDocumentFromTheTemplate() throws Exception {
		XModel document = open("/Letter.ott");
		// An empty URL shows that the office made a new untitled document from the template rather
		// than opening the template file itself.
		assertEquals("", document.getURL());
		assertEquals("Dear Sir", UnoRuntime.queryInterface(XTextDocument.class, document).getText().getString());
		assertEquals(Boolean.TRUE, PropertyValueSet.getValue(document.getArgs(), "AsTemplate"));
		assertEquals(MacroExecMode.NEVER_EXECUTE, PropertyValueSet.getValue(document.getArgs(), "MacroExecutionMode"));
		document.dispose();

		// With configuration 0x800, the document opens with a macro mode other than NEVER_EXECUTE.
		// The configuration goes back to 0 before the assertion, so a failing assertion cannot
		// leave it set for the tests that follow.
		theTemplateManagement.get(Office.context()).setMenuConfiguration(0x800);
		document = open("/Letter.ott");
		theTemplateManagement.get(Office.context()).setMenuConfiguration(0);
		// a headless office keeps ALWAYS_EXECUTE as its form without warning
		assertEquals(MacroExecMode.ALWAYS_EXECUTE_NO_WARN, PropertyValueSet.getValue(document.getArgs(), "MacroExecutionMode"));
		document.dispose();
	}

	@Test
	public void missingTemplateOpensNothing() throws Exception {
		// With no file behind the path, the desktop stays empty, so open returns null instead of a
		// model.
		assertNull(open("/Missing.ott"));
	}

	@Test
	public void statusListenerIsToldTheActionIsEnabled() {
		URL url = url(PROTOCOL + "/Letter.ott");
		// The assertions rely on the status arriving during addStatusListener, before it returns,
		// since nothing waits for a later event.
		handler.queryDispatch(url, "_self", 0).addStatusListener(this, url);
		assertTrue(status.IsEnabled);
		assertEquals(url.Complete, status.FeatureURL.Complete);
	}

	public void statusChanged(FeatureStateEvent event) {
		status = event;
	}

	public void disposing(EventObject event) {
	}
}
