/*
 * A text field built by PSTextClass with false as its fourth argument.
 */
package com.sybase.powerbuilder.jspobject;

public class PSPasswordClass extends PSTextClass {

	public PSPasswordClass(IPageHost host, String name, String initialValue)
	{
		super(host, name, initialValue, false);
	}
}
