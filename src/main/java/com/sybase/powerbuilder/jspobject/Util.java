/*
 * Escapes a string for a quoted string literal: single and double quotes and backslashes get a
 * preceding backslash, and CR and LF become \r and \n; e.g. it's becomes it\'s.
 */
package com.sybase.powerbuilder.jspobject;

public class Util
{
static String escapeString(String inString)
{
	StringBuffer outString =  new StringBuffer();
	char tempChar;
	int strLength = inString.length();
	
	for (int index=0; index < strLength ; index++)
	{
		tempChar = inString.charAt(index);
		if (tempChar == '"' || tempChar == '\'')
		{
		  outString.append('\\');
		  outString.append(tempChar);
		}
		else if (tempChar == '\\')
			outString.append("\\\\");
		else if (tempChar == '\r')
			outString.append("\\r");
		else if (tempChar == '\n')
			outString.append("\\n");
		else
			outString.append(tempChar);
	}
	return outString.toString();
}

}// end of class
