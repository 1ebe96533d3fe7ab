/*
 * Wraps an HTMLGenerator90 component so a JSP page can render it as HTML and feed browser actions
 * back to it. Generate, after its overloads store request parameter names, creates the component
 * if needed through connectToComponent, which calls connectToJaguar, loadDWObject and setTrans in
 * turn. It then reads the browser, action, context and retrieval values from the request. Next it
 * drives the component either with one OneTrip call or with setters, one Retrieve, SetAction and
 * Generate, and prints the result to the page writer. Component, bSetObject, bDidRetrieve and
 * bOneTrip are the shared state, and private_reload_from_state carries them between requests
 * through the session. Trace output goes to the same writer, only when bTrace is set.
 */
package com.sybase.powerbuilder.jspobject;

import DataWindow.HTMLGenerator90;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
* A PSDataWindowClass corresponds to a DataWindow object in a PSWebPage.
 */

public class PSDataWindowClass
{
	/**
	 * Loaded once when the class is initialised; the message texts in trace output come from this
	 * bundle by key. If the bundle is missing, getBundle throws MissingResourceException and class
	 * initialisation fails.
	 */
	static ResourceBundle resource = ResourceBundle.getBundle("jspobject90");


	///////////////////////////////////////////////////////////////////////
	//
	//  HTMLGenerator Variable declarions
	//
	///////////////////////////////////////////////////////////////////////
  
	// The Datawindow back end object.
	public HTMLGenerator90 Component;

	// the object name of this DataWindow
	public String sObjectName;

	// Should the component keep its state on the server?
	public boolean bServerSideState;

	// should Generate use a single OneTrip call on the component?
	public boolean bOneTrip = false;

	// The Error object used for returning errors.
	public DWErrorClass dwError;

	// If you are using the embedded Datawindow
	// this is the Object Source location.
	public PSDataWindowSourceClass sourceLocation;

	// the Array of String objects that contain the
	// retrieval arguments loaded in the last Generate
	public String[] RetrievalArgs = null;

	// the DB Connection parameters used for the DB connection
	// This is only necessary if we had to create a connection.
	public PSConnectionParmsClass dbParms;

	// if we are using a Jaguar Backend this is the connection information
	public PSJaguarConnection jaguarConnection;

	// the size of the result the WebDataWindow should return
	public int pageSize;

	// Names of the request parameters holding the retrieval arguments
	private String[] GenerateArgs;

	// Boolean keeping track of whether we need to SetDataSource of the DW
	public boolean bSetObject = false;

	// PageContext Variable declarions
	private PageContext _pageContext = null;

	// Request
	private HttpServletRequest _request = null;

	// JspWriter to output HTML
	private JspWriter _out = null;

	// Trace additional information?
	public boolean bTrace = false;

	// Did We Do A Retrieval yet?
    public boolean bDidRetrieve = false;

    /**
     * Only "SCRIPT_NAME" is recognised, and it yields the last segment of the request URI. Any
     * other name, or null, returns null.
     */
    private String HTDW_GetEnv( String strEnv )
	{
		String strReturn = null;
		if(strEnv != null)
		{
			if(strEnv.equals("SCRIPT_NAME"))
			{
				String strRequestURI = _request.getRequestURI();				
				// Example: "/app/page.jsp" gives index 4 and the result "page.jsp". With
				// "/page.jsp" the only slash is at index 0, so the whole "/page.jsp" is returned,
				// slash included.
				int index = strRequestURI.lastIndexOf("/");
				if(index >0)
				{
					strReturn = strRequestURI.substring(index+1);
				}
				else
				{
					strReturn = strRequestURI;
				}
			}
		}
		return strReturn;
	}
	
	// Reads a request parameter
    private String HTDW_GetParm( String strParm )
	{
		String strReturn = null;
		if(strParm != null)
		{
			// Null when the request lacks the parameter; callers turn that into an empty string.
			strReturn = _request.getParameter( strParm );
		}
		return strReturn;
	}

