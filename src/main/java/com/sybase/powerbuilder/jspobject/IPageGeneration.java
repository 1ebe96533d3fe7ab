/*
 * Declares initialize and save hooks and three writers that emit a control's client script
 * variable, hidden form input and on-submit copy statement, as DataField implements them.
 */
package com.sybase.powerbuilder.jspobject;

public interface IPageGeneration
{
	public String getName();

	public void initialize();

	public void save();

	public void generateClientFormFragment(javax.servlet.jsp.JspWriter out) throws java.io.IOException;

	public void generateClientOnSubmitFragment(javax.servlet.jsp.JspWriter out) throws java.io.IOException;

	public void generateClientVariableDefinitionFragment(javax.servlet.jsp.JspWriter out) throws java.io.IOException;
}
