/*
 * Base class for form controls that carries the name, visibility, enabled and bound flags shared
 * by subclasses such as DataField. bindToComponent pulls the component's value only when bIsBound
 * is set, while the bind hooks and getValueAsString just report to the trace that they are not
 * implemented, leaving subclasses to override them.
 */
package com.sybase.powerbuilder.jspobject;

import javax.servlet.jsp.PageContext;

public class FormControl extends PageComponent implements IControl
{
	public FormControl(IPageHost host, String name)
	{
		super(host, name);
		this.name = name;
	}

	public void bindToInput(PageContext context)
	{
		// no base behavior
	}

	public void bindToComponent()
	{
		if (bIsBound)
			getBindValue();
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Gives the HTML DISABLED attribute text when the control is not enabled, otherwise an empty
	 * string.
	 */
	public String getDisabledAttribute()
	{
		if (enabled)
			return "";
		else
			return "DISABLED";
	}

	/**
	 * Passing true enables the control, so getDisabledAttribute then returns an empty string.
	 */
	public void setDisabledAttribute(boolean bEnabled)
	{
		enabled = bEnabled;
	}

	public void getBindValue()
	{
		_trc.notImplemented("getBindValue");
	}

	public void setBindValue()
	{
		_trc.notImplemented("setBindValue");
	}

	public String getValueAsString()
	{
		_trc.notImplemented("getValueAsString");
		return "";
	}

	// this will indicate that someone would like it to be interactive

	protected boolean bIsBound = false;
	public String name = null;
	public boolean visible = true;
	public boolean enabled = true;

}