	// Writes to HTML output
	public void HTML_DocWrite(String strMsg)
	{
		if(strMsg != null )
		{
			try
			{
				// Write errors are swallowed, so callers never learn that output was lost.
				_out.print(strMsg);
			}
			catch(java.io.IOException ex)
			{
			}
		}
	}

	/**
	 * Fetches a page relative to the current request's directory over plain HTTP and returns its
	 * text with CRLF line endings. It returns null when the page cannot be opened or read.
	 */
	public String HTDW_LoadSource( String strURL )
	{
	  InputStream is = null;
	  BufferedReader breader = null;
	  String strLine = null;
	  String strContent = "";
	  String strRequestURI = "";
	  // The page is fetched as a new HTTP request to this server's own local address and port, not
	  // through the host name the browser used.
	  String server = _request.getLocalAddr();
	  int port = _request.getLocalPort();
	  String servletPath = "";
	  strRequestURI = _request.getRequestURI();
	  // Keeps the request's directory with its trailing slash. Example: "/app/dw/page.jsp" with
	  // strURL "src.txt" gives "/app/dw/src.txt". With no slash past index 0, "/" is used.
	  int index = strRequestURI.lastIndexOf("/");
	  if( index > 0 ){
		   servletPath = strRequestURI.substring(0, index + 1);
	  }
	  else
	  {
		   servletPath = "/";
	  }
	  Traceln("server =" + server + "<br>");
	  Traceln("port =" + port + "<br>");
	  Traceln("servletPath =" + servletPath + "<br>");
	  try
	  {
		  // The four-argument URL constructor throws MalformedURLException for a bad protocol; the
		  // catch below turns that into a null result.
		  URL dataSource = new URL("http", server, port, servletPath+strURL);
		  if( dataSource == null)
		  {
			  return strContent;
		  }
		  else
		  {
			  is = dataSource.openStream();
			  // No charset is given, so bytes are decoded with the platform default charset.
			  breader = new BufferedReader(new InputStreamReader(is));
			  strLine = breader.readLine();
			  while(strLine != null)
			  {
				  // Every line, the last included, ends in CRLF whatever the source used. An empty
				  // page yields "", which differs from the null returned on failure.
				  strContent += strLine + "\r\n";
				  strLine = breader.readLine();
			  }
		  }
	  }
	  catch(Exception e){
		  // Any failure, from connecting to reading, ends here and returns null. loadDWObject
		  // depends on that null to report the source as not found.
		  Traceln("open url exception" + e.toString());
		  return null;
	  }	
	  finally
	  {
		  try
		  {
			  // Closing the raw stream is enough, since the readers hold no other resource; close
			  // errors are ignored.
			  if (is != null)
				  is.close();
		  }
		  catch(IOException e){
		  }
	  }
	  return strContent;
	}
	
	/////////////////////////////////////////////////////////////////////
	//
	//  Public PSDataWindowClass methods
	//
	/////////////////////////////////////////////////////////////////////

	// Constructor
	public PSDataWindowClass(	PageContext pageContext,
								HttpServletRequest request,
								String sObjectName,
								boolean bServerSideState,
								PSJaguarConnection jaguarConnection,
								PSDataWindowSourceClass sourceLocation,
								PSConnectionParmsClass dbParms,
								int pageSize	)
	{
		// Component starts null and is only created lazily by connectToComponent. The request and
		// page context are kept for later parameter reads and session access.
		this._pageContext = pageContext;
		this._request = request;
		this.sObjectName = sObjectName;
		this.bServerSideState = bServerSideState;
		this.jaguarConnection = jaguarConnection;
		this.sourceLocation = sourceLocation;
		this.dbParms = dbParms;
		this.pageSize = pageSize;
		this.Component = null;
		// The writer is fetched once here, so pageContext must be non-null. All HTML and trace
		// output of this object goes to it.
		this._out = this._pageContext.getOut();
		this.dwError = new DWErrorClass();

	}

	public PSDataWindowClass(	PageContext pageContext,
					HttpServletRequest request,
					String sObjectName,
					boolean bServerSideState,
					PSJaguarConnection jaguarConnection,
					PSDataWindowSourceClass sourceLocation,
					PSConnectionParmsClass dbParms )
	{
		// Passes a page size of 0, not -1. Generate only skips SetPageSize for -1, so 0 is still
		// sent to the component.
		this(pageContext,request,sObjectName,bServerSideState,jaguarConnection,sourceLocation,dbParms, 0 );
	}

