package com.sybase.powerbuilder.jspobject;

import javax.servlet.jsp.PageContext;

/**
 * This is the contract a page offers its controls: it tracks the postback action, collects
 * validation and component errors, and gives access to the page context and trace.
 */
public interface IPageHost
{
	// this lets someone getting notified of a postback event
	// reference the control that is raising the event.
	public String getActionControlName();
	
	// this lets someone getting notified of a postback event
	// to raise their own event and have it stored to the actionControl.
	public void setActionControl(IActionControl control);

	// used by controls to report when a validation error occurred
	// and prevents the page from performing postback validation
	public void controlHadValidationError();

	// indicates if this is the first time the page has been viewed
	public boolean isFirstTime();

	// there is an issue with the component that the page can't address.
	public void ReportError(String strErrorClass, String strErrorCode, String strMessage);

	// this only results from a runtime exception being thrown while calling the support component.
	// in this case, the called method, and exception information is passed as more specific info.
	public void componentCallError(String strMethodName, java.lang.Exception e);

	// the page that is hosting this control.
	public PageContext getContext();
	
	/**
	 * Controls log through this trace, so they share the page's trace state.
	 */
	public ITrace getTrace();
}
