/*
 * Link control whose value is the destination URL; arguments registered with addArg are kept in
 * insertion order and appended as query parameters each time GetHREFAttribute builds the href,
 * with every argument's value evaluated again through its PSDynamicValue and URL-encoded using the
 * response character encoding.
 */
package com.sybase.powerbuilder.jspobject;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

public class PSLinkClass extends StringValueControl {
	private Vector args = new Vector();
	
	public PSLinkClass(IPageHost host, String name, String destination) {
		super (host, name, destination);
	}

	public void generateClientVariableDefinitionFragment(JspWriter out) throws IOException {
		if (visible) {
			String line;
			line = new StringBuffer().append("\tpsPage.").append(name).append(" = psPage.dataForm.").append(name).append(";").toString();
			out.println(line);
		}
	}

	public String GetHREFAttribute() {
		ArgNode arg;
		String strEncodedValue;
		Enumeration enumeration;
		char separatorChar = '?';

		String destination = value;

		// get character encoding from the Response object
		HttpServletResponse httpResponse = (HttpServletResponse)_host.getContext().getResponse();
		String strEncode = httpResponse.getCharacterEncoding();

		// A destination that already has a query string is continued with '&'; for "orders.jsp"
		// with arguments id=42 and mode=edit the result is "orders.jsp?id=42&mode=edit".
		if (destination.indexOf('?') != -1) {
			separatorChar = '&';
		}
		
		enumeration = args.elements();
		
		while (enumeration.hasMoreElements()) {
			arg = (ArgNode)enumeration.nextElement();
			
			try {
				// toString goes through GetValue, which also records the dynamic value's last
				// value; an encoding failure still appends the name but with an empty value, like
				// "id=".
				strEncodedValue = PBURLEncoder.encode(arg._dynValue.toString(), strEncode);
			}
			catch (Exception ex) {
				strEncodedValue = "";
			}

			destination = new StringBuffer().append(destination).append(separatorChar).append(arg._strName).append('=').append(strEncodedValue).toString();
			separatorChar = '&';
		}

		return destination;
	}
	
	public void addArg(String argName, int source, String value) {
		PSDynamicValue		dynValue;

		dynValue = new PSDynamicValue(_host, source, value);
		addArg(argName, dynValue);
	}
	
	public void addArg(String argName, PSDynamicValue dynValue) {
		ArgNode arg;

		arg = new ArgNode(argName, dynValue);
		args.addElement(arg);

		_trc.trace(new StringBuffer().append(name).append(".addArg('").append(argName).append("')").toString());
	}

	private class ArgNode {
		String _strName;
		PSDynamicValue _dynValue;
		
		public ArgNode(String argName, PSDynamicValue dynValue) {
			_strName = argName;
			_dynValue = dynValue;
		}
	}
}
