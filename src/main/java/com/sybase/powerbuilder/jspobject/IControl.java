/*
 * Contract for page controls: take posted request values in bindToInput, then sync with their
 * component in bindToComponent.
 */
package com.sybase.powerbuilder.jspobject;

import javax.servlet.jsp.PageContext;

public interface IControl extends IPageGeneration
{
	public void bindToInput(PageContext context);

	public void bindToComponent();

	public String getName();

	public String getValueAsString();

}
