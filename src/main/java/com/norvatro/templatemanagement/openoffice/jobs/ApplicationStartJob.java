/*
 * A UNO job that, on each execute, obtains the template management singleton for its component
 * context and initializes it. It ignores the named arguments and returns Any.VOID.
 */
package com.norvatro.templatemanagement.openoffice.jobs;

import com.norvatro.templatemanagement.openoffice.theTemplateManagement;
import com.sun.star.beans.NamedValue;
import com.sun.star.task.XJob;
import com.sun.star.uno.Any;
import com.sun.star.uno.XComponentContext;

public class ApplicationStartJob implements XJob {
	public final static String __serviceName = "com.norvatro.templatemanagement.openoffice.jobs.ApplicationStartJob";
	private final XComponentContext context;

	public ApplicationStartJob(final XComponentContext context) {
		// The stored context is the one execute uses to look up the singleton.
		this.context = context;
	}

	/**
	 * XJob - initializes the template management on application start
	 */
	public Object execute(final NamedValue[] args)
			throws com.sun.star.lang.IllegalArgumentException, com.sun.star.uno.Exception {

		// initialize the template management
		theTemplateManagement.get(context).initialize();

		// return nothing special
		return Any.VOID;
	}
}
