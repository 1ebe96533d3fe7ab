package com.sybase.powerbuilder.jspobject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Form-encodes a value in the given charset for links and arguments, so "x y" gives "x+y".
 */
class PBURLEncoder
{
	static String encode(String s, String charset) throws UnsupportedEncodingException
	{
		// An unknown charset throws UnsupportedEncodingException. GetParameterString turns that
		// into an empty value.
		return URLEncoder.encode(s, charset);
	}
}
