/*
 * Text-area control that adds nothing to PSTextClass; both constructors pass straight through, and
 * the shorter one leaves the field editable.
 */
package com.sybase.powerbuilder.jspobject;

public class PSTextAreaClass extends PSTextClass
{
	public PSTextAreaClass(IPageHost host, String name, String initialValue,
						   boolean bReadOnly)
	{
		super(host, name, initialValue, bReadOnly);
	}

	public PSTextAreaClass(IPageHost host, String name, String initialValue)
	{
		super(host, name, initialValue);
	}
}
