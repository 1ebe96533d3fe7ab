/*
 * Implemented by controls whose action the page host records through setActionControl.
 */
package com.sybase.powerbuilder.jspobject;

public interface IActionControl
{
	public void performAction();
}