	public void SetLanguage(String strLang)
	{
		dwError.SetLanguage(strLang);
	}

	// Method to create a Datawindow back-end and set the object 
	public void loadDWObject()
	{
		// Precedence runs from source URL to file name to a bare dwName, and the first non-empty
		// one wins. Component and sourceLocation must be non-null. If all three are empty,
		// bSetObject keeps its earlier value.
		String res = "";

		if ((sourceLocation.sourceURL != null) && (! (sourceLocation.sourceURL.equals(""))))
		{
			String dwSource = HTDW_LoadSource(sourceLocation.sourceURL);
			// HTDW_LoadSource returns null on failure, which is reported as a source not found.
			if (dwSource != null)
			{
				// Create signals success with an empty string; any other text is its error
				// message.
				res = Component.Create(dwSource);
			 	if (!(res.equals("")))
				{
					Trace(resource.getString("strPDError17") + "'" + sourceLocation.sourceURL + "'<BR>" + res + "<br>****<br>\n");
					// The full fetched source is echoed into the page when tracing.
					Traceln("dwSource = " +dwSource);
					bSetObject = false;
				}
				else
				{
					bSetObject = true;
				}

			}
			else
			{
				Trace(resource.getString("strPDError18") + "'" + sourceLocation.sourceURL + "'.<BR>");
				bSetObject = false;
			}
		}
		else if ((sourceLocation.sourceFileName != null) && (! (sourceLocation.sourceFileName.equals(""))))
		{
			int rc;
			// A return code of 1 means success; any other value is logged and leaves the object
			// unset.
			rc = Component.SetDWObject(sourceLocation.sourceFileName,sourceLocation.dwName);
			if (rc != 1 )
			{
				Trace(resource.getString("strPDError25") + "SetDWObject('" + sourceLocation.sourceFileName + "','" + sourceLocation.dwName + "') " + resource.getString("strPDError26") + rc + "<br>\n");
				bSetObject = false;
			}
			else
			{
				bSetObject = true;
			}
				
		}
		else if ((sourceLocation.dwName != null) && (!(sourceLocation.dwName.equals(""))))
		{
			int rc;
			rc = Component.SetDWObjectEx(sourceLocation.dwName);
			if (rc != 1 )
			{
				Trace(resource.getString("strPDError25") + "SetDWObjectEx('" + sourceLocation.dwName + "') " + resource.getString("strPDError26") + rc + "<br>\n");
				bSetObject = false;
			}
			else
			{
				bSetObject = true;
			}
		}
	}

	// Method to connect to a Jaguar backend.
	public void connectToJaguar(PSJaguarConnection conn)
	{
		// A null connection leaves Component and bOneTrip untouched, so Component stays null.
		if (conn != null)
		{
			Trace("Connect to Jaguar.<BR>\n");
			// bOneTrip comes from the connection and decides which path Generate takes.
			bOneTrip = conn.getOneTrip();
			Component = conn.createComponent();
		}
	}

	/**
	*  Connect to a backend Component.
	*/
	public void connectToComponent()
	{
		// Does nothing when a component already exists with its object set; a session-reused
		// component is reloaded, not reconnected. Without a Jaguar connection, Component stays null.
		if ((Component == null) || !bSetObject)
		{
			Trace("Connect to compoment.<br>\n");
			// A component is created only when none exists, so a component reused from the session
			// keeps its connection.
			if ((Component == null) && (jaguarConnection != null))
			{
				Trace("Connect to compoment.<br>\n");
				connectToJaguar(jaguarConnection);
			}
			if (Component != null)
			{
				// The object is loaded only while bSetObject is false, which also covers a reused
				// component cleared after an Update.
				if ((sourceLocation != null) && (!(bSetObject)))
				{
					loadDWObject();
				}
				// setTrans runs whenever this block runs, even if loadDWObject just failed. A
				// negative result is traced but never returned to the caller.
				if (dbParms != null)
				{
					int res = setTrans(dbParms);
					if (res < 0)
					{
						Trace(resource.getString("strPDError20") + res + "<br>\n");
					}
				}
			}
		}
	}

