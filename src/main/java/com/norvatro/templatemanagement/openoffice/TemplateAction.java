/*
 * A menu action that opens one template file as a new document. The file path is fixed when the
 * action is built. On dispatch, the first registered assistant's file manager resolves the path to
 * a local file. A file opener service then opens it with template properties and, depending on the
 * menu configuration flags, with macros enabled. Failures are logged and shown to the user in an
 * error box rather than thrown.
 */
package com.norvatro.templatemanagement.openoffice;

import com.norvatro.ooo.assistant.XAssistant;
import com.norvatro.ooo.assistant.files.FileOpenerService;
import com.norvatro.ooo.assistant.files.XFileManager;
import com.norvatro.ooo.assistant.files.XFileOpenerService;
import com.norvatro.ooo.assistant.files.XLocalFile;
import com.norvatro.ooo.assistant.theAssistantRegistry;
import com.norvatro.ooo.util.PropertyValueSet;
import com.norvatro.ooo.util.actions.AbstractAction;
import com.norvatro.ooo.util.actions.ActionContext;
import com.norvatro.ooo.util.ui.MessageBoxHelper;
import com.sun.star.beans.PropertyValue;
import com.sun.star.document.MacroExecMode;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XModel;
import com.sun.star.util.URL;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TemplateAction extends AbstractAction {

	private String absolutePath;
	
	private static final Logger logger = Logger.getLogger(TemplateAction.class.getName());
	
	public TemplateAction(ActionContext context, String absolutePath) {
		super(context);
		this.absolutePath = absolutePath;
		// absolutePath must be non-null; a relative path such as "Letters/a.ott" becomes
		// "/Letters/a.ott".
		if (!this.absolutePath.startsWith("/")) {
			this.absolutePath = "/" + this.absolutePath;
		}
	}

	/**
	 * This variant does nothing; only the argument-array dispatch opens files.
	 */
	public void dispatch(URL url, XModel model) {
	}

	public void dispatch(URL url, PropertyValue[] args) {
		logger.info(absolutePath);

		XFileOpenerService openerService = FileOpenerService.create(context.getComponentContext());
		        
		// Only the first assistant is used; with none registered, dispatch returns silently.
		XAssistant[] assistants = theAssistantRegistry.get(context.getComponentContext()).listRegisteredAssistants();
		// get the first registered file manager
		if (assistants.length > 0) {
			// Open the file
			try {
				XFileManager fileManager = assistants[0].getFileManager();
				XLocalFile file = fileManager.convertWebdavPathToXFile(absolutePath);
				
				PropertyValueSet props = new PropertyValueSet();	
				// AsTemplate makes the office open a new untitled document based on the file
				// instead of editing the file itself.
				props.setProperty("AsTemplate", true);
				
				// Allow macros in the new document if the menu configuration asks for it
		        int config = theTemplateManagement.get(context.getComponentContext()).getMenuConfiguration();
		        // For example, a config of 0x900 has bit 0x800 set, so macros are allowed to run.
		        if ((config & 0x800) > 0) {
		        	props.setProperty("MacroExecutionMode", MacroExecMode.ALWAYS_EXECUTE);
		        }				
				
				openerService.openFile2(file, props.getPropertyValues());
					
			} catch (Exception e) {	
				e.printStackTrace();
				logger.log(Level.SEVERE, e.getMessage(), e);
				new MessageBoxHelper(context.getComponentContext()).
					showError("Error retrieving template.", e);	
	        } 		
		}			
	}

	protected FeatureStateEvent getCurrentStatus(URL command) {
		// The action is always enabled
		FeatureStateEvent featureStateEvent = new FeatureStateEvent();
		// Returned for every command URL, so the action is never greyed out.
		featureStateEvent.IsEnabled = true;
		return featureStateEvent;
	}
}
