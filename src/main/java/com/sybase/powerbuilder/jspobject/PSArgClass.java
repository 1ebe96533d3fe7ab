/*
 * Collects name/value pairs in the order they are added and joins them into a query string of the
 * form name=value&name=value. Each addArg overload turns its value into text right away, so only
 * strings are stored. GetParameterString URL-encodes the values but never the names, using the
 * default URLEncoder while the encoding is empty and PBURLEncoder with that encoding otherwise.
 */
package com.sybase.powerbuilder.jspobject;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A resuable way to store name/value pairs in the PowerScript object model
 */
public class PSArgClass
{
	/**
	 * ArgNode entries in insertion order; a repeated name is kept as a second pair, not replaced.
	 */
	private Vector	args = new Vector();
	private String	_strEncode = "";

	public void setCharacterEncoding(String encode)
	{
		_strEncode = encode;
	}
	
	public String getCharacterEncoding()
	{
		return _strEncode;
	}
	
	private class ArgNode
	{
		String _strName;
		String _Value;

		public ArgNode(String argName, String Value)
		{
			_strName = argName;
			_Value = Value;
		}
	}

	public void addArg(String argName, String Value)
	{
		ArgNode arg;
		arg = new ArgNode(argName, Value);
		args.addElement(arg);
	}

	public void addArg(String argName, boolean Value)
	{
		ArgNode arg;
		arg = new ArgNode(argName, String.valueOf(Value));
		args.addElement(arg);
	}

	public void addArg(String argName, byte Value)
	{
		ArgNode arg;
		arg = new ArgNode(argName, String.valueOf((int)Value));
		args.addElement(arg);
	}

	public void addArg(String argName, char Value)
	{
		ArgNode arg;
		arg = new ArgNode(argName, String.valueOf(Value));
		args.addElement(arg);
	}

	public void addArg(String argName, double Value)
	{
		ArgNode arg;
		arg = new ArgNode(argName, String.valueOf(Value));
		args.addElement(arg);
	}

	public void addArg(String argName, int Value)
	{
		ArgNode arg;
		arg = new ArgNode(argName, String.valueOf(Value));
		args.addElement(arg);
	}

	public void addArg(String argName, float Value)
	{
		ArgNode arg;
		arg = new ArgNode(argName, String.valueOf(Value));
		args.addElement(arg);
	}

	public void addArg(String argName, long Value)
	{
		ArgNode arg;
		arg = new ArgNode(argName, String.valueOf(Value));
		args.addElement(arg);
	}

	public void addArg(String argName, short Value)
	{
		ArgNode arg;
		arg = new ArgNode(argName, String.valueOf(Value));
		args.addElement(arg);
	}

	/**
	 * toString() runs at add time, so a null Value throws here instead of when the string is
	 * built.
	 */
	public void addArg(String argName, Object Value)
	{
		ArgNode arg;
		arg = new ArgNode(argName, Value.toString());
		args.addElement(arg);
	}

	public String GetParameterString()
	{
		Enumeration	enumeration;
		ArgNode		arg;
		String		destination = "";
		boolean		bfirst = true;
		String		strEncodedValue;

		for (	enumeration = args.elements();
				enumeration.hasMoreElements();
				)
		{
			arg = (ArgNode)enumeration.nextElement();
			
			try
			{
				if(_strEncode == "")
					strEncodedValue = URLEncoder.encode(arg._Value);
				else
					strEncodedValue = PBURLEncoder.encode(arg._Value, _strEncode);
			}
			catch(Exception ex)
			{
				// An encoding failure drops only this value, so the pair is still written as
				// "name=".
				strEncodedValue = "";
			}
				
			// bfirst keeps '&' off the front: a="x y" then b=1 gives "a=x+y&b=1", and no pairs
			// give "".
			if (!bfirst)
				destination += '&' + arg._strName + '=' + strEncodedValue;
			else
			{
				destination += arg._strName + '=' + strEncodedValue;
				bfirst = false;
			}
		}
		return destination;
	}
}
