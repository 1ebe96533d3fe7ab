/*
 * JSP tag that renders a DataWindow through a remote HTML generator component reached over CORBA.
 * The container sets the tag attributes through the setters. doStartTag then creates the
 * generator, points it at the library and object, and sends client preferences, transaction and
 * self-link settings. doEndTag calls Generate, which sets browser, page size and action from the
 * request, retrieves data and writes the generated HTML into the page. The comp and request fields
 * carry state from doStartTag to doEndTag, so doStartTag must run first, and failures are written
 * to standard output rather than thrown.
 */
package com.sybase.powerbuilder.jspobject;

import DataWindow.HTMLGenerator90;
import DataWindow.HTMLGenerator90Helper;

import SessionManager.Factory;
import SessionManager.FactoryHelper;
import SessionManager.Manager;
import SessionManager.ManagerHelper;
import SessionManager.Session;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.omg.CORBA.ORB;

public class DataWindowTag extends TagSupport
{

	public DataWindowTag()
	{
	}

	public void setDwHtmlObjectName(String newValue)
	{
		_dwHtmlObjectName = newValue;
	}

	public String getArgument()
	{
		return _argument;
	}

	public void setArgument(String newValue)
	{
		_argument = newValue;
	}

	public boolean isAllowForm()
	{
		return _allowForm;
	}

	public boolean getAllowForm()
	{
		return _allowForm;
	}

	public void setAllowForm(boolean newValue)
	{
		_allowForm = newValue;
	}

	public boolean isClientValidation()
	{
		return _clientValidation;
	}

	public void setClientValidation(boolean newValue)
	{
		_clientValidation = newValue;
	}

	public boolean isClientEvents()
	{
		return _clientEvents;
	}

	public void setClientEvents(boolean newValue)
	{
		_clientEvents = newValue;
	}

	public boolean isClientScriptable()
	{
		return _clientScriptable;
	}

	public void setClientScriptable(boolean newValue)
	{
		_clientScriptable = newValue;
	}

	public boolean isClientFormatting()
	{
		return _clientFormatting;
	}

	public void setClientFormatting(boolean newValue)
	{
		_clientFormatting = newValue;
	}

	public String getDbms()
	{
		return _dbms;
	}

	public void setDbms(String newValue)
	{
		_dbms = newValue;
	}

	public String getDbparm()
	{
		return _dbparm;
	}

	public void setDbparm(String newValue)
	{
		_dbparm = newValue;
	}

	public String getLock()
	{
		return _lock;
	}

	public void setLock(String newValue)
	{
		_lock = newValue;
	}

	public String getLogid()
	{
		return _logid;
	}

	public void setLogid(String newValue)
	{
		_logid = newValue;
	}

	public String getLogpass()
	{
		return _logpass;
	}

	public void setLogpass(String newValue)
	{
		_logpass = newValue;
	}

	public String getDatabase()
	{
		return _database;
	}

	public void setDatabase(String newValue)
	{
		_database = newValue;
	}

	public String getServername()
	{
		return _servername;
	}

	public void setServername(String newValue)
	{
		_servername = newValue;
	}

	public String getJagservername()
	{
		return _jagservername;
	}

	public void setJagservername(String newValue)
	{
		_jagservername = newValue;
	}

	public String getJaglogid()
	{
		return _jaglogid;
	}

	public void setjaglogid(String newValue)
	{
		_jaglogid = newValue;
	}

	public String getJaglogpass()
	{
		return _jaglogpass;
	}

	public void setJaglogpass(String newValue)
	{
		_jaglogpass = newValue;
	}

	public String getSelfLink()
	{
		return _selfLink;
	}

	public void setSelfLink(String newValue)
	{
		_selfLink = newValue;
	}

	public String getSelfLinkArg()
	{
		return _selfLinkArg;
	}

	public void setSelfLinkArg(String newValue)
	{
		_selfLinkArg = newValue;
	}

	public String getAction()
	{
		return _action;
	}

	public void setAction(String newValue)
	{
		_action = newValue;
	}

	public String getContext()
	{
		return _context;
	}

	public void setContext(String newValue)
	{
		_context = newValue;
	}

	public int getpageSize()
	{
		return _pageSize;
	}

	/**
	 * Zero, the default, leaves the generator's page size untouched in Generate.
	 */
	public void setpageSize(int newValue)
	{
		_pageSize = newValue;
	}

