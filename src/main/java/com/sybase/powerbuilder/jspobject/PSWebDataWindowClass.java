/*
 * Wraps an HTMLGenerator90 component as a page control: it loads a report definition, retrieves
 * and updates rows, restores the state posted back by the browser, and writes the generated HTML
 * and script to the JSP output. bindToInput connects the component, runs automatic retrieval when
 * an argument changed, and restores the posted context. performAction then applies the posted
 * action, but only when a component exists. bindToComponent retrieves on a first visit, and
 * Generate plus the generateClient methods emit the markup and the submit script that feed the
 * next request. connectToComponent creates and configures the component lazily, and the row,
 * column and item wrappers each call it and also need bSetObject before they forward a call;
 * otherwise they return -1, null, an empty string or a localized error text. The event methods
 * only trace and return true, so an override can veto actions, retrievals and updates or suppress
 * error reports.
 */
package com.sybase.powerbuilder.jspobject;

import DataWindow.HTMLGenerator90;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class PSWebDataWindowClass extends FormControl implements IActionControl
{
	/**
	 * Localized texts for the reported errors are looked up by strPDError keys in this bundle. It
	 * is loaded once when the class loads, so a missing bundle fails class initialization rather
	 * than a single request.
	 */
	static ResourceBundle resource = ResourceBundle.getBundle("jspobject90");

	// information about DW
	public PSConnectionParmsClass dbParms;
	/**
	 * Says where the definition comes from. loadDWObject tries sourceURL, then sourceFileName with
	 * dwName, then dwName alone. private_reload_from_state compares all three strings to decide
	 * whether a session object's component can be reused.
	 */
	public PSDataWindowSourceClass sourceLocation;
	/**
	 * When null, connectToComponent cannot create a component itself, so Component can then only
	 * arrive through private_reload_from_state. performAction also tests it before reloading after
	 * an Update action.
	 */
	public PSJaguarConnection jaguarConnection;
	// page output writer
	private JspWriter _out = null;
	/**
	 * Stays null until connectToJaguar creates it or a same-named session object hands it over.
	 * The wrappers below reach it only after connectToComponent has checked it.
	 */
	public HTMLGenerator90 Component;	// the Jaguar HTML generator component

	// information about automatic retrieval
	public int pageSize;
	/**
	 * Arguments of the last connected doRetrieve call, replayed by reretrieve. A null here makes
	 * the replay use the argument-less Retrieve.
	 */
	public PSDynamicValue[] savedArguments;
	/**
	 * Set by a connected doRetrieve and by a successful posted Retrieve action, and copied from a
	 * reused session object. It stops bindToComponent from retrieving twice and lets
	 * connectToComponent re-retrieve after rebuilding.
	 */
	public boolean bDidRetrieve;
	/**
	 * Grown one element at a time by addArgument, so the order of those calls is the order of the
	 * retrieval arguments. checkAutoRetrieveDependants asks each element for ValueChanged.
	 */
	public PSDynamicValue[] autoArguments;
	/**
	 * Queued by addColumnLink and applied to the component, in insertion order, each time
	 * connectToComponent runs its setup.
	 */
	public Vector autoColumnLinks = new Vector();
	/**
	 * Enables retrieval in bindToInput, when an argument changed, and in bindToComponent, on the
	 * host's first visit.
	 */
	public boolean bAutomaticRetrieve = false;

	// information from request
	public HttpServletRequest _request;

	// Status Flags
	public DWErrorClass dwError;
	/**
	 * Fixed at construction. When true, the constructor pulls the component from the session and
	 * connectToComponent tells the component to keep state. When false, initialize drops the
	 * component and builds a fresh one.
	 */
	public boolean bServerSideState;
	/**
	 * Copied from the connection in connectToJaguar and carried over by private_reload_from_state.
	 */
	public boolean bOneTrip = false;
	/**
	 * True only after loadDWObject loaded a definition. The wrappers refuse to forward while it is
	 * false, and Update clears it so the next connectToComponent reloads the definition.
	 */
	public boolean bSetObject = false;
	/**
	 * Set when a connection attempt produced no component, so later calls stop retrying while
	 * Component is null; a false bSetObject still lets the setup run again.
	 */
	public boolean bHadComponentError = false;
	// set when Generate() produced the HTML
	public boolean bGeneratedSuccessfully = false;

	/**
	 * Prints without a line break. Null text is ignored, and an IOException is only traced, so
	 * callers never see output failures.
	 */
	public void Write(String strMsg)
	{
		if (strMsg != null)
		{
			try { _out.print(strMsg); }
			catch (IOException ex) { _trc.trace("Write error " + ex.toString()); }
		}
	}

	public void WriteLn(String strMsg)
	{
		if (strMsg != null)
		{
			// Adds an HTML break and a newline, so "Done" is written as "Done<br>" followed by a
			// line feed.
			try { _out.print(strMsg + "<br>\n"); }
			catch (IOException ex) { _trc.trace("Writeln error " + ex.toString()); }
		}
	}

	/**
	 * Shorthand for a page size of 0. connectToComponent skips SetPageSize only for -1, so this 0
	 * is still sent to the component.
	 */
	public PSWebDataWindowClass(
		IPageHost host,
		String name,
		boolean bServerSideState,
		PSJaguarConnection jaguarConnection,
		PSDataWindowSourceClass sourceLocation,
		PSConnectionParmsClass dbParms)
	{
		this(host, name, bServerSideState, jaguarConnection, sourceLocation, dbParms, 0);
	}
	public PSWebDataWindowClass(
		IPageHost host,
		String name,
		boolean bServerSideState,
		PSJaguarConnection jaguarConnection,
		PSDataWindowSourceClass sourceLocation,
		PSConnectionParmsClass dbParms,
		int pageSize)
	{
		super(host, name);
		PageContext context;
		// store the creation values
		this.bServerSideState = bServerSideState;
		this.jaguarConnection = jaguarConnection;
		this.sourceLocation = sourceLocation;
		this.dbParms = dbParms;
		this.pageSize = pageSize;
		Component = null;

		// get some information
		context = host.getContext();
		// The writer and request belong to the current request; initialize refreshes both when
		// this object is reused from the session on a later request.
		_out = context.getOut();
		_request = (HttpServletRequest)context.getRequest();
		dwError = new DWErrorClass();
		// check for old object in session
		if (bServerSideState)
		{
			// Must run after the source and flags above are set, because it compares
			// sourceLocation with the session copy and then stores this object in the session
			// under its name.
			private_reload_from_state(this);
		}

	}

	/*
	 * Set the language for any system error that may occur
	 */
	public void SetLanguage(String strLang)
	{
		dwError.SetLanguage(strLang);
	}

	// performAction
	// 	runs the action posted by the client DataWindow
	public void performAction()
	{
		// The action arrives in the hidden field <name>_action, written by
		// generateClientFormFragment and filled by the script from generateClientOnSubmitFragment.
		// Without that field, only a trace is written.
		String strAction;

		// bind the action to the object
		strAction = _request.getParameter(name + "_action");
		if (strAction != null)
		{
			_trc.trace(name + ".performAction(DW): action'" + strAction + "'");
			_trc.indent();

			// fire the beforeAction Event ...
			boolean bContinue = true;
			_trc.event(name, "BeforeAction");
			_trc.indent();
			// A false result from BeforeAction skips both SetAction and AfterAction; a null
			// Component skips them as well.
			bContinue = this.BeforeAction();
			_trc.outdent();
			_trc.trace("...returned " + bContinue);

			// do whatever the users wants to do...
			if (bContinue && (this.Component != null))
			{
				_trc.trace(name + ".performAction(DW): calling SetAction()");
				// The action is applied with an empty context string; bindToInput restores the
				// posted context in a separate call.
				int rc = this.Component.SetAction(strAction, "");
				if (rc < 0)
				{
					// The code treats -4 as no action, so it neither fires OnDBError nor reports
					// anything. Any other negative result goes through triggerOnDBError.
					if (rc == -4)
					{
						/* NO ACTION */
					}
					else
					{
						this.triggerOnDBError("performAction");
					}
				}
				else
				{
					// just did update, so recreate component
					if ( (jaguarConnection != null) && strAction.equals("Update") )
					{
						// After a successful Update action the definition is marked unloaded.
						// connectToComponent then reloads it on the existing component, reapplies
						// every setting, and re-retrieves when state is not kept on the server.
						this.bSetObject = false;
						this.connectToComponent();
					}
					else if ( strAction.equals("Retrieve") )
					{
						// Marking the retrieval keeps bindToComponent from repeating it and lets
						// reretrieve replay it after a rebuild.
						this.bDidRetrieve = true;
					}
				}

				// fire the afterAction Event ...
				_trc.event(name, "AfterAction");
				_trc.indent();
				// AfterAction fires even when SetAction returned an error, as long as BeforeAction
				// allowed the action and a component exists.
				this.AfterAction();
				_trc.outdent();
			}
			_trc.outdent();
		}
		else
		{
			_trc.trace(name + ".performAction(DW): action not passed");
		}
	}

	/**
	 * An exact, case-sensitive match of this control's name against the host's posted action
	 * control name registers this control as the host's action control.
	 */
	public void bindToInput(PageContext context)
	{
		String strContext;
		int rc = 0;

		// check if webForm calls this action method
		if (name.compareTo(_host.getActionControlName()) == 0 )
		{
			_host.setActionControl(this);
			_trc.trace(name + ".BindToInput(DW): caused submit");
		}
		else
			_trc.trace(name + ".BindToInput(DW): did not cause submit");

		// connectToComponent
		if (this.connectToComponent())
		{
			// Automatic retrieval runs before the posted context is restored below, so the context
			// is applied on top of the freshly retrieved rows.
			if (this.bAutomaticRetrieve)
			{
				// With no auto arguments, or none that report a change, no retrieval happens here;
				// a first visit is handled by bindToComponent instead.
				if (this.checkAutoRetrieveDependants())
				{
					_trc.trace(name + ".BindToInput(DW): doing automatic retreival");
					_trc.indent();
					this.doRetrieve(this.autoArguments, true);
					_trc.outdent();
				}
				else
				{
					_trc.trace(name + ".BindToInput(DW): dependents did not change, Not doing automatic retreival");
				}
			}

			// restore the context
			strContext = _request.getParameter(name + "_context");
			if (strContext != null)
			{
				_trc.trace(name + ".BindToInput(DW): restoring context");
				// An empty action with the posted context restores the client's state. A negative
				// result is traced and reported through the host, yet validation below still runs.
				rc = this.Component.SetAction("", strContext);
				if (rc < 0)
				{
					String strError = this.Component.GetLastErrorString();
					_trc.trace(name + ".BindToInput(DW): error restoring context" + rc + ")");
					_trc.trace(name + ".BindToInput(DW): '" + strError + "'");
					_host.ReportError(name + ".BindToInput(DW)", resource.getString("strPDError5"), "(" + rc + ")" + strError);
				}

				// fire the validate Event ...
				boolean bValid = true;
				_trc.event(name, "Validate");
				_trc.indent();
				// Validation runs only when a context was posted. A false result calls
				// ValidationError, and nothing else in this method stops the request.
				bValid = this.Validate();
				_trc.outdent();
				_trc.trace("...returned " + bValid);

				// if not valid handle validation error ...
				if (!bValid)
				{
					_trc.indent();
					this.ValidationError();
					_trc.outdent();
				}
			}
			else
			{
				_trc.trace(name + ".BindToInput(DW): context not passed");
			}
		}
	}

	public void bindToComponent()
	{
		// Runs only on the host's first visit, and skips a retrieval already done, for example by
		// a reused session object whose bDidRetrieve was copied over.
		if (_host.isFirstTime())
		{
			// check if should retrieve...
			if (this.bAutomaticRetrieve && !this.bDidRetrieve)
			{
				_trc.trace(name + ".BindToComponent(DW): doing automatic retreival");
				_trc.indent();
				this.doRetrieve(this.autoArguments, true);
				_trc.outdent();
			}
		}
	}

	/**
	 * Emits the client references only when the control is visible and the last Generate
	 * succeeded, so a failed Generate leaves no script pointing at a missing client object. For a
	 * control named dw1 the first line is a tab followed by psPage.dw1 = dw1;
	 */
	public void generateClientVariableDefinitionFragment(JspWriter out)
		throws IOException
	{
		String line;

		if (visible && bGeneratedSuccessfully)
		{
			line = "\tpsPage." + name + " = " + name + ";";
			out.println(line);
			// create the reference...
			// 	use the physical reference of the containing dataForm
			line = "\t" + name + ".dataForm = psPage.dataForm;";
			out.println(line);
		}
	}

	/**
	 * The two empty hidden inputs are the fields that bindToInput and performAction read back, for
	 * example dw1_context and dw1_action for a control named dw1.
	 */
	public void generateClientFormFragment(JspWriter out)
		throws IOException
	{
		String line;
		if (visible)
		{
			line = "\t<INPUT TYPE=\"hidden\" NAME=\"" + name + "_context\" VALUE=\"\" >";
			out.println(line);
			line = "\t<INPUT TYPE=\"hidden\" NAME=\"" + name + "_action\" VALUE=\"\" >";
			out.println(line);
		}
	}

	/**
	 * For dw1 the emitted script first checks that psPage.dw1 exists. It copies a non-empty
	 * pending action into dw1_action and names dw1 in __ActionControlName. It then copies
	 * GetFullContext() into dw1_context whether or not an action was pending.
	 */
	public void generateClientOnSubmitFragment(JspWriter out)
		throws IOException
	{
		String line;

		if (visible)
		{
			// check for action
			out.println("\t// check if Web DW caused submit");
			out.println("\tif (psPage." + name + ") {");
			line = "\tif (psPage." + name + ".action != \"\") {";
			out.println(line);
			line = "\t\tsubmitForm." + name + "_action.value = psPage." + name + ".action;";
			out.println(line);
			line = "\t\tsubmitForm.__ActionControlName.value = \"" + name + "\";";
			out.println(line);
			out.println("\t}");
			// retrieve context...
			line = "\tsubmitForm." + name + "_context.value = psPage." + name + ".GetFullContext();";
			out.println(line);
			// Closes the outer psPage.<name> block; the inner action block was closed before the
			// context copy, so that copy is guarded only by the outer test.
			out.println("\t}");
		}
	}

	/**
	 * Re-attaches a session-reused object to the current request's writer and request. Without
	 * server-side state the old component is discarded, and a new one is created and fully
	 * configured. Returns this so the call can be chained.
	 */
	public PSWebDataWindowClass initialize(IPageHost host)
	{
		PageContext context;

		// get some information
		context = host.getContext();
		_out = context.getOut();

		_request = (HttpServletRequest)context.getRequest();
		if (!bServerSideState)
		{
			_trc.trace(name + ".Initialize: server side state not saved");
			_trc.indent();
			// Clearing bSetObject and Component sends connectToComponent through its guard into
			// connectToJaguar and then loadDWObject.
			bSetObject = false;
			this.Component = null;
			this.connectToComponent();
			_trc.outdent();
		}
		else
		{
			_trc.trace(name + ".Initialize: server side state saved");
		}

		return this;
	}

   /**
    * Fetches the definition text over HTTP from this same server, relative to the directory of the
    * current request URI. Each line is returned ended by CR LF; the result is null when the URL
    * cannot be opened or read.
    */
   public String LoadSource(String strURL)
   {
        InputStream is = null;
        BufferedReader breader = null;
        String strLine;
        String server;
        String servletPath;
        URL dataSource;
        String strContent = "";
        String strRequestURI = "";
        int port = 80;
        int index;

        // the source is read relative to the directory of the current request
        server = _request.getLocalAddr();
        port = _request.getLocalPort();
        strRequestURI = _request.getRequestURI();
        // For request URI /app/page.jsp and strURL dw.srd the path becomes /app/dw.srd. For
        // /page.jsp the last slash sits at index 0, which fails the > 0 test, and the path becomes
        // /dw.srd.
        index = strRequestURI.lastIndexOf("/");
        if (index > 0) {
            servletPath = strRequestURI.substring(0, index+1);
        }
        else {
            servletPath = "/";
        }

        _trc.trace("server =" + server);
        _trc.trace("port =" + port);
        _trc.trace("servletPath =" + servletPath);

        try
        {
            // Built from the local address and port the request arrived on, not from the Host
            // header, so the fetch targets the connector that served this request.
            dataSource = new URL(
                "http",
                server,
                port,
                servletPath+strURL);

            if (dataSource == null) {
                return strContent;
            }

            is = dataSource.openStream();
            breader = new BufferedReader(new InputStreamReader(is) );

            strLine = breader.readLine();
            while (strLine != null)
            {
                // Every line, the last one included, gets CR LF, so lines "a" and "b" become "a",
                // CR LF, "b", CR LF.
                strContent = strContent + strLine+"\r\n";
                strLine = breader.readLine();
            }
            return strContent;
        }
        catch (Exception e)
        {
            // Returning null rather than the empty string lets loadDWObject tell a failed fetch,
            // which it reports as source not found, from an empty document.
            _trc.trace("open url exception"+e.toString());
            // a source that cannot be opened or read is not found
            strContent = null;
        }
        finally
        {
            try
            {
                // Closing the underlying stream releases what the reader wraps. A close failure is
                // ignored so it cannot replace the result.
                if (is != null)
                    is.close();
            }
            catch (IOException e)
            {
            }
        }
        return strContent;
   }




	/**
	 * Loads the definition into Component from the first non-empty source, in the order URL, file
	 * plus name, name alone, and sets bSetObject to the outcome. If all three are empty,
	 * bSetObject is left as it was. Needs a non-null Component, which connectToComponent checks
	 * before calling.
	 */
	public void loadDWObject()
	{
		int rc;
		String dwSource;

		//--------------
		if ((sourceLocation.sourceURL != null) &&
			(!sourceLocation.sourceURL.equals("")))
		{
			dwSource = LoadSource(sourceLocation.sourceURL);

			if (dwSource != null)
			{
				_trc.trace(name + ".loadDWObject: try to create the dwSource, dwSource = " + dwSource );
				// Create signals success with an empty string; any other text is the error, which
				// is traced and reported, and bSetObject goes false.
				String res = this.Component.Create(dwSource);
				_trc.trace(name + ".loadDWObject: Create() rc= '" + res + "'");
				if (!res.equals("")) {
					_trc.trace(name + ".loadDWObject: Create() failed'" + res + "'");
					_host.ReportError(name + ".loadDWObject", "Create() failed", res);
					bSetObject = false;
				}
				else
				{
					bSetObject = true;
				}
			}
			else
			{
				_trc.trace(name + ".loadDWObject: source no found'");
				_host.ReportError(name + ".loadDWObject", resource.getString("strPDError6"),
					resource.getString("strPDError7") + "'" + sourceLocation.sourceURL + "'");
				bSetObject = false;
			}
		}

		//--------------
		else if ((sourceLocation.sourceFileName != null) &&
			(!sourceLocation.sourceFileName.equals("")))
		{
			_trc.trace(name + ".loadDWObject: Loading from PBL('" + sourceLocation.sourceFileName + "','" + sourceLocation.dwName + "')");
			// SetDWObject counts as success only when it returns exactly 1; any other code is
			// reported together with the file and object names.
			rc = this.Component.SetDWObject(sourceLocation.sourceFileName, sourceLocation.dwName);
			if (rc != 1)
			{
				_host.ReportError(name + ".loadDWObject", resource.getString("strPDError8"),
					"= " + rc + resource.getString("strPDError30") + "'" + sourceLocation.sourceFileName + resource.getString("strPDError31") + sourceLocation.dwName + "'");
				_trc.trace(name + ".loadDWObject: SetDWObject() failed = " + rc);
				bSetObject = false;
			}
			else
				bSetObject = true;
		}

		//--------------
		else if ((sourceLocation.dwName != null) &&
			(!sourceLocation.dwName.equals("")))
		{
			_trc.trace(name + ".loadDWObject: Loading from DW Container('" + sourceLocation.dwName + "')");
			// Loads the named object without a file name; as with SetDWObject, only a return of 1
			// counts as success.
			rc = this.Component.SetDWObjectEx(sourceLocation.dwName);
			if (rc != 1)
			{
				_host.ReportError(name + ".loadDWObject", resource.getString("strPDError9"),
					"= " + rc + resource.getString("strPDError31") + sourceLocation.dwName + "'");
				_trc.trace(name + ".loadDWObject: SetDWObjectEx() failed = " + rc);
				bSetObject = false;
			}
			else
				bSetObject = true;
		}
		//--------------
	}

	public void connectToJaguar(PSJaguarConnection conn)
	{
		// A null connection leaves Component untouched. If createComponent returns null,
		// connectToComponent sees no component and sets bHadComponentError.
		if (conn != null) {

				this.bOneTrip = conn.getOneTrip();
				_trc.trace(name + ".connectToJaguar:Creating Component.");
				this.Component = conn.createComponent();
		}
	}

	/**
	 * Builds and configures the component on first need and returns whether one exists. Callers
	 * still test bSetObject, since a component can exist without a loaded definition.
	 */
	public boolean connectToComponent()
	{
		String stRes;

		// check if we have already connected
		if (((this.Component == null) && (this.bHadComponentError == false)) || (bSetObject == false))
		{
			// Setup runs when there is no component and no earlier failure, or whenever the
			// definition is not loaded. So while bSetObject is false each call repeats the whole
			// configuration, and with Component set and bSetObject true the call returns true at
			// once. A new connection is attempted only when no component exists yet.
			if (this.Component == null && this.jaguarConnection != null)
			{
				_trc.trace(name + ".connectToComponent:Connecting to Jaguar Object.");
				this.connectToJaguar(this.jaguarConnection);
			}
			// check again
			if (Component != null)
			{
				// source location
				if (this.sourceLocation != null)
				{
					// Loads only when no definition is set yet.
					if (bSetObject == false)
						loadDWObject();
				}

				// set transaction object
				if (this.dbParms != null)
				{
					int res = setTrans(this.dbParms);
					// A failed transaction setup is reported, but the remaining configuration
					// still runs.
					if (res < 0)
						_host.ReportError(name + ".setTrans", resource.getString("strPDError10"), "setTrans() =" + res);
				}

				// set page size?
				if (pageSize != -1) {
					// Only a page size of -1 skips this call.
					stRes = this.Component.SetPageSize(pageSize);
                 }
				// set 4GL web mode
				stRes = this.Component.Modify("datawindow.htmlgen.fourGLWeb=true");
				// The fourGLWeb modify and the two setters below return an empty string on
				// success. Any other text is reported with strPDError11, and setup continues.
				if (!stRes.equals(""))
					_host.ReportError(name + ".Set4GLWeb", resource.getString("strPDError11"), stRes);

				// set name
				stRes = this.Component.SetHTMLObjectName(name);
				if (!stRes.equals(""))
					_host.ReportError(name + ".SetHTMLObjectName", resource.getString("strPDError11"),stRes + " " + resource.getString("strPDError28") + "'" + name + "'");

				// set browser name
				String sBrowser = _request.getHeader("User-Agent");
				// The browser string is the raw User-Agent header, which is null when the request
				// has none.
				stRes = this.Component.SetBrowser(sBrowser);
				if (!stRes.equals(""))
					_host.ReportError(name + ".SetBrowser", resource.getString("strPDError11"),stRes + " " + resource.getString("strPDError29") + "'" + sBrowser + "')");

				// set server side state
				if (this.bServerSideState)
				{
					stRes = this.Component.SetServerSideState(true);
					if (!stRes.equals(""))
						_host.ReportError(name + ".SetServerSideState", resource.getString("strPDError11"), stRes);
				}

				// set column links
				if (autoColumnLinks != null && autoColumnLinks.size() > 0)
				{
					// Applied in queue order on each pass through setup, so links added after
					// setup take effect at the next setup rather than immediately.
					int total = autoColumnLinks.size();
					for (int i = 0; i < total; i++)
					{
						ColumnLinkClass link = (ColumnLinkClass)(autoColumnLinks.get(i));
						SetColumnLink(link.sColumnName, link.sLink, link.sLinkArgs, link.sLinkTarget);
					}
                 }
						// if no server side state, will have to retrieve to get a valid INITIAL context string
				if ( bServerSideState == false && bDidRetrieve && bSetObject )
				{
					// The replay passes savedArguments with events off. Its inner
					// connectToComponent call finds the component set and bSetObject true, so it
					// returns at once instead of recursing.
					_trc.trace(name + ".connectToComponent: doing a re-retrieve to get proper inital state");
					reretrieve();
				}
			}
			else
			{
				// Leads to a false return, after which Generate writes the strPDError13 message.
				bHadComponentError = true;
				_trc.trace(name + ".connectToComponent: Component NOT connected!!");
			}
		}

		// return true if we connected, otherwise false
		return (Component != null);
	}

	/**
	 * Joins each argument's toString with a newline between them and none at the end. A null
	 * toString adds nothing but keeps its separator, so values 10, null, x give 10, newline,
	 * newline, x. A null or empty array gives the empty string.
	 */
	public String getRetrievalArgs(PSDynamicValue[] argArray)
	{
		String result = "";
		int numArgs = 0;
		if (argArray != null) {
			numArgs = argArray.length;
		}
		boolean bFirst = true;
		for (int index = 0; index < numArgs; index++)
		{
			if (!bFirst) {
				result += "\n";
			} else {
				bFirst = false;
			}
			String arg = argArray[index].toString();
			if (arg != null) {
				result += arg;
			}
		}
		_trc.trace(name + ".getRetrievalArgs: '" + result + "'");
		return result;
	}

	/**
	 * Copies the connection fields into SetTrans in the order dbms, connection string, lock, user,
	 * password, database, server; the trace shows the password only as asterisks. Returns -1 when
	 * there are no parameters or no component, otherwise the component's own result.
	 */
	public int setTrans(PSConnectionParmsClass dbParms)
	{
		int result;
		if (dbParms != null && this.Component != null)
		{
			String sDbms, sDBParm, sLogid, sPassword, sServerName, sDatabase, sLock;

			sDbms = dbParms.dbms;
			sDBParm = dbParms.connStr;
			sLogid = dbParms.user;
			sPassword = dbParms.password;
			sServerName = dbParms.serverName;
			sDatabase = dbParms.database;
			sLock = dbParms.lock;

			// the password is masked in the trace
			_trc.trace( "SetTrans("+sDbms+","+sDBParm+","+
							sLock+","+sLogid+","+"********"+","+sDatabase+","+sServerName+
						")" );
			result = this.Component.SetTrans(
				sDbms, sDBParm, sLock, sLogid, sPassword, sDatabase, sServerName);
		}
		else
			result = -1;
		return result;
    }

	/**
	 * Copies the array into one a slot larger and appends, so three calls give a three-element
	 * array in call order.
	 */
	public void addArgument(int source, String argument)
	{
		int size = 0;
		if (autoArguments != null) {
			size = autoArguments.length;
		}
		PSDynamicValue[] tempArg = new PSDynamicValue[size + 1];
		if (size > 0) {
			System.arraycopy(autoArguments, 0, tempArg, 0, size);
		}
		tempArg[size] = new PSDynamicValue(_host, source, argument);
		autoArguments = tempArg;
	}

	/**
	 * Only queues the link; it reaches the component at the next connectToComponent setup, whereas
	 * SetColumnLink applies one at once.
	 */
	public void addColumnLink(String sColumnName, String sLink, String sLinkArgs, String sLinkTarget)
	{
		_trc.trace( name + ".addColumnLink('" + sColumnName + ")");
		ColumnLinkClass newColumnLink = new ColumnLinkClass(sColumnName, sLink, sLinkArgs, sLinkTarget);
		autoColumnLinks.add(newColumnLink);
	}


	/**
	 * True when at least one auto argument reports a changed value. Once one returns true, the ||
	 * stops calling ValueChanged on the rest. With no arguments the result is false.
	 */
	public boolean checkAutoRetrieveDependants()
	{
		boolean doRetrieve = false;
		if (autoArguments != null)
		{
			for (int i = 0; i < autoArguments.length; i++) {
				doRetrieve = doRetrieve || autoArguments[i].ValueChanged();
			}
		}
		return doRetrieve;
	}

	/**
	 * Reads the last error code and text from Component, so it is meant to follow a component call
	 * that failed. OnDBError gets an empty SQL syntax, buffer "primary" and row -1. The host
	 * reports the error only if the handler returns true.
	 */
	public void triggerOnDBError(String methodName)
	{
		int sqlDBCode  = this.Component.GetLastError();
		String sqlErrText = this.Component.GetLastErrorString();
		String sqlSyntax = "";
		String buffer = "primary";
		int row = -1;

		boolean bReportError = true;
		_trc.trace(name + "." + methodName + ": sql error(" + sqlDBCode + ")");
		_trc.trace(name + "." + methodName + ":     ' " + sqlErrText + "'");

		// fire the event
		_trc.indent();
		bReportError = this.OnDBError(sqlDBCode, sqlErrText, sqlSyntax, buffer, row);
		_trc.outdent();
		_trc.trace("...returned " + bReportError);

		if (bReportError)
			_host.ReportError(name + "." + methodName, resource.getString("strPDError12"), "(" + sqlDBCode + ")" + sqlErrText);
	}

	/**
	 * Applies a link immediately without queueing it, so it is not reapplied on a later setup.
	 * Without a component it returns the empty string, the same value the code treats as success
	 * elsewhere.
	 */
	public String SetColumnLink(String sColumnName, String sLink, String sLinkArgs, String sLinkTarget)
	{
		_trc.trace(name + ".SetColumnLink()");
		String result;
		if (this.Component != null)
			result = this.Component.SetColumnLink(sColumnName, sLink, sLinkArgs, sLinkTarget);
		else
			result = "";
		return result;
	}

	/**
	 * Connects only when no component exists yet, and unlike the data wrappers it does not require
	 * a loaded definition.
	 */
	public String SetWeight(boolean bAllowForm, boolean bClientValidation, boolean bClientEvents, boolean bClientScriptable, boolean bClientFormatting)
	{
		_trc.trace(name + ".SetWeight()");
		String result;

		if (this.Component == null) {
			this.connectToComponent();
		}

		if (this.Component != null)
			result = this.Component.SetWeight(bAllowForm, bClientValidation, bClientEvents, bClientScriptable, bClientFormatting);
		else
			result = "";

		return result;
	}

	/**
	 * Writes the generated HTML straight to the page and records success for
	 * generateClientVariableDefinitionFragment. On failure it writes strPDError13 when no
	 * component exists, or strPDError14 when only the definition is missing, and returns -1.
	 */
	public int Generate()
	{
		int result;
		if (this.connectToComponent() && bSetObject)
		{
			this.Write(this.Component.Generate());
			result = 1;
			bGeneratedSuccessfully = true;
		}
		else
		{
			if (this.Component == null)
				this.Write("<BR>" + resource.getString("strPDError13") + "<br>");
			else
				this.Write("<BR>" + resource.getString("strPDError14") + "<br>");
			result = -1;
			bGeneratedSuccessfully = false;
		}

		_trc.trace(name + ".Generate() = " + bGeneratedSuccessfully);

		return result;
	}

	/**
	 * A BeforeRetrieve veto returns 0 and skips everything, AfterRetrieve included; otherwise
	 * AfterRetrieve receives the result, which is -1 when not connected. Non-empty arguments go
	 * through RetrieveEx as one newline-joined string; no arguments go through plain Retrieve.
	 */
	public int doRetrieve(PSDynamicValue[] argArray, boolean bRunEvents)
	{
		int result = 0;
		boolean bContinue = true;

		_trc.trace(name + ".doRetrieve()");
		_trc.indent();
		// fire beforeRetrieveEvent ...
		if (bRunEvents)
		{
			_trc.indent();
			bContinue = this.BeforeRetrieve();
			_trc.outdent();
			_trc.trace("...returned " + bContinue);
		}

		// do whatever the users wants to do...
		if (bContinue)
		{
			_trc.trace(" in bContinue ");
			if ((this.connectToComponent() && bSetObject))
			{
				_trc.trace(" in connectToComponent ");
				// Marked and saved before the call, so a failed retrieval still counts for
				// reretrieve and bindToComponent.
				bDidRetrieve = true;
				savedArguments = argArray;
				if (argArray != null && argArray.length > 0)
			    {
					result = this.Component.RetrieveEx(getRetrievalArgs(argArray));
					_trc.trace("this.Component.RetrieveEx =" + result);
				}
				else
				{
					result = this.Component.Retrieve();
					_trc.trace("this.Component.Retrieve =" + result);
				}

				// A negative result fires OnDBError through triggerOnDBError and is still returned
				// to the caller.
				if (result < 0) {
					this.triggerOnDBError("doRetrieve");
				}
			}
			else
			{
				_trc.trace(" can't connectToComponent ");
				result = -1;
			}

			// fire afterRetrieve ...
			if (bRunEvents)
			{
				_trc.indent();
				this.AfterRetrieve(result);
				_trc.outdent();
			}
		}
		return result;
	}

	/**
	 * Returns 1 without any call when nothing was retrieved yet; otherwise replays the saved
	 * arguments with events suppressed.
	 */
	public int reretrieve()
	{
		int result = 1;
		if (this.bDidRetrieve)
		{
			_trc.trace(name + ".reretrieve()");
			_trc.indent();
			result = this.doRetrieve(savedArguments, false);
			_trc.outdent();
		}
		return result;
	}

	public int Retrieve()
	{
		// The Retrieve overloads all end in doRetrieve with events on. The string forms wrap their
		// values as constants, so Retrieve("10", "x") sends 10 and x joined by a newline through
		// RetrieveEx.
		return this.doRetrieve(null, true);
	}

	public int Retrieve(PSDynamicValue[] argArray)
	{
		return this.doRetrieve(argArray, true);
	}

	public int Retrieve(String arg1)
	{
		PSDynamicValue[] tempArg = new PSDynamicValue[1];
		tempArg[0] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg1);
		return this.Retrieve(tempArg);
	}

	public int Retrieve(String arg1, String arg2)
	{
		PSDynamicValue[] tempArg = new PSDynamicValue[2];
		tempArg[0] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg1);
		tempArg[1] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg2);
		return this.Retrieve(tempArg);
	}

	public int Retrieve(String arg1, String arg2, String arg3)
	{
		PSDynamicValue[] tempArg = new PSDynamicValue[3];
		tempArg[0] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg1);
		tempArg[1] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg2);
		tempArg[2] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg3);
		return this.Retrieve(tempArg);
	}

	public int Retrieve(String arg1, String arg2, String arg3, String arg4)
	{
		PSDynamicValue[] tempArg = new PSDynamicValue[4];
		tempArg[0] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg1);
		tempArg[1] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg2);
		tempArg[2] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg3);
		tempArg[3] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg4);
		return this.Retrieve(tempArg);
	}

	public int Retrieve(String arg1, String arg2, String arg3, String arg4, String arg5)
	{
		PSDynamicValue[] tempArg = new PSDynamicValue[5];
		tempArg[0] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg1);
		tempArg[1] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg2);
		tempArg[2] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg3);
		tempArg[3] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg4);
		tempArg[4] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg5);
		return this.Retrieve(tempArg);
	}

	public int Retrieve(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6)
	{
		PSDynamicValue[] tempArg = new PSDynamicValue[6];
		tempArg[0] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg1);
		tempArg[1] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg2);
		tempArg[2] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg3);
		tempArg[3] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg4);
		tempArg[4] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg5);
		tempArg[5] = new PSDynamicValue(_host, PSDynamicValue.DYNAMIC_VALUE_CONSTANT, arg6);
		return this.Retrieve(tempArg);
	}

	/**
	 * A column given as a number string is treated as a column number: "3" calls
	 * ClearValuesByColNum(3). "dept" and "70000", which is outside short range, fail to parse;
	 * "-1" maps to -1. All three go by name.
	 */
	public int ClearValues(String column)
	{
		int rc;

		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".ClearValues()");
			short colNum = -1;
			try { colNum = Short.parseShort(column); }
			catch(Throwable t) { colNum = -1; }
			if (colNum == -1)
				rc = this.Component.ClearValues(column);
			else
				rc = this.Component.ClearValuesByColNum(colNum);
		}
		else
			rc = -1;
		return rc;
	}

	/**
	 * Needs an already loaded definition, since bSetObject is checked; otherwise the localized
	 * strPDError15 text is returned in place of a syntax error.
	 */
	public String Create(String syntax)
	{
		String syntaxError;

		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".Create()");
			syntaxError = this.Component.Create(syntax);
		}
		else
			syntaxError = resource.getString("strPDError15");
		return syntaxError;
	}

	/**
	 * Like the numeric wrappers that follow, returns -1 when no component or no loaded definition
	 * is ready.
	 */
	public int DeletedCount()
	{
		int result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".DeletedCount()");
			result = this.Component.DeletedCount();
		}
		else
			result = -1;
		return result;
	}

	public short DeleteRow(int row)
	{
		short rc;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".DeleteRow()");
			rc = this.Component.DeleteRow(row);
		}
		else
			rc = -1;
		return rc;
	}

	/**
	 * String wrappers differ when not ready. Describe, Modify and GetFormat return the
	 * strPDError15 text; the GetItemString, formatted, unformatted, GetValidate and GetValue
	 * families return null; GetColumnName and GetItemStatus return the empty string.
	 */
	public String Describe(String syntax)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".Describe()");
			result = this.Component.Describe(syntax);
		}
		else
			result = resource.getString("strPDError15");
		return result;
	}

	public short Filter()
	{
		short rc;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".Filter()");
			rc = this.Component.Filter();
		}
		else
			rc = -1;
		return rc;
	}

	public int FilteredCount()
	{
		int result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".FilteredCount()");
			result = this.Component.FilteredCount();
		}
		else
			result = -1;
		return result;
	}

	public int Find(String expression, int rowStart, int rowEnd)
	{
		int rc;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".Find()");
			rc = this.Component.Find(expression, rowStart, rowEnd);
		}
		else
			rc = -1;
		return rc;
	}

	public int FindGroupChange(int row, short level)
	{
		int rc;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".FindGroupChange()");
			rc = this.Component.FindGroupChange(row, level);
		}
		else
			rc = -1;
		return rc;
	}

	public int InsertRow(int beforeRow)
	{
		int rc;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".InsertRow()");
			rc = this.Component.InsertRow(beforeRow);
		}
		else
			rc = -1;
		return rc;
	}

	public short GetColumn()
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetColumn()");
			result = this.Component.GetColumn();
		}
		else
			result = -1;
		return result;
	}

	public String GetColumnName()
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetColumnName()");
			result = this.Component.GetColumnName();
		}
		else
			result = "";
		return result;
	}

	public String GetFormat(String column)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			result = this.Component.GetFormat(column);
			_trc.trace(name + ".GetFormat(" + column + ") ='" + result + "'");
		}
		else
			result = resource.getString("strPDError15");
		return result;
	}

	public String GetFormat(short colNum)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			result = this.Component.GetFormatByColNum(colNum);
			_trc.trace(name + ".GetFormatbyNum(" + Short.toString(colNum) + ") ='" + result + "'");
		}
		else
			result = resource.getString("strPDError15");
		return result;
	}

	/**
	 * The component's date string is parsed as full month name, two-digit day and four-digit year
	 * in US English, such as "March 05, 2004". A parse failure is traced and gives null, as does a
	 * missing component. A new formatter per call avoids sharing a SimpleDateFormat, which is not
	 * thread-safe.
	 */
	public Date GetItemDate(int row, String column)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

		if (this.connectToComponent() && bSetObject)
		{
			String dtString = this.Component.GetItemDate(row, column);
			_trc.trace(name + ".GetItemDate(" + Integer.toString(row) + " " + column + ")= " + dtString);
			try { result = df.parse(dtString); }
			catch (Throwable t) { _trc.trace("Error Msg: "+ t.toString()); }
		}
		return result;
	}

	public Date GetItemDate(int row, short colNum)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

		if (this.connectToComponent() && bSetObject)
		{
			String dtString = this.Component.GetItemDateByColNum(row, colNum);
			_trc.trace(name + ".GetItemDateByColNum(" + Integer.toString(row) + " " + Short.toString(colNum) + ")= " + dtString);
			try { result = df.parse(dtString); }
			catch (Throwable t) { _trc.trace("Error Msg: "+ t.toString()); }
		}
		return result;
	}

	/**
	 * The buffer forms pass the buffer name and original-value flag to the component unchanged and
	 * parse the reply with the same pattern.
	 */
	public Date GetItemDate(int row, String column, String bufferName, boolean bOriginalValue)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemDate()");
			String dtString = this.Component.GetItemDateEx(row, column, bufferName, bOriginalValue);
			try { result = df.parse(dtString); }
			catch (Throwable t) { _trc.trace("Error Msg: "+ t.toString()); }
		}
		return result;
	}

	public Date GetItemDate(int row, short column, String bufferName, boolean bOriginalValue)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemDate()");
			String dtString = this.Component.GetItemDateByColNumEx(row, column, bufferName, bOriginalValue);
			try { result = df.parse(dtString); }
			catch (Throwable t) { _trc.trace("Error Msg: "+ t.toString()); }
		}
		return result;
	}

	/**
	 * Expects "MMMM dd, yyyy HH:mm:ss" in US English. A parse failure gives null.
	 */
	public Date GetItemDateTime(int row, String column)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy HH:mm:ss", Locale.US);

		if (this.connectToComponent() && bSetObject)
		{
			String dtString = this.Component.GetItemDateTime(row, column);
			_trc.trace(name + ".GetItemDateTime(" + Integer.toString(row) + " " + column + ")= " + dtString);
			try { result = df.parse(dtString); }
			catch (Throwable t) { _trc.trace("Error Msg: "+ t.toString()); }
		}
		return result;
	}

	public Date GetItemDateTime(int row, short colNum)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy HH:mm:ss", Locale.US);

		if (this.connectToComponent() && bSetObject)
		{
			String dtString = this.Component.GetItemDateTimeByColNum(row, colNum);
			_trc.trace(name + ".GetItemDateTimeByColNum(" + Integer.toString(row) + " " + Short.toString(colNum) + ")= " + dtString);
            try { result = df.parse(dtString); }
			catch (Throwable t) { _trc.trace("Error Msg: "+ t.toString()); }
		}
		return result;
	}

	public Date GetItemDateTime(int row, String column, String bufferName, boolean bOriginalValue)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy HH:mm:ss", Locale.US);
		// The boxed flag is used only to build the trace text.
		Boolean bValue = new Boolean(bOriginalValue);
		if (this.connectToComponent() && bSetObject)
		{
			String dtString = this.Component.GetItemDateTimeEx(row, column, bufferName, bOriginalValue);
			_trc.trace(name + ".GetItemDateTimeEx(" + Integer.toString(row) + " " + column + " " + bufferName + " " + bValue.toString() + ")= " + dtString);
			try { result = df.parse(dtString); }
			catch (Throwable t) { _trc.trace("Error Msg: "+ t.toString()); }
		}
		return result;
	}

	public Date GetItemDateTime(int row, short column, String bufferName, boolean bOriginalValue)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy HH:mm:ss", Locale.US);
		Boolean bValue = new Boolean(bOriginalValue);
		if (this.connectToComponent() && bSetObject)
		{
			String dtString = this.Component.GetItemDateTimeByColNumEx(row, column, bufferName, bOriginalValue);
			_trc.trace(name + ".GetItemDateTimeByColNumEx(" + Integer.toString(row) + " " + Short.toString(column) + " " + bufferName + " " + bValue.toString() + ")= " + dtString);
			try { result = df.parse(dtString); }
			catch (Throwable t) { _trc.trace("Error Msg: "+ t.toString()); }
		}
		return result;
	}

	/**
	 * Returns -1 when not ready, which is also a value a column can hold, so only readiness tells
	 * the two apart.
	 */
	public double GetItemNumber(int row, String column)
	{
		double result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemNumber()");
			result = this.Component.GetItemNumber(row, column);
		}
		else
			result = -1;
		return result;
	}

	public double GetItemNumber(int row, short column)
	{
		double result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemNumber()");
			result = this.Component.GetItemNumberByColNum(row, column);
		}
		else
			result = -1;
		return result;
	}

	public double GetItemNumber(int row, String column, String bufferName, boolean bOriginalValue)
	{
		double result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemNumber()");
			result = this.Component.GetItemNumberEx(row, column, bufferName, bOriginalValue);
		}
		else
			result = -1;
		return result;
	}

	public double GetItemNumber(int row, short column, String bufferName, boolean bOriginalValue)
	{
		double result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemNumber()");
			result = this.Component.GetItemNumberByColNumEx(row, column, bufferName, bOriginalValue);
		}
		else
			result = -1;
		return result;
	}

	public String GetItemStatus(int row, String column, String bufferName)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemStatus()");
			result = this.Component.GetItemStatus(row, column, bufferName);
		}
		else
			result = "";
		return result;
	}

	public String GetItemStatus(int row, short column, String bufferName)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemStatus()");
			result = this.Component.GetItemStatusByColNum(row, column, bufferName);
		}
		else
			result = "";
		return result;
	}

	public String GetItemString(int row, String column)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemString()");
			result = this.Component.GetItemString(row, column);
		}
		else
			result = null;
		return result;
	}

	public String GetItemString(int row, short column)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemString()");
			result = this.Component.GetItemStringByColNum(row, column);
		}
		else
			result = null;
		return result;
	}

	public String GetItemString(int row, String column, String bufferName, boolean bOriginalValue)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemString()");
			result = this.Component.GetItemStringEx(row, column, bufferName, bOriginalValue);
		}
		else
			result = null;
		return result;
	}

	public String GetItemString(int row, short column, String bufferName, boolean bOriginalValue)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetItemString()");
			result = this.Component.GetItemStringByColNumEx(row, column, bufferName, bOriginalValue);
		}
		else
			result = null;
		return result;
	}

	/**
	 * Parses HH:mm:ss, such as "14:30:00". This form and the column-number form without buffer
	 * arguments drop a parse failure without tracing it and return null.
	 */
	public Date GetItemTime(int row, String column)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);

		if (this.connectToComponent() && bSetObject)
		{
			String dtString = this.Component.GetItemTime(row, column);
			_trc.trace(name + ".GetItemTime(" + Integer.toString(row) + " " + column + ")= " + dtString);
			try { result = df.parse(dtString); }
			catch (Throwable t) { }
		}
		return result;
	}

	public Date GetItemTime(int row, short colNum)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);

		if (this.connectToComponent() && bSetObject)
		{
			String dtString = this.Component.GetItemTimeByColNum(row, colNum);
			_trc.trace(name + ".GetItemTimeByColNum(" + Integer.toString(row) + " " + Short.toString(colNum) + ")= " + dtString);
			try { result = df.parse(dtString); }
			catch (Throwable t) { }
		}
		return result;
	}

	public Date GetItemTime(int row, String column, String bufferName, boolean bOriginalValue)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);

		Boolean bValue = new Boolean(bOriginalValue);
		if (this.connectToComponent() && bSetObject)
		{
			String dtString = this.Component.GetItemTimeEx(row, column, bufferName, bOriginalValue);
			_trc.trace(name + ".GetItemTimeEx(" + Integer.toString(row) + " " + column + " " + bufferName + " " + bValue.toString() + ")= " + dtString);
			try { result = df.parse(dtString); }
			catch (Throwable t) { _trc.trace("Error Msg: "+ t.toString()); }
		}
		return result;
	}

	public Date GetItemTime(int row, short column, String bufferName, boolean bOriginalValue)
	{
		Date result = null;
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);

		Boolean bValue = new Boolean(bOriginalValue);
		if (this.connectToComponent() && bSetObject)
		{
			String dtString = this.Component.GetItemTimeByColNumEx(row, column, bufferName, bOriginalValue);
			_trc.trace(name + ".GetItemTimeByColNumEx(" + Integer.toString(row) + " " + Short.toString(column) + " " + bufferName + " " + bValue.toString() + ")= " + dtString);
			try { result = df.parse(dtString); }
			catch (Throwable t) { _trc.trace("Error Msg: "+ t.toString()); }
		}
		return result;
	}

	public String GetItemFormattedString(int nRow, String column)
	{
	    String result;
		if (this.connectToComponent() && bSetObject)
		{
            _trc.trace(name + ".GetItemFormattedString");
			result = this.Component.GetItemFormattedString(nRow, column);
		}
		else
			result = null;

		return result;
	}

	public String GetItemFormattedString(int nRow, String column, String bufferName, boolean bOriginalValue)
	{
		// These overloads only delegate to the Ex and ByColNum methods below, which hold the
		// behaviour.
		return GetItemFormattedStringEx(nRow, column, bufferName, bOriginalValue);
	}

	public String GetItemFormattedString(int nRow, short nColumn)
	{
		return GetItemFormattedStringByColNum(nRow, nColumn);
	}

	public String GetItemFormattedString(int nRow, short nColumn, String bufferName, boolean bOriginalValue)
	{
		return GetItemFormattedStringByColNumEx(nRow, nColumn, bufferName, bOriginalValue);
	}

	public String GetItemFormattedStringEx(int nRow, String column, String bufferName, boolean bOriginalValue)
	{
	    String result;
		if (this.connectToComponent() && bSetObject)
		{
            _trc.trace(name + ".GetItemFormattedStringEx");
			result = this.Component.GetItemFormattedStringEx(nRow, column, bufferName, bOriginalValue);
		}
		else
			result = null;
		return result;
	}

	public String GetItemFormattedStringByColNum(int nRow, short nColumn)
	{
	    String result;
		if (this.connectToComponent() && bSetObject)
		{
            _trc.trace(name + ".GetItemFormattedStringByColNum");
			result = this.Component.GetItemFormattedStringByColNum(nRow, nColumn);
		}
		else
			result = null;
		return result;
	}

	public String GetItemFormattedStringByColNumEx(int nRow, short nColumn, String bufferName, boolean bOriginalValue)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
            _trc.trace(name + ".GetItemFormattedStringByColNumEx");
			result = this.Component.GetItemFormattedStringByColNumEx(nRow, nColumn, bufferName, bOriginalValue);
		}
		else
			result = null;
		return result;
	}

	public String GetItemUnformattedString(int nRow, String column)
	{
	    String result;
		if (this.connectToComponent() && bSetObject)
		{
            _trc.trace(name + ".GetItemUnformattedString");
			result = this.Component.GetItemUnformattedString(nRow, column);
		}
		else
			result = null;
		return result;
	}

	public String GetItemUnformattedString(int nRow, String column, String bufferName, boolean bOriginalValue)
	{
		return GetItemUnformattedStringEx(nRow, column, bufferName, bOriginalValue);
	}

	public String GetItemUnformattedString(int nRow, short nColumn)
	{
		return GetItemUnformattedStringByColNum(nRow, nColumn);
	}

	public String GetItemUnformattedString(int nRow, short nColumn, String bufferName, boolean bOriginalValue)
	{
		return GetItemUnformattedStringByColNumEx(nRow, nColumn, bufferName, bOriginalValue);
	}

	public String GetItemUnformattedStringEx(int nRow, String column, String bufferName, boolean bOriginalValue)
	{
	    String result;
		if (this.connectToComponent() && bSetObject)
		{
            _trc.trace(name + ".GetItemUnformattedStringEx");
			result = this.Component.GetItemUnformattedStringEx(nRow, column, bufferName, bOriginalValue);
		}
		else
			result = null;
		return result;
	}

	public String GetItemUnformattedStringByColNum(int nRow, short nColumn)
	{
	    String result;
		if (this.connectToComponent() && bSetObject)
		{
            _trc.trace(name + ".GetItemUnformattedStringByColNum");
			result = this.Component.GetItemUnformattedStringByColNum(nRow, nColumn);
		}
		else
			result = null;
		return result;
	}

	public String GetItemUnformattedStringByColNumEx(int nRow, short nColumn, String bufferName, boolean bOriginalValue)
	{
	    String result;
		if (this.connectToComponent() && bSetObject)
		{
      		_trc.trace(name + ".GetItemUnformattedStringByColNumEx");
			result = this.Component.GetItemUnformattedStringByColNumEx(nRow, nColumn, bufferName, bOriginalValue);
		}
		else
			result = null;
		return result;
	}

	public int GetRow()
	{
		int result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetRow");
			result = this.Component.GetRow();
		}
		else
			result = -1;
		return result;
	}

	public String GetValidate(String column)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetValidate()");
			result = this.Component.GetValidate(column);
		}
		else
			result = null;
		return result;
	}

	public String GetValidate(short column)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetValidate()");
			result = this.Component.GetValidateByColNum(column);
		}
		else
			result = null;
		return result;
	}

	public String GetValue(String column, short index)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetValue()");
			result = this.Component.GetValue(column, index);
		}
		else
			result = null;
		return result;
	}

	public String GetValue(short column, short index)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GetValue()");
			result = this.Component.GetValueByColNum(column, index);
		}
		else
			result = null;
		return result;
	}

	public short GroupCalc()
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".GroupCalc()");
			result = this.Component.GroupCalc();
		}
		else
			result = -1;
		return result;
	}

	public int ImportString(String importString)
	{
		int result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".ImportString()");
			result = this.Component.ImportString(importString);
		}
		else
			result = -1;
		return result;
	}

	public int ImportString(String importString, int startRow, int endRow, int startColumn, int endColumn, int dwStartColumn)
	{
		// This overload fixes the import type to "Text!"; the next one lets the caller choose it.
		String saveAsType = "Text!";
		int result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".ImportString()");
			result = this.Component.ImportStringEx(saveAsType, importString, startRow, endRow, startColumn, endColumn, dwStartColumn);
		}
		else
			result = -1;
		return result;
	}

	public int ImportString(String saveAsType, String importString, int startRow, int endRow, int startColumn, int endColumn, int dwStartColumn)
	{
		int result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".ImportString()");
			result = this.Component.ImportStringEx(saveAsType, importString, startRow, endRow, startColumn, endColumn, dwStartColumn);
		}
		else
			result = -1;
		return result;
	}

	public int ModifiedCount()
	{
		int result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".ModifiedCount()");
			result = this.Component.ModifiedCount();
		}
		else
			result = -1;
		return result;
	}

	public String Modify(String syntax)
	{
		String result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".Modify()");
			result = this.Component.Modify(syntax);
		}
		else
			result = resource.getString("strPDError15");
		return result;
	}

	public short ReselectRow(int row)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".ReselectRow()");
			result = this.Component.ReselectRow(row);
		}
		else
			result = -1;
		return result;
	}

	public short Reset()
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".Reset()");
			result = this.Component.Reset();
		}
		else
			result = -1;
		return result;
	}

	public short ResetUpdate()
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".ResetUpdate()");
			result = this.Component.ResetUpdate();
		}
		else
			result = -1;
		return result;
	}

	public int RowCount()
	{
		int result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".RowCount()");
			result = this.Component.RowCount();
		}
		else
			result = -1;
		return result;
	}

	public short RowsDiscard(int rowStart, int rowEnd, String bufferName)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".RowsDiscard()");
			result = this.Component.RowsDiscard(rowStart, rowEnd, bufferName);
		}
		else
			result = -1;
		return result;
	}

	public short SaveAs(String fileName, String saveAsType, boolean bColumnHeadings)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SaveAs()");
			result = this.Component.SaveAs(fileName, saveAsType, bColumnHeadings);
		}
		else
			result = -1;
		return result;
	}

	public short SetColumn(String column)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetColumn()");
			result = this.Component.SetColumn(column);
		}
		else
			result = -1;
		return result;
	}

	public short SetColumn(short column)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetColumn()");
			result = this.Component.SetColumnByColNum(column);
		}
		else
			result = -1;
		return result;
	}

	public short SetDetailHeight(int rowStart, int rowEnd, int height)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetDetailHeight()");
			result = this.Component.SetDetailHeight(rowStart, rowEnd, height);
		}
		else
			result = -1;
		return result;
	}

	public short SetFilter(String format)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetFilter()");
			result = this.Component.SetFilter(format);
		}
		else
			result = -1;
		return result;
	}

	/**
	 * String values go to SetItemString and double values to SetItemNumber; the column can be a
	 * name or a short column number.
	 */
	public short SetItem(int row, String column, String value)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetItem(int row, String column, String value)");
			result = this.Component.SetItemString(row, column, value);
		}
		else
			result = -1;
		return result;
	}

	public short SetItem(int row, short column, String value)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetItem(int row, String column, String value)");
			result = this.Component.SetItemStringByColNum(row, column, value);
		}
		else
			result = -1;
		return result;
	}

	public short SetItem(int row, String column, double value)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetItem(int row, String column, double value)");
			result = this.Component.SetItemNumber(row, column, value);
		}
		else
			result = -1;
		return result;
	}

	public short SetItem(int row, short column, double value)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetItem(int row, String column, double value)");
			result = this.Component.SetItemNumberByColNum(row, column, value);
		}
		else
			result = -1;
		return result;
	}

	public short SetItemDate(int row, String column, Date value)
	{
		String stDate = null;
		// Dates are sent as yyyy-MM-dd in US English, for example 2004-03-05; a null Date passes a
		// null string to the component.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			if (value != null) {
				stDate = df.format(value);
			}
			_trc.trace(name + ".SetItemDate(" + Integer.toString(row) + " " + column + " " + stDate);
			result = this.Component.SetItemDate(row, column, stDate);
		}
		else
			result = -1;
		return result;
	}

	public short SetItemDate(int row, short column, Date value)
	{
		String stDate = null;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			if (value != null) {
				stDate = df.format(value);
			}
			_trc.trace(name + ".SetItemDateTime(" + Integer.toString(row) + " " + Short.toString(column) + " " + stDate);
			result = this.Component.SetItemDateByColNum(row, column, stDate);
		}
		else
			result = -1;
		return result;
	}

	/**
	 * Sent as "yyyy-MM-dd HH:mm:ss" in US English.
	 */
	public short SetItemDateTime(int row, String column, Date value)
	{
		// A null value passes a null string on to the component, as in the other Date setters.
		String stDateTime = null;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			if (value != null) {
				stDateTime = df.format(value);
			}
			_trc.trace(name + ".SetItemDateTime(" + Integer.toString(row) + " " + column + " " + stDateTime);
			result = this.Component.SetItemDateTime(row, column, stDateTime);
		}
		else
			result = -1;
		return result;
	}

	public short SetItemDateTime(int row, short column, Date value)
	{
		String stDateTime = null;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			if (value != null) {
				stDateTime = df.format(value);
			}
			_trc.trace(name + ".SetItemDateTime(" + Integer.toString(row) + " " + Short.toString(column) + " " + stDateTime);
			result = this.Component.SetItemDateTimeByColNum(row, column, stDateTime);
		}
		else
			result = -1;
		return result;
	}

	public short SetItemTime(int row, String column, Date value)
	{
		String stTime = null;
		// Only the hours, minutes and seconds of the Date are sent; the date part is dropped.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			if (value != null) {
				stTime = df.format(value);
			}
			_trc.trace(name + ".SetItemTime(" + Integer.toString(row) + " " + column + " " + stTime);
			result = this.Component.SetItemTime(row, column, stTime);
		}
		else
			result = -1;
		return result;
	}

	public short SetItemTime(int row, short column, Date value)
	{
		String stTime = null;
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			if (value != null) {
				stTime = df.format(value);
			}
			_trc.trace(name + ".SetItemTime(" + Integer.toString(row) + " " + Short.toString(column) + " " + stTime);
			result = this.Component.SetItemTimeByColNum(row, column, stTime);
		}
		else
			result = -1;
		return result;
	}

	public short SetItemStatus(int row, String column, String bufferName, String statusName)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetItemStatus(int row, String column, String bufferName, String statusName)");
			result = this.Component.SetItemStatus(row, column, bufferName, statusName);
		}
		else
			result = -1;
		return result;
	}

	public short SetItemStatus(int row, short column, String bufferName, String statusName)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetItemStatus(int row, short column, String bufferName, String statusName)");
			result = this.Component.SetItemStatusByColNum(row, column, bufferName, statusName);
		}
		else
			result = -1;
		return result;
	}

	public short SetPosition(String objectName, String band, boolean bringToFront)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetPosition(String objectName, String band, boolean bringToFront)");
			result = this.Component.SetPosition(objectName, band, bringToFront);
		}
		else
			result = -1;
		return result;
	}

	public short SetFormat(String column, String format)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetFormat(String column, String format)");
			result = this.Component.SetFormat(column, format);
		}
		else
			result = -1;
		return result;
	}

	public short SetFormat(short column, String format)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetFormat(short column, String format)");
			result = this.Component.SetFormatByColNum(column, format);
		}
		else
			result = -1;
		return result;
	}

	public short SetRow(int row)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetRow(integer row)");
			result = this.Component.SetRow(row);
		}
		else
			result = -1;
		return result;
	}

	public short SetServerServiceClasses(String serviceClassNames)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetServerServiceClasses(String serviceClassNames)");
			result = this.Component.SetServerServiceClasses(serviceClassNames);
		}
		else
			result = -1;
		return result;
	}

	public short SetSort(String format)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetSort(String format)");
			result = this.Component.SetSort(format);
		}
		else
			result = -1;
		return result;
	}

	public short SetSQLSelect(String sqlSelect)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetSQLSelect(String sqlSelect)");
			result = this.Component.SetSQLSelect(sqlSelect);
		}
		else
			result = -1;
		return result;
	}

	public short SetValidate(String column, String role)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetValidate(String column, String role)");
			result = this.Component.SetValidate(column, role);
		}
		else
			result = -1;
		return result;
	}

	public short SetValidate(short column, String role)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetValidate(short column, String role)");
			result = this.Component.SetValidateByColNum(column, role);
		}
		else
			result = -1;
		return result;
	}

	public short SetValue(String column, short index, String value)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetValue(String column, short index, String value)");
			result = this.Component.SetValue(column, index, value);
		}
		else
			result = -1;
		return result;
	}

	public short SetValue(short column, short index, String value)
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".SetValue(short column, short index, String value)");
			result = this.Component.SetValueByColNum(column, index, value);
		}
		else
			result = -1;
		return result;
	}

	public short Sort()
	{
		short result;
		if (this.connectToComponent() && bSetObject)
		{
			_trc.trace(name + ".Sort()");
			result = this.Component.Sort();
		}
		else
			result = -1;
		return result;
	}

	public short Update()
	{
		// Shorthand that passes true for bReset.
		return this.Update(true);
	}

	public short Update(boolean bReset)
	{
		// A BeforeUpdate veto returns 0 and skips AfterUpdate. Otherwise AfterUpdate fires whether
		// the update worked, failed, or could not connect (-1). UpdateEx is called with true first
		// and bReset second.
		short rc = 0;
		boolean bContinue = true;
		_trc.trace(name + ".Update()");
		_trc.indent();

		// fire the before update event ...
		_trc.indent();
		bContinue = this.BeforeUpdate();
		_trc.outdent();
		_trc.trace("...returned " + bContinue);

		// do whatever the users wants to do...
		if (bContinue)
		{
			if (this.connectToComponent() && bSetObject)
			{
				rc = this.Component.UpdateEx(true, bReset);
				if (rc >= 0)
				{
					// A successful update clears bSetObject and reconnects. That reloads the
					// definition on the same component, reapplies the settings and, without
					// server-side state, re-retrieves the saved arguments.
					this.bSetObject = false;
					this.connectToComponent();
				}
				else {
					this.triggerOnDBError("Update");
				}
			}
			else
				rc = -1;

			// fire afterUpdate ...
			_trc.indent();
			this.AfterUpdate();
			_trc.outdent();
		}

		_trc.outdent();
		return rc;
	}

	public void private_reload_from_state(PSWebDataWindowClass newObject)
	{
		PSWebDataWindowClass oldObject;
		PageContext pageContext;

		_trc.trace("Server manager statement");
		// Looks up a previous control stored in the session under the same name. If its three
		// source strings match, its component and its retrieval, load and one-trip flags move to
		// newObject. Either way the new object then replaces the old entry, so the next request
		// finds this one. The comparison calls equals on newObject's strings, so each must be
		// non-null whenever an old object exists.
		pageContext = _host.getContext();
		// reuse the component of a previous control with the same DW source kept in the session
		oldObject = (PSWebDataWindowClass)pageContext.getAttribute(newObject.name, PageContext.SESSION_SCOPE);
		if ((oldObject != null) &&
			(newObject.sourceLocation.sourceURL.equals(oldObject.sourceLocation.sourceURL)) &&
			(newObject.sourceLocation.sourceFileName.equals(oldObject.sourceLocation.sourceFileName)) &&
			(newObject.sourceLocation.dwName.equals(oldObject.sourceLocation.dwName)))
		{
				newObject.Component = oldObject.Component;
				newObject.bDidRetrieve = oldObject.bDidRetrieve; // need to know for auto refresh
				newObject.bSetObject = oldObject.bSetObject;
				newObject.bOneTrip = oldObject.bOneTrip;
				_trc.trace("transfer ownership of the component");
		}
		// replace with the new object
		pageContext.setAttribute(newObject.name, newObject, PageContext.SESSION_SCOPE);
	}

	// public event methods
	public void AfterAction()
	{
		// These event methods only trace and, where they return a value, return true; override
		// them to react to the events.
		_trc.notImplemented("AfterAction");
	}
	public void AfterRetrieve(int numRows)
	{
		_trc.notImplemented("AfterRetrieve");
	}
	public void AfterUpdate()
	{
		_trc.notImplemented("AfterUpdate");
	}
	public boolean BeforeAction()
	{
		// True lets performAction apply the posted action.
		_trc.notImplemented("BeforeAction");
		return true;
	}
	public boolean BeforeRetrieve()
	{
		// True lets doRetrieve run; false makes it return 0.
		_trc.notImplemented("BeforeRetrieve");
		return true;
	}
	public boolean BeforeUpdate()
	{
		// True lets Update proceed; false makes it return 0.
		_trc.notImplemented("BeforeUpdate");
		return true;
	}
	public boolean OnDBError(int sqlDBCode, String sqlErrText, String sqlSyntax, String buffer, int row)
	{
		// True tells triggerOnDBError to report the error through the host; false suppresses the
		// report.
		_trc.notImplemented("OnDBError");
		return true;
	}
	public boolean Validate()
	{
		// False makes bindToInput call ValidationError.
		_trc.notImplemented("Validate");
		return true;
	}
	public void ValidationError()
	{
		_trc.notImplemented("ValidationError");
	}
}