	/**
	* Do a SetTrans on the Datawindow.
	*/
	public int setTrans(PSConnectionParmsClass dbParms)
	{
		// Returns -1 without calling the component when either the parameters or the component are
		// missing; otherwise it returns the component's own SetTrans result.
		int result = 0;
                
                if ((dbParms == null) || (Component == null))
			result = -1;
                else
                {
                	String sDbms = dbParms.dbms;
                	String sDBParm = dbParms.connStr;
                	String sLogid = dbParms.user;
			String sPassword = dbParms.password;
			String sServerName = dbParms.serverName;
			String sDatabase = dbParms.database;
			String sLock = dbParms.lock;
        	        // The password is masked in the trace and only the real value is passed to
        	        // SetTrans.
        	        Traceln("SetTrans(" + sDbms + "," + sDBParm + "," + sLock + "," + sLogid + "," + "****" + "," + sDatabase + "," + sServerName + ")");
			result = Component.SetTrans(sDbms,sDBParm,sLock,sLogid,sPassword,sDatabase,sServerName); 
		}
		return result;
	}
	
	/**
	* Gets the RetrievalArgs as a single string seperated by new lines
	*/
        public String getRetrievalArgs()
		{
			Traceln("getRetrievalArgs");
            // Joins the values with "\n", and a null entry adds nothing but keeps its separator.
            // Example: {"10", null, "x"} gives "10\n\nx". Null or empty gives "".
            String result = ""; 
            int numArgs = 0;
            if (RetrievalArgs != null)
            	numArgs = RetrievalArgs.length;

            boolean bFirst = true;
            for (int index = 0; index < numArgs; index++)
            {
				if (bFirst == false)
					result += "\n";
				else
					bFirst = false;
					
                String arg =  RetrievalArgs[index]; 
                if (arg != null)
                	result += arg;
            }
            return result;
         }
	 
	public void FillRetrievalArgs(String[] arguments)
	{
		Traceln("FillRetrievalArgs");
		// The arguments are request parameter names; their values are read from the request and
		// missing ones become "". With null arguments RetrievalArgs keeps its previous array.
		int numArgs = 0;
		if (arguments != null)
		{
		   numArgs = arguments.length;
		   RetrievalArgs = new String[numArgs];
		}
		for (int index = 0; index < numArgs; index++)
		{
			String arg = HTDW_GetParm(arguments[index]);
			if (arg != null)
			{
				RetrievalArgs[index] = arg;
			}
			else
			{
				RetrievalArgs[index] = "";
			}
		}
	}
	
	public int Generate(String[] args)
	{
		// The caller's array is stored by reference and read again on this call.
		this.GenerateArgs = args;
		return Generate();
	}

	public int Generate(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10)
	{
		// Each fixed-arity overload builds an array of exactly its count of parameter names, so
		// the count of retrieval arguments equals the overload's arity.
		this.GenerateArgs = new String[10];
		this.GenerateArgs[0] = arg1;
		this.GenerateArgs[1] = arg2;
		this.GenerateArgs[2] = arg3;
		this.GenerateArgs[3] = arg4;
		this.GenerateArgs[4] = arg5;
		this.GenerateArgs[5] = arg6;
		this.GenerateArgs[6] = arg7;
		this.GenerateArgs[7] = arg8;
		this.GenerateArgs[8] = arg9;
		this.GenerateArgs[9] = arg10;
		return Generate();
	}

	public int Generate(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9)
	{
		this.GenerateArgs = new String[9];
		this.GenerateArgs[0] = arg1;
		this.GenerateArgs[1] = arg2;
		this.GenerateArgs[2] = arg3;
		this.GenerateArgs[3] = arg4;
		this.GenerateArgs[4] = arg5;
		this.GenerateArgs[5] = arg6;
		this.GenerateArgs[6] = arg7;
		this.GenerateArgs[7] = arg8;
		this.GenerateArgs[8] = arg9;
		return Generate();
	}
	
