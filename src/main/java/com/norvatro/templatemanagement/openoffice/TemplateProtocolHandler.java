/*
 * Offers UNO dispatch objects for URLs of the template-management protocol. queryDispatch answers
 * with a new TemplateAction when a URL's Main part starts with PROTOCOL, and with null for any
 * other URL. Each action gets an ActionContext built from the component context, the URL and the
 * frame that initialize stored. queryDispatches runs each request through queryDispatch in turn.
 */
package com.norvatro.templatemanagement.openoffice;

import com.norvatro.ooo.util.actions.ActionContext;
import com.norvatro.ooo.util.uno.UnoHelper;
import com.sun.star.frame.DispatchDescriptor;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XFrame;
import com.sun.star.lang.XInitialization;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.URL;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * a protocol handler implementation, which answers to protocol
 * 'vnd.com.norvatro.templatemanagement'
 * <p/>
 */
public class TemplateProtocolHandler implements XDispatchProvider, XInitialization {
	/**
	 * the service name required for this protocol handler
	 */
	public final static String __serviceName = "com.norvatro.templatemanagement.openoffice.TemplateProtocolHandler";
	public final static String PROTOCOL = "vnd.com.norvatro.templatemanagement";
	private final XComponentContext context;
	private XFrame frame;

	public TemplateProtocolHandler(final XComponentContext context) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("ProtocolHandler#ctor");
		}

		this.context = context;
	}

	/**
	 * @see XDispatchProvider#queryDispatch
	 */
	public XDispatch queryDispatch(final URL aUrl,
			final String sTarget,
			final int nFlags) {

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "queryDispatch", new Object[] {
				aUrl.Complete, sTarget, new Integer(nFlags)});
		}
		try {

			// A prefix test on Main alone decides the match; null tells the caller this provider
			// has no dispatch for the URL.
			if (!aUrl.Main.startsWith(PROTOCOL)) {
				return null;
			}

			if (logger.isLoggable(Level.INFO)) {
				logger.info("query status: " + aUrl.Complete);
			}
			// The frame is whatever initialize last stored, so it is null if initialize has not
			// run yet.
			final ActionContext ctx = new ActionContext(frame, context, aUrl);

			return new TemplateAction(ctx, aUrl.Path);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "error in ProtocolHandler#queryDispatch", e);
			return null;
		} catch (Throwable t) {
			logger.log(Level.SEVERE, "error in ProtocolHandler#queryDispatch", t);
			return null;
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(getClass().getName(), "queryDispatch", new Object[] {
					aUrl.Complete, sTarget, new Integer(nFlags)});
			}
		}
	}

	public XDispatch[] queryDispatches(final DispatchDescriptor[] lRequests) {
		// The result keeps the length and order of the requests, and an entry is null where
		// queryDispatch declined or failed; an empty array of requests gives an empty result.
		final XDispatch[] retValues = new XDispatch[lRequests.length];
		for (int i = 0; i < lRequests.length; i++) {
			retValues[i] = queryDispatch(lRequests[i].FeatureURL,
					lRequests[i].FrameName,
					lRequests[i].SearchFlags);
		}

		return retValues;
	}

	/**
	 * @see XInitialization
	 */
	public void initialize(final Object[] args) throws com.sun.star.uno.Exception {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "initialize", args);
		}

		// UnoRuntime.queryInterface yields null when args[0] does not support XFrame, so frame can
		// still be null.
		if (args.length > 0) {

			// Only args[0] is used and any further arguments are ignored.
			frame = UnoRuntime.queryInterface(XFrame.class, args[0]);
		} else {
			if (logger.isLoggable(Level.FINER)) {
				logger.finer("no frame instance passed to initialize, get current frame from the Desktop.");
			}
			// The current frame is read once here, at initialization, not again at each dispatch.
			frame = new UnoHelper(context).getDesktop().getCurrentFrame();
		}
	}
	private static final Logger logger = Logger.getLogger(TemplateProtocolHandler.class.getName());
}