	public String getLibName()
	{
		return _libName;
	}

	public void setLibName(String newValue)
	{
		_libName = newValue;
	}

	public String getDwName()
	{
		return _dwName;
	}

	public void setDwName(String newValue)
	{
		_dwName = newValue;
	}

	/**
	 * When true, doStartTag sends a Modify that turns on the generator's fourGLWeb property.
	 */
	public void setfourGLWeb(boolean newValue)
	{
		_fourGLWeb = newValue;
	}

	public boolean getfourGLWeb()
	{
		return _fourGLWeb;
	}

	public int doStartTag()
	{

		//get the component from the factory
		System.out.println("doStartTag");
		// Kept for Generate, which reads the User-Agent header, the request URI and the action
		// parameters from it during doEndTag.
		request = (HttpServletRequest) super.pageContext.getRequest();
		dwError = new DWErrorClass();

		// turn "~n" sequences in the argument into newlines
		_argument = Convert(_argument);

		try
		{
			// you will need the host name of the machine where jaguar is running
			// the last word of the URL is the host name
			comp = getGenerator();
			// was there a problem?
			if (comp == null)
			{
				System.out.println("Create component failure ");
				// SKIP_BODY leaves comp null, so doEndTag writes the failure message into the
				// page.
				return SKIP_BODY;
			}

			//Library Name and DW Name set
			short rc1 = comp.SetDWObject(_libName, _dwName);
			// A return code other than 1 is logged together with the generator's last error, but
			// setup carries on.
			if (rc1 != 1)
			{
				System.out.println("SetDWObject failure? rc=" + rc1 + "..." + _libName + "  " + _dwName);
				System.out.println(comp.GetLastErrorString());
			}

			// It informs DL of user preferences for the client side.
			String sWeightReply = null;
			sWeightReply = comp.SetWeight(_allowForm, _clientValidation, _clientEvents, _clientScriptable, _clientFormatting);
			// A null or empty reply means the preferences were accepted; anything else is only
			// logged.
			if ((sWeightReply != null) && !sWeightReply.equals(""))
			{
				System.out.println("SetWeight (" + _allowForm + "," + _clientValidation + "," + _clientEvents + "," + _clientScriptable + "," + _clientFormatting);
				System.out.println("SetWeight return = " + sWeightReply);
			}

			if (_fourGLWeb)
			{
				comp.Modify("datawindow.htmlgen.fourGLWeb=true");
			}

			comp.SetHTMLObjectName(_dwHtmlObjectName);

			// Passes the database connection attributes; the return value is ignored here.
			comp.SetTrans(_dbms, _dbparm, _lock, _logid, _logpass, _database, _servername);

			// The self link is set here and again in Generate, where an empty value is replaced by
			// the page's own file name.
			comp.SetSelfLink(_selfLink, _selfLinkArg);
		} catch (Exception e)
		{
			System.out.println("DataWindowTag: Error in doStartTag: " + e);
			// a component that could not be set up is not used to generate
			comp = null;
		}

		// Including the body lets scripts inside it act on the configured component, for example
		// through SetColumnLink, before doEndTag generates.
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspTagException
	{
		// Exceptions are caught and logged, and EVAL_PAGE is returned in every case so the rest of
		// the page still renders.
		try
		{
			// was there a problem?
			if (comp == null)
			{
				// Covers both a failed creation and a setup exception in doStartTag, since both
				// leave comp null.
				super.pageContext.getOut().println("Create DataWindow failure ");
				return EVAL_PAGE;
			}
			System.out.println("Here is the generated DataWindow...");

			// generate the result
			Generate();
		} catch (Exception e)
		{
			System.out.println("DataWindowTag: Error in doEndTag: " + e);
		}
		return EVAL_PAGE;
	}

	/**
	 * Returns -1 when no generator exists and 1 once it has been configured, even if the retrieve
	 * or HTML generation then fails; those failures only reach the trace output.
	 */
	public int Generate()
	{
		int nRetcode = 0;
		boolean bDidRetrieve = false;

		if (comp == null)
		{
			return -1;
		}

		// is it ok?
		if (comp != null)
		{
			String sBrowser = request.getHeader("User-Agent");

			String sContext = null;
			String sAction = null;
			String sSelfLink = null;
			String sSelfLinkArgs = null;

			String res;

			// Example: with object name dw1 and no action attribute, the request parameters
			// dw1_action and dw1_context supply the action and context.
			if (_action.equals(""))
			{
				// no action set on the tag: take action and context from the request
				sContext = request.getParameter(_dwHtmlObjectName + "_context");
				sAction = request.getParameter(_dwHtmlObjectName + "_action");
			}
			else
			{
				// the args take on whatever the user set
				System.out.println("Setting action by user");
				sAction = _action;
				sContext = _context;
			}

			// self link
			if (_selfLink.equals(""))
			{
				// Without an explicit self link, the link points at the current page's file name
				// taken from the request URI.
				sSelfLink = HTDW_GetEnv("SCRIPT_NAME");
			}
			else
			{
				sSelfLink = _selfLink;
			}
			sSelfLinkArgs = _selfLinkArg;

			// now, do the operations we would normally perform and put out the DataWindow
			if (_pageSize != 0)
			{
				comp.SetPageSize(_pageSize);
			}

			String sGen = "";

			Trace("no bOneTrip\n");

			// Each Set call returns an empty string on success; a non-empty reply is traced using
			// the error prefix strings from DWErrorClass.
			res = comp.SetHTMLObjectName(_dwHtmlObjectName);
			if (!res.equals(""))
				Trace(dwError.strPDError25 + "SetHTMLObjectName('" + _dwHtmlObjectName + "')" + dwError.strPDError27 + res + "*****<br>\n");

			res = comp.SetBrowser(sBrowser);
			if (!res.equals(""))
				Trace(dwError.strPDError25 + "SetBrowser('" + sBrowser + "')" + dwError.strPDError27 + res + "*****<br>\n");

			// Always set the self link
			res = comp.SetSelfLink(sSelfLink, sSelfLinkArgs);
			Trace("SetSelfLink('" + sSelfLink + "', '" + sSelfLinkArgs + "')");
			if (!res.equals(""))
				Trace(dwError.strPDError25 + "SetSelfLink('" + sSelfLink + "')" + dwError.strPDError27 + res + "*****<br>\n");

			nRetcode = 1;

			// Populate based on what is needed here
			short rc = 0;
			System.out.println("_argument = " + _argument);
			// An argument string, already passed through Convert in doStartTag, goes to
			// RetrieveEx; an empty one uses the plain Retrieve.
			if (_argument.equals(""))
			{
				System.out.println("doStartTag blank _argument ");
				rc = comp.Retrieve();
			}
			else
			{
				System.out.println("doStartTag nonblank _argument ");
				rc = comp.RetrieveEx(_argument);
			}
			// Any non-negative return counts as a successful retrieve; a negative one is traced
			// with the component's last error.
			if (rc >= 0)
			{
				bDidRetrieve = true;
			}
			else
			{
				Trace(dwError.strPDError21 + rc + "******<br>\n");
				Trace(comp.GetLastErrorString() + "******<br>\n");
				Trace("***************************************<br>\n");
			}

			// Now set our action and context
			if (sAction != null)
			{
				// The action is applied after the retrieve and is skipped only when sAction is
				// null, which happens when no action attribute was set and the request lacks the
				// action parameter.
				rc = comp.SetAction(sAction, sContext);
			}
			Trace("SetAction('" + sAction + "', '" + sContext + "')");

			try
			{
				// Now create HTML
				sGen = comp.Generate();
				// The generated HTML is written straight into the JSP output at the tag's
				// position.
				super.pageContext.getOut().println(sGen);
			} catch (Exception e)
			{
				System.out.println("DataWindowTag: Error in doEndTag: " + e);
			}
		}
		else
		{
			if (comp == null)
			{
				Trace(dwError.strPDError23 + "<br>\n");
			}
			else
			{
				Trace(dwError.strPDError24 + "<br>\n");
			}
			nRetcode = -1;
		}
		return nRetcode;
	}

	private String HTDW_GetEnv(String strEnv)
	{
		int index;
		String strReturn = null;

		// Only SCRIPT_NAME is handled; any other name, or null, yields null.
		if ((strEnv != null) && strEnv.equals("SCRIPT_NAME"))
		{
			String strRequestURI = request.getRequestURI();
			// Example: URI /app/list.jsp gives list.jsp, while /list.jsp has its slash at index 0,
			// so the whole URI is returned unchanged.
			if ((index = strRequestURI.lastIndexOf("/")) > 0)
				strReturn = strRequestURI.substring(index + 1);
			else
				strReturn = strRequestURI;
		}
		return strReturn;
	}

	private String HTDW_GetParm(String strParm)
	{
		String strReturn = null;
		if (strParm != null)
		{
			strReturn = request.getParameter(strParm);
		}
		return strReturn;
	}

	private void Trace(String strMsg)
	{
		System.out.println(strMsg);
	}

	// Sets a column link explicitly, e.g. from an embedded script,
	// for link arguments that are not known when the tag is parsed.
	public String SetColumnLink(String sColumnName, String sColLink, String sColLinkArgs, String sColLinkTarget)
	{
		String strReturn;

		// When called before doStartTag a generator is created here, and exceptions from
		// getGenerator are not caught in this method.
		if (comp == null)
			comp = getGenerator();

		if (comp != null)
		{
			strReturn = comp.SetColumnLink(sColumnName, sColLink, sColLinkArgs, sColLinkTarget);

			try
			{
				// A non-empty reply from the component signals a problem, and the component's last
				// error text is written into the page.
				if (!strReturn.equals(""))
				{
					System.out.println("comp.SetColumnLink = '" + strReturn + "'");
					super.pageContext.getOut().println(comp.GetLastErrorString());
				}
			} catch (Exception e)
			{
				System.out.println("DataWindowTag: Error in SetColumnLink: " + e);
			}
		}
		else
			strReturn = "";

		// Returns the component's reply, or an empty string when no generator was obtained.
		return strReturn;
	}

	/**
	 * Opens a session on the server named by the jagservername attribute with the jaglogid and
	 * jaglogpass values, looks up the HTML generator factory and creates a new component on every
	 * call.
	 */
	private HTMLGenerator90 getGenerator()
	{
		Properties props = new Properties();
		props.put("org.omg.CORBA.ORBClass", "com.sybase.CORBA.ORB");
		ORB orb = PSJaguarConnection.SharedORB(props);
		// you will need the host name of the machine where jaguar is running
		// the last word of the URL is the host name
		String strServer = "iiop://";
		strServer += _jagservername;
		Manager manager = ManagerHelper.narrow(orb.string_to_object(strServer));
		Session session = manager.createSession(_jaglogid, _jaglogpass);

		Factory factory = FactoryHelper.narrow(session.lookup("DataWindow/HTMLGenerator90"));

		return HTMLGenerator90Helper.narrow(factory.create());
	}

	private boolean convertString(String stringVal)
	{
		if (stringVal.equals("true"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	//variables declaration
	private String _dwHtmlObjectName = "";
	/**
	 * String fields default to empty strings so the equals("") checks in Generate work when
	 * attributes are omitted.
	 */
	private String _argument = "";
	private boolean _allowForm;
	private boolean _clientValidation;
	private boolean _clientEvents;
	private boolean _clientScriptable;
	private boolean _clientFormatting;
	private String _dbms = "";
	private String _dbparm = "";
	private String _lock = "";
	private String _logid = "";
	private String _logpass = "";
	private String _database = "";
	private String _servername = "";
	private String _jagservername = "";
	/**
	 * The login id has a non-empty default, used when the tag does not set one.
	 */
	private String _jaglogid = "jagadmin";
	private String _jaglogpass = "";
	private String _selfLink = "";
	private String _selfLinkArg = "";
	private String _action = "";
	private String _context = "";
	private String _libName = "";
	private String _dwName = "";
	private int _pageSize = 0;
	private boolean _fourGLWeb = false;

	/**
	 * comp and request are set in doStartTag and used by doEndTag, Generate and SetColumnLink
	 * within one tag invocation.
	 */
	HTMLGenerator90 comp = null;
	HttpServletRequest request;
	public DWErrorClass dwError;

	/**
	 * Example: "a~nb~nc" is built up as "a" plus a newline, then "b" plus a newline, then the
	 * remaining "c", giving three lines; null input returns null.
	 */
	public String Convert(String strArg)
	{
		int nIndex = 0;
		String strTemp = "";

		//Escape newline
		if (strArg == null)
			return null;
		else if (strArg == "")
			return "";

		nIndex = strArg.indexOf("~n");

		while (nIndex >= 0)
		{
			strTemp += strArg.substring(0, nIndex);
			strTemp += "\n";
			strArg = strArg.substring(nIndex + 2);
			nIndex = strArg.indexOf("~n");
		}
		strTemp += strArg;
		return strTemp;
	}

}