	public int Generate(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8)
	{
		this.GenerateArgs = new String[8];
		this.GenerateArgs[0] = arg1;
		this.GenerateArgs[1] = arg2;
		this.GenerateArgs[2] = arg3;
		this.GenerateArgs[3] = arg4;
		this.GenerateArgs[4] = arg5;
		this.GenerateArgs[5] = arg6;
		this.GenerateArgs[6] = arg7;
		this.GenerateArgs[7] = arg8;
		return Generate();
	}
	
	public int Generate(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7)
	{
		this.GenerateArgs = new String[7];
		this.GenerateArgs[0] = arg1;
		this.GenerateArgs[1] = arg2;
		this.GenerateArgs[2] = arg3;
		this.GenerateArgs[3] = arg4;
		this.GenerateArgs[4] = arg5;
		this.GenerateArgs[5] = arg6;
		this.GenerateArgs[6] = arg7;
		return Generate();
	}

	public int Generate(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6)
	{
		this.GenerateArgs = new String[6];
		this.GenerateArgs[0] = arg1;
		this.GenerateArgs[1] = arg2;
		this.GenerateArgs[2] = arg3;
		this.GenerateArgs[3] = arg4;
		this.GenerateArgs[4] = arg5;
		this.GenerateArgs[5] = arg6;
		return Generate();
	}
	
	public int Generate(String arg1, String arg2, String arg3, String arg4, String arg5)
	{
		this.GenerateArgs = new String[5];
		this.GenerateArgs[0] = arg1;
		this.GenerateArgs[1] = arg2;
		this.GenerateArgs[2] = arg3;
		this.GenerateArgs[3] = arg4;
		this.GenerateArgs[4] = arg5;
		return Generate();
	}

	public int Generate(String arg1, String arg2, String arg3, String arg4)
	{
		this.GenerateArgs = new String[4];
		this.GenerateArgs[0] = arg1;
		this.GenerateArgs[1] = arg2;
		this.GenerateArgs[2] = arg3;
		this.GenerateArgs[3] = arg4;
		return Generate();
	}
	
	public int Generate(String arg1, String arg2, String arg3)
	{
		this.GenerateArgs = new String[3];
		this.GenerateArgs[0] = arg1;
		this.GenerateArgs[1] = arg2;
		this.GenerateArgs[2] = arg3;
		return Generate();
	}

	public int Generate(String arg1, String arg2)
	{
		this.GenerateArgs = new String[2];
		this.GenerateArgs[0] = arg1;
		this.GenerateArgs[1] = arg2;
		return Generate();
	}

	public int Generate(String arg1)
	{
		this.GenerateArgs = new String[1];
		this.GenerateArgs[0] = arg1;
		return Generate();
	}

