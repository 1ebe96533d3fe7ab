/*
 * Form control for a Web DataWindow on a JSP page that writes straight to the page's JspWriter. It
 * emits the client script and the hidden inputs that carry the control's context and pending
 * action back on submit. The constructor and initialize both take the writer and request from the
 * host's PageContext. Server-side binding and action hooks are empty.
 */
package com.sybase.powerbuilder.jspobject;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class PSWebDataWindowTagClass extends FormControl implements IActionControl
{
	
	
	private JspWriter _out = null;
	/**
	 * Null messages are skipped, and write failures are traced rather than thrown.
	 */
	public void Write(String strMsg)
	{
		if (strMsg != null)
		{
		  try
		  {
			_out.print(strMsg);
		  }
		  catch (IOException ex)
		  {
			_trc.trace("Write error " + ex.toString());
		  }
		}
	}

	/**
	 * Same as Write, but appends an HTML line break and a newline.
	 */
	public void WriteLn(String strMsg)
	{
		if (strMsg != null)
		{
		  try
		  {
			_out.print(strMsg + "<br>\n");
		  }
		  catch (IOException ex)
		  {
			 _trc.trace("Writeln error " + ex.toString());
		  }
		}
	}
	
	/**
	 * The client variable definition is written only when this is true and the control is visible.
	 */
	public boolean bGeneratedSuccessfully = false;
	
	public HttpServletRequest _request;	


	public PSWebDataWindowTagClass(IPageHost host, String name)
	{
		super(host, name);
		PageContext context=host.getContext();
		_out = context.getOut();
		_request = (HttpServletRequest) context.getRequest();
	}
	
	public void performAction()
	{
	}
	public void bindToInput(PageContext context)
	{
	}
	public void bindToComponent()
	{
	}
	
	public void generateClientVariableDefinitionFragment(JspWriter out)
		throws IOException
	{
		// add web dw control to form property collection
		if (visible && bGeneratedSuccessfully)
		{
			out.println("\tpsPage." + name + " = " + name + ";");
			out.println("\t" + name + ".dataForm = psPage.dataForm;");
		}
	}
	
	public void generateClientFormFragment(JspWriter out)
		throws IOException
	{
		if (visible)
		{	
			String line =
			 "\t<INPUT TYPE=\"hidden\" NAME=\"" + name + "_context\" VALUE=\"\" >";
			out.println(line);
			line =
			 "\t<INPUT TYPE=\"hidden\" NAME=\"" + name + "_action\" VALUE=\"\" >";
			out.println(line);
		}
	}
	
	public void generateClientOnSubmitFragment(JspWriter out)
		throws IOException
	{
		if (visible)
		{	
			// handle the .Action mechanism
			out.println("\t// check if Web DW caused submit");
			// The generated script copies the action, and names this control as the submit source,
			// only when the client object's action is non-empty. The context is copied whenever
			// the client object exists.
			out.println("\tif (psPage." + name + ") {");
			out.println("\tif (psPage." + name + ".action != \"\") {");
			out.println("\t\tsubmitForm." + name + "_action.value = psPage." + name + ".action;");
			out.println("\t\tsubmitForm.__ActionControlName.value = \"" + name + "\";");
			out.println("\t}");

			out.println("\tsubmitForm." + name + "_context.value = psPage." + name + ".GetFullContext();");
			out.println("\t}");
		}
	}
	public PSWebDataWindowTagClass initialize(IPageHost host)
	{
		PageContext context=host.getContext();
		  _out = context.getOut();
		  _request = (HttpServletRequest) context.getRequest();
		  return this;
	}	
}
