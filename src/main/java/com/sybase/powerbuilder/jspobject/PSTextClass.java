/*
 * Text-input data field whose only addition is the read-only flag, taken from the argument or
 * false by default.
 */
package com.sybase.powerbuilder.jspobject;

public class PSTextClass extends DataField
{
	public PSTextClass(IPageHost host, String name, String initialValue,
					   boolean bReadOnly)
	{
		super(host, name, initialValue);
		readOnly = bReadOnly;
	}

	public PSTextClass(IPageHost host, String name, String initialValue)
	{
		super(host, name, initialValue);
		readOnly = false;
	}
}
