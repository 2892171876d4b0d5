// Stand-in for the maker's utility library (README.md).
package com.norvatro.ooo.util.actions;

import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lib.uno.helper.WeakBase;
import com.sun.star.util.URL;

/** A dispatch that sends each status listener, when it is added, the status from getCurrentStatus. */
public abstract class AbstractAction extends WeakBase implements XDispatch {
	protected final ActionContext context;

	protected AbstractAction(ActionContext context) {
		this.context = context;
	}

	public abstract void dispatch(URL url, XModel model);

	protected abstract FeatureStateEvent getCurrentStatus(URL url);

	public void addStatusListener(XStatusListener listener, URL url) {
		FeatureStateEvent event = getCurrentStatus(url);
		event.FeatureURL = url;
		event.Source = this;
		listener.statusChanged(event);
	}

	public void removeStatusListener(XStatusListener listener, URL url) {
		// no listener is kept
	}
}
