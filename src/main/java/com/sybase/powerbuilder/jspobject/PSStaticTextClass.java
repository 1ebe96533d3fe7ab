/*
 * Static-text form control that can be the page's submit source: bindToInput registers it with the
 * host as the action control, and performAction runs the empty, overridable ServerAction inside a
 * traced, indented block.
 */
package com.sybase.powerbuilder.jspobject;

import javax.servlet.jsp.PageContext;

public class PSStaticTextClass extends StringValueControl
								implements IActionControl
{
	public PSStaticTextClass(IPageHost host, String name,
							 String initialValue)
	{
		super(host, name, initialValue);
	}

	public void ServerAction()
	{
	}
	
	public void performAction()
	{		
		_trc.event(name,"ServerAction");		
		_trc.indent();
		
		ServerAction();

		_trc.outdent();
	}
		
	public void bindToInput(PageContext context)
	{
		// Only an exact, case-sensitive name match selects this control.
		if (name.compareTo(_host.getActionControlName()) == 0)
		{
			_host.setActionControl(this);
			_trc.trace(name + ".BindToInput(Static Text): caused submit");
		}
	}
}
