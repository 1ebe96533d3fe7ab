package com.sybase.powerbuilder.jspobject;

public interface ITrace
{
	// Note: controlName is passed that the context is clear in the log
	// of what is being traced.  This may not be the name of the control
	// script writer can simply use the actual name of the control in the
	// trace statement.
	public void event(String controlName, String eventName);
	public void event(String controlName, String eventName, String value);
	public void notImplemented(String methodName);
	public void trace(String messageText);
	/**
	 * Calls to indent and outdent should pair up so nested trace output stays aligned.
	 */
	public void indent();
	public void outdent();
	public boolean setTrace(boolean value);
	public boolean isTrace();
}
