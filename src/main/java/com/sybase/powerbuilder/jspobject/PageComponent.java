/*
 * Base for server-side page components: it keeps the host, its trace and the variable name, and
 * offers empty generation and lifecycle hooks for subclasses. It reads and writes session-scoped
 * attributes through the host's PageContext. initComVariable stores the document, session and
 * server objects and caches the JSP implicit objects, so those fields stay null until it is
 * called.
 */
package com.sybase.powerbuilder.jspobject;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class PageComponent implements IPageGeneration
{
	public ITrace _trc;

	public IPageHost _host;

	public String _variableName;

	public PSDocumentClass psDocument;

	public PSSessionClass psSession;

	public PSServerClass psServer;

	public HttpSession session;

	public ServletContext application;

	public ServletConfig config;

	public JspWriter out;

	public HttpServletRequest request;

	public HttpServletResponse response;

	// constructor
	public PageComponent(IPageHost host, String variableName)
	{
		_host = host;
		_trc = _host.getTrace();
		_variableName = variableName;
	}

	// generation

	public void generateClientFormFragment(JspWriter out) throws IOException
	{
	}

	public void generateClientVariableDefinitionFragment(JspWriter out)
			throws IOException
	{
	}

	public void generateClientOnSubmitFragment(JspWriter out)
			throws IOException
	{
	}

	// end generation

	public String getName()
	{
		return _variableName;
	}

	public void initialize()
	{

	}

	public void save()
	{
	}

	// pagecontext (session) support

	public Object getSessionValue(String sessionVarName)
	{
		// The context is looked up from the host on each call rather than kept in a field.
		PageContext context = _host.getContext();

		// Returns null when the session holds no attribute of that name.
		return context.getAttribute(sessionVarName, PageContext.SESSION_SCOPE);
	}

	public void setSessionValue(String sessionVarName, Object value)
	{
		PageContext context = _host.getContext();

		context.setAttribute(sessionVarName, value,
				PageContext.SESSION_SCOPE);
	}

	// intialize the com enviroment
	public void initComVariable(PSDocumentClass psDocument,
			PSSessionClass psSession, PSServerClass psServer)
	{
		this.psDocument = psDocument;
		this.psServer = psServer;
		this.psSession = psSession;

		PageContext context = _host.getContext();

		// retrieve the Jsp context information
		application = context.getServletContext();
		config = context.getServletConfig();
		session = context.getSession();
		// These fields are snapshots of the context at call time; calling initComVariable again
		// replaces them.
		out = context.getOut();
		request = (HttpServletRequest) context.getRequest();
		response = (HttpServletResponse) context.getResponse();

		// The class prints with a "class " prefix, e.g. "class
		// com.sybase.powerbuilder.jspobject.PSTextClass.initComVariable".
		_trc.trace(this.getClass() + ".initComVariable");
	}
}// end of class
