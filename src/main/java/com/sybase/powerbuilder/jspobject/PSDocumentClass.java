/*
 * Gives page code one object for reaching the current HTTP request, response, JSP output writer
 * and servlet context, all passed in at construction and held in public fields. File and Path
 * split the request URI at its last slash, GetEnv maps CGI-style variable names onto request and
 * context calls, and Site reuses GetEnv. Redirect, Write and WriteLn catch IOException and pass it
 * to the servlet context log through Log instead of throwing it to the caller.
 */
package com.sybase.powerbuilder.jspobject;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

// a class to help in the accessing of the request  and response of the client.
public class PSDocumentClass {
	public HttpServletRequest m_Request;
	public HttpServletResponse m_Response;
	public JspWriter m_Out;
	public ServletContext m_ServletContext;
   
	public PSDocumentClass(HttpServletRequest request, HttpServletResponse response, JspWriter out, ServletContext servletcontext)
	{		
		m_Request=request;
		m_Response=response;
		m_Out=out;
		m_ServletContext = servletcontext;
	}
	/**
	 * Returns the URI part after the last slash, so "/app/orders/list.jsp" gives "list.jsp"; a
	 * null or empty URI, or one without a slash, gives an empty string.
	 */
	public String File(){
		
		String stReturn="";
		String stURI = m_Request.getRequestURI();
		if (stURI!=null && !stURI.equals(""))
		{
            int iIndex=stURI.lastIndexOf('/');
			if (iIndex!=-1)
				stReturn=stURI.substring(iIndex+1);
		}
		return stReturn;
	}
	public String GetEnv(String stEnvVar)
	{
		String stReturn = null;
		// The first four characters choose the header path: "HTTP_USER_AGENT" has the prefix
		// "HTTP", and skipping five characters (the prefix and its separator) asks getHeader for
		// "USER_AGENT".
		String stSub= stEnvVar.substring(0,4);
		if (stSub.equals("HTTP"))
		{
		   stSub = stEnvVar.substring(5);
		   stReturn=m_Request.getHeader(stSub); 		   
		} else if (stEnvVar.equals("AUTH_TYPE"))
		{
            stReturn=m_Request.getAuthType();
		} 
		
		else if (stEnvVar.equals("CONTENT_LENGTH"))
		{
            // getContentLength is -1 when the length is unknown, so the result is then the string
            // "-1".
            stReturn= String.valueOf(m_Request.getContentLength());
		} else if (stEnvVar.equals("CONTENT_TYPE"))
		{
			stReturn=m_Request.getContentType();
		} 
		
		else if (stEnvVar.equals("GATEWAY_INTERFACE"))
		{
            stReturn = "SERVLET/"+String.valueOf(m_ServletContext.getMajorVersion())+"."+String.valueOf(m_ServletContext.getMinorVersion());
		} else if (stEnvVar.equals("PATH_INFO"))
		{
			stReturn=m_Request.getRequestURI();
		}
		
		else if (stEnvVar.equals("PATH_TRANSLATED"))
		{
			stReturn=m_Request.getPathTranslated();
        } else if (stEnvVar.equals("QUERY_STRING"))
		{
			stReturn=m_Request.getQueryString();
		} 
		
		
		else if (stEnvVar.equals("REMOTE_ADDR"))
		{
			stReturn=m_Request.getRemoteAddr();			
		} else if (stEnvVar.equals("REMOTE_HOST"))
		{
			stReturn=m_Request.getRemoteHost();
		} 
		
		
		else if (stEnvVar.equals("REQUEST_METHOD"))
		{
			stReturn=m_Request.getMethod();
		}
		 else if (stEnvVar.equals("SCRIPT_NAME"))
		{
			String stURI = m_Request.getRequestURI();
			int index = stURI.lastIndexOf("/");
			if (index>0)
				stReturn = stURI.substring(index+1);
			else
				stReturn = stURI;
		} 
		
		else if (stEnvVar.equals("SERVER_NAME"))
		{
			stReturn=m_Request.getServerName();
		} else if (stEnvVar.equals("SERVER_PORT"))
		{
			stReturn=String.valueOf(m_Request.getServerPort());
		} else if (stEnvVar.equals("SERVER_PROTOCOL"))
		{
			stReturn=m_Request.getProtocol();
		} else if (stEnvVar.equals("SERVER_SOFTWARE"))
		{
		
			stReturn=m_ServletContext.getServerInfo();
		} 
		else
		{
			// Names not matched above return this message text rather than null, so a caller
			// cannot detect an unknown name by a null result.
			stReturn = "Sorry no implement the '"+stEnvVar+"' environment variable.";
		}		
        return stReturn;

	}
	public String GetParam(String stArgvar)
	{
		// With several values for one name this returns only the first; GetParamEx returns them
		// all.
		return m_Request.getParameter(stArgvar);
	}
	/**
	 * Returns the URI before its last slash: "/app/orders/list.jsp" gives "/app/orders", and
	 * "/list.jsp" gives an empty string.
	 */
	public String Path()
	{
		String stReturn="";
		String stURI = m_Request.getRequestURI();
		if (stURI!=null && !stURI.equals(""))
		{
            int iIndex=stURI.lastIndexOf('/');
			if (iIndex!=-1)
				stReturn=stURI.substring(0,iIndex);
		}
		return stReturn;
	}
	public void Redirect(String stLocation)
	{
		try{
		   m_Response.sendRedirect(stLocation);
		}catch(IOException ex)
		{
			Log("Redirect error ",ex);
		}
	}
	public String Site()
	{
		return GetEnv("SERVER_NAME");
	}
	public void Write(String stOutput)
	{
		
		try {
			m_Out.print(stOutput);
		}catch(IOException ex)
		{
			Log("Write exception",ex);
		}
	}
	public void WriteLn(String stOutput)
	{
		try{
		   // Appends a CRLF pair after the text, then prints both in one call.
		   m_Out.print(new StringBuffer().append(stOutput).append("\r\n").toString());
		}catch(IOException ex)
		{
			Log("WriteLn exception",ex);
		}
	}
	public String[] GetParamEx(String stArgvar)
	{
		return m_Request.getParameterValues(stArgvar);
	}
	
	public void Log(String stMessage, Throwable throwable)
	{
		m_ServletContext.log(stMessage, throwable);
	}
	
	public void Log(String stMessage)
	{
		m_ServletContext.log(stMessage);
	}

	public void Operation_13()
	{
	}
}
