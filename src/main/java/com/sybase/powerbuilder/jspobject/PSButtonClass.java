package com.sybase.powerbuilder.jspobject;

import javax.servlet.jsp.PageContext;

/**
 * Manages a single button
 */
public class PSButtonClass 
	extends StringValueControl
	implements IActionControl
{
	/**
	 * Creates an instance of PSButtonClass for a given IPageHost object
	 * 
	 * @param host out of band communication between the page and the components 
	 * @param controlName the control name
	 * @param text the label
	 */
	public PSButtonClass(IPageHost host, String controlName, String text)
	{
		super(host, controlName, text);
	}
	
	/**
	 * Performs on action on the button
	 */
	public void performAction()
	{
		_trc.event(name, "ServerAction");
		_trc.indent();
		ServerAction();
		_trc.outdent();
	}	
	
	/**
	 * Binds current object to a PageContext object from HttpJspEngine.
	 * 
	 * @param context Describes page context in a server side JSP Engine.
	 */
	public void bindToInput(PageContext context) 
	{

		// Only the button whose name matches the host's submitting control becomes the action
		// control; every other button is left alone.
		if (name.compareTo(_host.getActionControlName()) == 0)
		{
			_host.setActionControl(this);
			_trc.trace(name + ".BindToInput(Button): caused submit");
		}
		else
		{
			_trc.trace(name + ".BindToInput(Button): did not cause submit");
		}
		
	}
    
	/**
	 * The Event is called by the page if the button has been pressed. 
	 * This method needs to be overridden to implement an action.
	 */
	public void ServerAction()
	{
		_trc.notImplemented("ServerAction");
		return;
	}


}
