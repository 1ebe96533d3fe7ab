/*
 * Creates PSConnectionClass objects through four overloads, each of which also records the page
 * context. It reads the SERVER_SOFTWARE value from the owning document to report the server type
 * and version. URLEncode uses the response's character encoding. The first three characters of the
 * server string choose how it is split; unknown prefixes return the whole string.
 */
package com.sybase.powerbuilder.jspobject;

import java.io.UnsupportedEncodingException;

import javax.servlet.jsp.PageContext;

public class PSServerClass
{
	public PSServerClass(PSDocumentClass psDocument)
	{
		_psDocument =psDocument; 
	}

	public PSConnectionClass CreateConnection (PageContext pageContext,
												  String Driver, String URL,
												  String user, String password,
												  boolean bTrace)
	{
		_pageContext = pageContext;		 
		return new PSConnectionClass(pageContext, Driver, URL, user, password, bTrace);
	}

	public PSConnectionClass CreateConnection (PageContext pageContext,
												  String Driver, String URL,
												  String user, String password)
	{
		_pageContext = pageContext;		 
		return new PSConnectionClass(pageContext, Driver, URL, user, password);
	}
	
	public PSConnectionClass CreateConnection (PageContext pageContext,
													  String Driver, String URL,
													  String Properties, boolean bTrace)
	{
		_pageContext = pageContext;
		return new PSConnectionClass (pageContext, Driver, URL, Properties, bTrace);
	}
	
	public PSConnectionClass CreateConnection (PageContext pageContext,
													  String Driver, String URL,
													  String Properties)
	{
		_pageContext = pageContext;
		return new PSConnectionClass (pageContext, Driver, URL, Properties);
	}

	public PSConnectionClass GetConnection (String name)
	{
		return null;
	}
	
	public String URLEncode (String strURL)
	{
		String strResult ="";
		String strEncode = _psDocument.m_Response.getCharacterEncoding();

		// If the response charset is unsupported, the error text is written into the page and ""
		// is returned.
		try {
			strResult =PBURLEncoder.encode (strURL,strEncode);
		} catch(UnsupportedEncodingException ex) {
			_psDocument.WriteLn("UnsupportedEncodingException " + ex.toString());
		}
		return strResult;
	}

	public String Type ()
	{
		String strSoft = _psDocument.GetEnv("SERVER_SOFTWARE");
		//in case something actually may cause this issue
		if ( strSoft.length() < 3)
		{
			return "Unknow";
		}		
		// For example, "Apaxyz/1.2" gives type "Apaxyz"; if there is no separator after the
		// index-0 check, control falls through and the whole string is returned.
		String strType =strSoft.substring(0,3);
		int index = -1;
		if (strType.equals("Apa"))
		{
			index = strSoft.indexOf("/");
			if(index > 0) {
				return strSoft.substring(0,index);
			}
		}
		if (strType.equals("Jag"))
		{
			// "Jagfoo Version 3" gives "Jagfoo " with its trailing space kept.
			index = strSoft.indexOf("Version");
			if(index > 0) {
				return strSoft.substring(0,index);
			}
		}
		return strSoft;
	}

	public String Version ()
	{
		String strSoft = _psDocument.GetEnv("SERVER_SOFTWARE");
		//in case something actually may cause this issue
		if ( strSoft.length() < 3)
		{
			return "Unknow";
		}
		String strType =strSoft.substring(0,3);
		int index = -1;
		if (strType.equals("Apa"))
		{
			index = strSoft.indexOf("/");
			if(index > 0) {
				return strSoft.substring(index+1);
			}
		}
		if (strType.equals("Jag"))
		{
			index = strSoft.indexOf("Version");
			if(index > 0) {
				// 7 is the length of "Version", so "Jagfoo Version 3" yields " 3", which keeps its
				// leading space.
				return strSoft.substring(index + 7);
			}
		}
		return strSoft;
	}

	public String ObjectModelType ()
	{
		return "JSPObject";
	}

	public String ObjectModelVersion ()
	{
		return "9.0"; 
	}

	public PSDocumentClass _psDocument;
	public PageContext _pageContext = null;
}