	public int Generate()
	{
		Traceln("Datawindow Generate");
		int result = 0;

		// Connects only when there is no component or its object is not set; the check below sees
		// whether that worked.
		if ((Component == null) || !bSetObject)
		{
			connectToComponent();
		}

		if ((Component != null) && bSetObject)
		{
			String sBrowser = _request.getHeader("User-Agent");
			// Parameter names derive from the object name. Example: sObjectName "dw_1" reads
			// "dw_1_context" and "dw_1_action" from the request.
			String sContext = _request.getParameter(sObjectName + "_context");
			String sAction = _request.getParameter(sObjectName + "_action");
			String sSelfLink = HTDW_GetEnv("SCRIPT_NAME");
			String sSelfLinkArgs = "";


			// Without GenerateArgs, RetrievalArgs keeps whatever an earlier call left, such as
			// FillRetrievalArgs.
			if (GenerateArgs != null)
			{
				Trace("GenerateArgs.length = " + GenerateArgs.length + "<br>\n");
				RetrievalArgs = new String[GenerateArgs.length];
				for (int i = 0; i < GenerateArgs.length; i++)
				{
					if (i > 0)
					{
						// Arguments are joined with "|". Example: id=42 present and name absent
						// gives id='"42"'|name='""', with the value passed through
						// Util.escapeString first.
						sSelfLinkArgs += "|";
					}
					String arg = GenerateArgs[i];
					String linkArg = HTDW_GetParm(arg);
					if (linkArg != null)
					{
						RetrievalArgs[i] = linkArg;
						sSelfLinkArgs += arg + "='\"" + Util.escapeString(linkArg) + "\"'";
						Trace("sSelfLinkArgs = " + sSelfLinkArgs + "<br>\n");
					}
					else
					{
						RetrievalArgs[i] = "";
						sSelfLinkArgs += arg + "='\"\"'";
					}
				}
			}

			// -1 leaves the component's page size as it is; any other value, 0 included, is sent.
			if (pageSize != -1)
				Component.SetPageSize(pageSize);

			String sGen = "";

			// The one-trip path sets everything in one call and leaves bDidRetrieve alone. It sets
			// result to 1 whatever text comes back.
			if (bOneTrip)
			{
				Trace("bOneTrip<br>\n");
				if (!((RetrievalArgs == null) || (RetrievalArgs.length == 0)))
				{
				    // OneTripEx gets the retrieval values joined by newlines through
				    // getRetrievalArgs.
				    sGen = Component.OneTripEx(sObjectName,getRetrievalArgs(),sBrowser,sSelfLink,sSelfLinkArgs,sAction,sContext);
				}
				else
				{
				    sGen = Component.OneTrip(sObjectName,sBrowser,sSelfLink,sSelfLinkArgs,sAction,sContext);
				}
				result = 1;
			}
			else
			{
				Trace("no bOneTrip<br>\n");
				String res;
				// Each setter returns "" on success. Failures are traced only and do not change
				// result.
				res = Component.SetHTMLObjectName(sObjectName);
				if (!(res.equals("")))
				{
					Trace(resource.getString("strPDError25") + "SetHTMLObjectName('" + sObjectName + "')" +
							resource.getString("strPDError27") + res + "*****<br>\n");
				}
				res = Component.SetBrowser(sBrowser);
				if (!(res.equals("")))
				{
					Trace(resource.getString("strPDError25") + "SetBrowser('" + sBrowser + "')" +
							resource.getString("strPDError27") + res + "*****<br>\n");
				}
				res = Component.SetSelfLink(sSelfLink,sSelfLinkArgs);
				if (!(res.equals("")))
				{
					Trace(resource.getString("strPDError25") + "SetSelfLink('" + sSelfLink + "')" +
							resource.getString("strPDError27") + res + "*****<br>\n");
				}
				if (bServerSideState)
				{
					res = Component.SetServerSideState(true);
					if (!(res.equals("")))
					{
						Trace(resource.getString("strPDError25") + "SetServerSideState(true)" + 
								resource.getString("strPDError27") + res + "*****<br>\n");
					}
				}
				result = 1;
				short rc = 0;
				// Retrieval happens at most once while bDidRetrieve stays true. Because that flag
				// is carried through the session, later requests reuse the rows already held by
				// the component.
				if (!bDidRetrieve)
				{
					if (!((RetrievalArgs == null) || (RetrievalArgs.length == 0)))
					{
						Trace("RetrievalArgs = " + getRetrievalArgs() + "******<br>\n");
						rc = Component.RetrieveEx(getRetrievalArgs());
					}
					else
					{
						Trace("RetrievalArgs = null ******<br>\n");
						rc = Component.Retrieve();
					}
					// Any non-negative return code counts as a successful retrieve.
					if (rc >= 0)
					{
						bDidRetrieve = true;
					}
					else
					{
						Trace(resource.getString("strPDError21") + rc+ "******<br>\n");
						Trace(Component.GetLastErrorString() + "******<br>\n");
						Trace("***************************************<br>\n");
					}
				}

				// The action is applied after retrieval and before Generate, so the HTML reflects
				// its effect.
				if (sAction != null)
				{
					rc = Component.SetAction(sAction,sContext);
					if (rc >= 0)
					{
						// if we are updating via Jaguar, we need to invalidate retrieval
						if (((jaguarConnection != null) && (sAction.equals("Update"))))
						{
							// Clearing both flags makes the next Generate reload the object, call
							// setTrans and retrieve again on the same component.
							bDidRetrieve = false;
							bSetObject = false;
						}

					}
					else if (rc != -4)
					{
						Trace(resource.getString("strPDError22") + rc + " ******<br>\n");
						Trace(Component.GetLastErrorString() + "******<br>\n");
						Trace("***************************************<br>\n");
						result = -1;
					}
				}

				// HTML is still generated when the action failed; only the returned -1 shows the
				// failure.
				sGen = Component.Generate();
			}
			// Both paths print here; a null sGen is skipped by HTML_DocWrite.
			HTML_DocWrite(sGen);
		}
		else
		{
			// Tells apart a component that could not be created from one whose object was never
			// set.
			if (Component == null)
			{
				Trace(resource.getString("strPDError23") + "<br>\n");
			}
			else
			{
				Trace(resource.getString("strPDError24") + "<br>\n");
			}
			result = -1;
		}
		return result;
	}

