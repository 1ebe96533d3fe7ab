/*
 * Collects trace lines in memory while tracing is on, prefixing each with three spaces per indent
 * level. traceWriteToDocument later writes them to the page inside a PRE block with escaped text,
 * then clears the buffer and resets the indent. event and notImplemented format their messages and
 * pass them to trace.
 */
package com.sybase.powerbuilder.jspobject;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

public class TraceClass implements ITrace
{
	/**
	 * CR and LF become the visible text \r and \n, and <, >, & and " become entities, so a message
	 * cannot break the PRE block; e.g. a<b followed by a newline becomes a&lt;b\n.
	 */
	private String escapeForTrace(String inString )
	{
		StringBuffer outString = new StringBuffer();
		char tempChar;
		int strLength = inString.length();
		
		for (int index=0; index < strLength; index++)
		{
			tempChar = inString.charAt(index);
			if (tempChar == '\r')
			  outString.append("\\r");
			else if (tempChar == '\n')
			  outString.append("\\n");
			else if (tempChar == '<')
			  outString.append("&lt;");
			else if (tempChar == '>')
			  outString.append("&gt;");
			else if (tempChar == '&')
			  outString.append("&amp;");
			else if (tempChar == '"')
			  outString.append("&quot;");
			else
			  outString.append(tempChar);
		}
		
		return outString.toString();
	}
	
	private boolean _bDoTrace = false;

	private Vector _traceMessages = new Vector();

	private int _traceIndent = 0;
	
	public boolean isTrace()
	{
		return _bDoTrace;
	}
	
	public void event(String objectName, String eventName)
	{
		event(objectName, eventName, null);
	}

	public void event(String objectName, String eventName, String args)
	{
		if (_bDoTrace)
		{
			String line = "event " + objectName + "." + eventName + "(";
			if (args != null)
			{
				line += args;
			}
			line += ")";
			trace(line);
		}
	}

	public void notImplemented(String eventName)
	{
		if (_bDoTrace)
		{
			trace(eventName + " was not implemented");
		}
	}

	public void trace(String message)
	{
		if (_bDoTrace)
		{
			StringBuffer leader = new StringBuffer();
			// An indent level of 2 gives a six-space prefix; a level of zero or below gives none.
			for (int index = 0; index < _traceIndent; index++)
			{
				leader.append("   ");
			}
			leader.append(message);

			_traceMessages.addElement(leader.toString());
		}
	}

	public void indent()
	{
		// indent and outdent change the level even while tracing is off, so calls must stay paired
		// to keep later lines aligned.
		_traceIndent++;
	}

	public void outdent()
	{
		_traceIndent--;
	}

	public boolean setTrace( boolean bTraceOn )
	{
		// Returns the previous setting, which a caller can pass back to restore it.
		boolean bOldTrace = _bDoTrace;
		_bDoTrace = bTraceOn;
		return bOldTrace;
	}
	
	public void traceWriteToDocument(JspWriter out)
		throws IOException
	{
		if (!_traceMessages.isEmpty())
		{
			out.println("<PRE>");

			Enumeration enumeration = _traceMessages.elements();
			while (enumeration.hasMoreElements())
			{
				String message = (String) enumeration.nextElement();
				out.println(escapeForTrace(message));
			}
			out.println("</PRE>");

			// Get rid of any messages displayed
			_traceMessages.removeAllElements();
			_traceIndent = 0;
		}
	}
}// end of class
