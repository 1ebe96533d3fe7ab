/*
 * Resolves one named request parameter, taking the client-sent value first, then the stored
 * initial value, and finally null. It also writes a hidden form input that carries the stored
 * value back to the client. initialize returns the resolved value but does not store it, so
 * getValue keeps returning the initial or setValue string.
 */
package com.sybase.powerbuilder.jspobject;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class PSPageParameterClass extends PageComponent
{
	public PSPageParameterClass(IPageHost host, String variableName, String initialValue)
	{
		super(host, variableName);
		_strValue = initialValue;
	}

    public String initialize(IPageHost host)
	{
    	PageContext context = _host.getContext();
		ServletRequest request = context.getRequest();
		String result = null;
		String clientValue = request.getParameter(_variableName);

		// getParameter gives "" for a parameter sent empty, and that still wins over the initial
		// value.
		if (clientValue != null)
		{
			// Got value from client
			result = clientValue;
			// Set whenever the client sent a value, including an empty one, but never read.
			_bValuePassed = true;
			_trc.trace(_variableName + ".Initialize(Parm): got value from client (" + result + ")");
		}
    	else if (_strValue != null)
		{
			// Use initialized value
			result = _strValue;
			_trc.trace(_variableName + ".Initialize(Parm): using initial value (" + result + ")");
		}
		else
		{
			_trc.trace(_variableName + ".Initialize(Parm): leaving undefined");
		}
		return result;
    }

    public void generateClientFormFragment(JspWriter out) throws IOException
    {
		String temp = _strValue;
		if (temp == null)
			temp = "";
		
		// The value is HTML-encoded so quotes and angle brackets cannot break out of the
		// attribute; a null value is written as VALUE="".
		out.println("\t<INPUT TYPE=\"hidden\" NAME=\"" + _variableName + "\" VALUE=\"" + PSServerPage.htmlEncode(temp) + "\" >");
	}

    public String getValue()
    {
        return _strValue;
    }

    public void setValue(String strValue)
    {
		_strValue = strValue;
    }

	private boolean	_bValuePassed	= false;
	private String	_strValue		= null;

	public int Attribute_3;
}