   public String SetColumnLink(String sColumnName, String sLink, String sLinkArgs, String sLinkTarget)
   {
		// Unlike Generate, this connects only when Component is null, not when bSetObject is
		// false. Without a component it returns "".
		if (Component == null)
		{
			connectToComponent();
		}
		String result;

      if (Component != null)
	 result = Component.SetColumnLink(sColumnName, sLink, sLinkArgs, sLinkTarget);
		else
	 result = "";
		return result;
   }//end of SetColumnLink

   public String SetWeight(boolean bAllowForm, boolean bClientValidation, boolean bClientEvents, boolean bClientScriptable, boolean bClientFormatting)
   {
		String result;
		// Same connect rule as SetColumnLink; returns "" when no component could be made.
		if (Component == null)
			connectToComponent();

		if (Component != null)
			result = Component.SetWeight(bAllowForm, bClientValidation, bClientEvents, bClientScriptable, bClientFormatting);
		else
			result = "";
		
		return result;
   }

   
	public void Trace(String strMsg)
	{
		// Trace text is HTML and lands in the same page output as the generated HTML, so it shows
		// only when bTrace is set.
		if (bTrace && (strMsg != null))
		{
			try
			{
				_out.print(strMsg);
			}
			catch(java.io.IOException ex)
			{
			}
		}
	}

	public void Traceln(String strMsg)
	{
		if (bTrace && (strMsg != null))
		{
			try
			{
				// Always appends "<br>\n", so messages that already end in "<br>" produce two
				// breaks.
				_out.print(strMsg + "<br>\n");
			}
			catch(java.io.IOException ex)
			{
			}
		}
	}

	// Called on a newly constructed object: if the session holds an object of the
	// same name with the same source, its component and state flags are reused.
	// The new object is then stored in the session.
	public void private_reload_from_state(PSDataWindowClass oNewObject)
	{
		// The session attribute is keyed by object name, and the cast throws ClassCastException if
		// another type is stored there. Reuse needs all three source fields non-null on both
		// objects, because equals is called on them.
		PSDataWindowClass oOldObject = (PSDataWindowClass)_pageContext.getAttribute(oNewObject.sObjectName, PageContext.SESSION_SCOPE);
		if ((oOldObject != null) &&
			(oNewObject.sourceLocation.sourceURL.equals(oOldObject.sourceLocation.sourceURL)) &&
			(oNewObject.sourceLocation.sourceFileName.equals(oOldObject.sourceLocation.sourceFileName)) &&
			(oNewObject.sourceLocation.dwName.equals(oOldObject.sourceLocation.dwName)))
		{
			// reuse the old object's component and state
			oNewObject.Component = oOldObject.Component;
			// bServerSideState, bTrace and the connection settings are not carried over; only the
			// component and these three flags are.
			oNewObject.bDidRetrieve = oOldObject.bDidRetrieve;
			oNewObject.bSetObject = oOldObject.bSetObject;
			oNewObject.bOneTrip = oOldObject.bOneTrip;
		}
		// The new object is stored whether or not reuse happened, replacing the old one for the
		// next request.
		_pageContext.setAttribute(oNewObject.sObjectName, oNewObject, PageContext.SESSION_SCOPE);
	}
}
