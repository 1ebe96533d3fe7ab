/*
 * Runs one HTTP request through a server-side page event model and writes the HTML and JavaScript
 * form scaffolding around the page body. getPage reuses the page object stored in the session when
 * the request was posted back from the same page, or else builds one through the factory.
 * runServerEventModel then fires RequestStart, creates the object model once, initializes
 * variables, runs either FirstTime or input binding (validation and action), binds components and
 * fires BeforeGenerate. generateBodyPrologue and generateBodyEpilogue wrap the body, and endOfPage
 * fires the closing events and saves state. Because the object lives in session scope, firstTime
 * and _bCreateObjectModel carry over between requests.
 */
package com.sybase.powerbuilder.jspobject;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class PSServerPage implements IPageHost {
    /**
     * Read from the request's __ActionControlName field during input binding and exposed through
     * getActionControlName.
     */
    private String _strActionControlName = null;
    /**
     * Stays true until __CreateObjectModel has run once for this object; endOfPage saves
     * parameters and variables only after it turns false.
     */
    private boolean _bCreateObjectModel = true;
    /**
     * Set once processing reaches BeforeGenerate; endOfPage fires AfterGenerate and RequestFinish
     * only when it is true.
     */
    private boolean _bDidGenerate = false;
    /**
     * Built up by Alert and WriteErrorsToAlert, and written as a client alert by the epilogue when
     * non-empty, so it must never be null.
     */
    private String _strAlertMessage = "";
    /**
     * Set by Redirect or SetDestination; it is both the redirect target and the ACTION of the
     * posted form, replacing pageName.
     */
    private String _strDestination = null;
    private PageContext _pageContext = null;
    /**
     * Taken from the page context by the constructors and resetContext; PrintOut and the
     * no-argument WriteErrorsToDocument write through it.
     */
    private JspWriter _out = null;

    /**
     * Cleared at the start of each input binding, so the action phase runs only if
     * setActionControl is called during the current request's binding.
     */
    public IActionControl _actionControl;
    public TraceClass _trc = new TraceClass();
    public IPageGeneration[] _variables;
    public IPageGeneration[] _parameters;
    public IPageGeneration[] _jaguarObjects;
    public IControl[] _controls;
    /**
     * Holds the PageError entries added by ReportError; cleared at the start of every request.
     */
    public Vector errors = new Vector();
    public boolean showErrorsOnPage = true;
    public boolean showErrorsAtTop = true;
    public boolean showErrorsInAlert = false;
    public String pageName = "";
    /**
     * True until the first endOfPage, so the first request fires FirstTime and every later request
     * on this object runs input binding instead.
     */
    public boolean firstTime = true;
    /**
     * Set either by controlHadValidationError or by Validate returning false; while true, the
     * action phase is skipped.
     */
    public boolean hadValidationError = false;
    /**
     * Set by Redirect; runServerEventModel checks it after BeforeGenerate to end the page and send
     * the redirect.
     */
    public boolean didRedirect = false;
    public PSDocumentClass psDocument;
    public PSSessionClass psSession;
    public PSServerClass psServer;
    
    /**
     * Handles a post-back in a fixed order: BeforeBinding, then each control's bindToInput
     * followed by __UpdateParameters and __UpdateVariables, then Validate, ValidationError when
     * needed, and AfterBinding. After that come BeforeAction, performAction and AfterAction, but
     * only if a control registered itself as the action control and no validation error was
     * recorded.
     */
    private void performInputBinding()
    {
	ServletRequest request = _pageContext.getRequest();
	boolean bValid = true;
	_trc.trace("performInputBinding: start");
	_trc.indent();


	// The request parameters are enumerated only when tracing is on.
	if (_trc.isTrace())
	    {
		_trc.trace("Input Data:");
		_trc.indent();

		Enumeration e = request.getParameterNames();
		while (e.hasMoreElements())
		    {
			String inputVarName = (String) e.nextElement();
			String value = request.getParameter(inputVarName);
			_trc.trace(inputVarName + " = '" + value + "'");
		    }
		_trc.outdent();
	    }

	//	Determine if we caused the action
	_actionControl = null;

	// This is null when the request lacks the field; the prologue writes the field empty, and the
	// generated psPage___ButtonPress fills it with the pressed control's name.
	_strActionControlName = request.getParameter("__ActionControlName");
	_trc.trace("control '" + _strActionControlName + "' caused action.");
  
	_trc.trace("Input binding phase...");
	_trc.indent();

	_trc.event("psPage", "BeforeBinding");
	_trc.indent();
	BeforeBinding();
	_trc.outdent();
  
	if (_controls != null)
	    {
		for (int i = 0; i < _controls.length; i++) 
		    {
			IControl control = _controls[i];

			_trc.trace("Binding '" + control.getName() + "'");
			_trc.indent();
			control.bindToInput(_pageContext);
			_trc.outdent();

			// After each control bindToInput()
			// set the parameters and variables into the
			// request since setting into the form will 
			// be too late most critical fields will
			// lose there values

			__UpdateParameters();
			__UpdateVariables();

		    }
	    }

	_trc.event("psPage", "Validate");
	_trc.indent();
	bValid = Validate();
	_trc.outdent();
	_trc.trace("...returned " + bValid);
    
	// hadValidationError may already be true from a control calling controlHadValidationError
	// during binding; either cause fires ValidationError.
	if (bValid == false || hadValidationError)
	    {
		_trc.event("psPage", "ValidationError");
		_trc.indent();
		ValidationError();
		_trc.outdent();
	
		// Remember we had one in case a control wants to cause one that
		// was not generated at the page level
		hadValidationError = true;
	    }
    
	_trc.event("psPage", "AfterBinding");
	_trc.indent();
	AfterBinding();
	_trc.outdent();

	_trc.outdent();

	// Three outcomes: the action runs when a control claimed it and validation passed; otherwise
	// the trace records which condition skipped it.
	if(_actionControl != null && !hadValidationError)
	    {
		boolean bContinue = true;
		_trc. trace("Action phase...");
		_trc.indent();

		_trc.event("psPage", "BeforeAction");
		_trc.indent();
		bContinue = BeforeAction();
		_trc.outdent();
		_trc.trace("...returned " + bContinue);
	
		if (bContinue)
		    {
			_actionControl.performAction();
		    }
		else
		    {
			_trc.trace("Action skipped because BeforeAction returned false");
		    }
	
		// AfterAction fires only when performAction ran; a false BeforeAction skips both.
		if (bContinue)
		    {
			_trc.event("psPage", "AfterAction");
			_trc.indent();
			AfterAction();
			_trc.outdent();
		    }
		_trc.outdent();
	    }
	else if(_actionControl == null)
	    {
		_trc.trace("Action phase skipped because there is no action control");
	    }
	else
	    {
		_trc.trace("Action phase skipped because of validation error");
	    }
  
	_trc.outdent();
    }

    /**
     * Resets only per-request state; firstTime and _bCreateObjectModel are left alone because they
     * must survive across requests on the session-stored object.
     */
    private void initializeInternalPageVars()
    {
	// After every load and reload 
	// everything changes
	hadValidationError = false;
	didRedirect = false;
	_strDestination = null;
	_bDidGenerate = false;
	_strAlertMessage = "";
	// On a load we have no validation errors
	errors.removeAllElements();
   
    }

    public String getActionControlName()
    {
	return _strActionControlName;
    }

    /**
     * The last caller during a request wins; performInputBinding clears the value before binding
     * starts.
     */
    public void setActionControl(IActionControl actionControl)
    {
	_actionControl = actionControl;
    }

    /**
     * If this is called after the Validate check, for example in AfterBinding, the action is still
     * blocked but ValidationError does not fire.
     */
    public void controlHadValidationError()
    {
	hadValidationError = true;
    }
    
    public boolean isFirstTime()
    {
	return firstTime;
    }

    public PageContext getContext()
    {
	return _pageContext;
    }

    public ITrace getTrace()
    {
	return _trc;
    }
    
    /**
     * psDocument, psSession and psServer stay null with this constructor until resetContext is
     * called.
     */
    public PSServerPage(PageContext context, String pageName, boolean doTrace)
    {
	_pageContext = context;
	this.pageName = pageName;
	_out = _pageContext.getOut();
	_trc.setTrace(doTrace);
    }

    public PSServerPage(PageContext context, String pageName, 
			boolean doTrace, PSDocumentClass psDocument,
			PSSessionClass psSession,PSServerClass psServer)
    {
	_pageContext = context;
	this.pageName = pageName;
	_out = _pageContext.getOut();
	_trc.setTrace(doTrace);
	this.psDocument = psDocument;
	this.psServer = psServer;
	this.psSession = psSession;
    }

    /**
     * Rebinds a page taken from the session to the current request's context, writer and PS
     * objects; firstTime and the other page state are kept.
     */
    public void resetContext(PageContext pageContext,
			     PSDocumentClass psDocument,PSSessionClass psSession,
			     PSServerClass psServer)
    {
	_pageContext = pageContext;
	_out = _pageContext.getOut();
	this.psDocument = psDocument;
	this.psServer = psServer;
	this.psSession = psSession;
    }

    /**
     * The string is searched and the buffer is edited at the same positions, since each
     * replacement keeps the length unchanged; for example "a.b.jsp" becomes "a_b_jsp".
     */
    public static String removeDots(String inString)
    {
	StringBuffer result = new StringBuffer(inString);
	for (int index = inString.indexOf("."); index != -1;
	     index = inString.indexOf(".", index + 1))
	    {
		result.setCharAt(index, '_');
	    }
	return result.toString();
    }

    /**
     * Returns true when the caller should go on to generate the page body. It returns false when a
     * hook stopped processing or a redirect was requested, and in that case endOfPage has already
     * run. For example, if RequestStart returns false, every step is skipped and endOfPage runs
     * with _bDidGenerate false, so AfterGenerate and RequestFinish do not fire.
     */
    public boolean runServerEventModel()
    {
	boolean bContinue = true;
	boolean bExit = false;

	initializeInternalPageVars();
    
	_trc.trace("RunServerEventModel: start");
	_trc.indent();
	_trc.event("psPage", "RequestStart");
	_trc.indent();
	bContinue = RequestStart();
	_trc.outdent();
	_trc.trace("...returned " + bContinue);
	if (bContinue == false)
	    {
		_trc.trace("Skipping rest of processing because RequestStart returned false");
	    }
    
	if (bContinue)
	    {
		// The object model is built once per page object and reused on later requests.
		if (_bCreateObjectModel)
		    {
			_trc.event("psPage", "__CreateObjectModel");
			_trc.indent();
			__CreateObjectModel();
			_trc.outdent();
			_bCreateObjectModel = false;
		    }
		_trc.event("psPage", "__InitializeVariables");
		_trc.indent();
		__InitializeVariables();
		_trc.outdent();

		// The first request skips input binding completely, since no posted form exists yet.
		if (firstTime)
		    {
			_trc.event("psPage", "FirstTime");
			_trc.indent();
			bContinue = FirstTime();
			_trc.outdent();
			if (bContinue == false)
			    {
				_trc.trace("Skipping rest of processing because FirstTime returned false");
			    }
		    }
		else
		    {
			performInputBinding();
		    }
	    }

    
	// A redirect recorded earlier does not stop component binding or BeforeGenerate; didRedirect
	// is checked only afterwards.
	if (bContinue)
	    {
		_trc.trace("Binding to component properties:");
		_trc.indent();
		if (_controls != null)
		    {
			for (int i = 0; i < _controls.length; i++) 
			    {
				IControl control = _controls[i];

				_trc.trace("Component Binding '" + control.getName() + "'");
				_trc.indent();
				control.bindToComponent();
				_trc.outdent();
			    }
		    }
		_trc.outdent();
	    }
    
	if (bContinue)
	    {
		// This is set before BeforeGenerate, so AfterGenerate and RequestFinish fire in endOfPage
		// even when BeforeGenerate returns false.
		_bDidGenerate = true;
	
		_trc.event("psPage", "BeforeGenerate");
		_trc.indent();
		bContinue = BeforeGenerate();
		_trc.outdent();
		_trc.trace("...returned " + bContinue);
	
		if (!bContinue)
		    {
			_trc.trace("Skipping generation because BeforeGenerate returned false");
		    }
	    }
    
	if (!bContinue || didRedirect)
	    {
		// When redirecting, endOfPage keeps _pageContext, which the response lookup below still
		// needs.
		endOfPage();
		bExit = true;
		if(didRedirect)
		    {
			try{
			    HttpServletResponse response =
				(HttpServletResponse)_pageContext.getResponse();			
			    response.sendRedirect(_strDestination);
			}catch(IOException ex){}
		    }
	
	    }
    
	_trc.outdent();
	_trc.trace("RunServerEventModel: end");
    
	// A redirect leaves bContinue true, so bExit forces the result to false and the caller does
	// not generate the page.
	if(bExit)
	    bContinue = false;

	return bContinue;
    }

    /**
     * Writes the hidden __submitForm that carries page state back on the next POST, then the
     * client script and, optionally, the error list. It ends by opening the visible __dataForm,
     * which generateBodyEpilogue closes. Parameters, controls and variables are each refreshed
     * through their __Update hook before their fragments are written.
     */
    public void generateBodyPrologue(JspWriter out) throws IOException
    {
	//
	// Generate the initial FORM
	//  for HTTP communication...
	//

	String actionURL;
	// After a Redirect or SetDestination, the form posts to that destination instead of back to
	// this page.
	if (_strDestination != null)
      {
	  // Post to the explicitly set destination
	  actionURL = _strDestination;
      }
    else
    {
	// Default to self posting
	actionURL = pageName;
    }

	out.println("<FORM NAME=\"__submitForm\" METHOD=\"POST\" ACTION=\"" + actionURL + "\">");
	// The following __GeneratedFromPage field is what getPage compares with pageName to decide
	// whether to reuse the session page.
	out.println("\t<INPUT TYPE=\"hidden\" NAME=\"__ActionControlName\" VALUE=\"\">");

	//
	// Our mechanism for communicationg who generated us
	//   to flush frames etc...
	//
	out.println("\t<INPUT TYPE=\"hidden\" NAME=\"__GeneratedFromPage\" VALUE=\"" + pageName +"\">");

	//
	// Send the Client References Now Defined Parameters
	// as they may be necessary for client side OnOpen() to operate.
	//             
	if (_parameters != null)
	    {
		_trc.event("psPage", "__UpdateParameters");
		_trc.indent();
		__UpdateParameters();
		_trc.outdent();

		for (int i = 0; i < _parameters.length; i++) 
		    {
			IPageGeneration parameter = _parameters[i];

			parameter.generateClientFormFragment(out);
		    }
	    }

	//
	// Send the Current State of Server Side Controls
	if (_controls != null)
	    {
		_trc.event("psPage", "__UpdateBindControls");
		_trc.indent();
		__UpdateBindControls();
		_trc.outdent();

		for (int i = 0; i < _controls.length; i++) 
		    {
			IControl control = _controls[i];
			control.generateClientFormFragment(out);
		    }
	    }

	//
	// Send the Current State of Server Side Variable
	//  as most of them are instance variables (
	//                                          non-static instance variables
	//                                         )
	//
	if (_variables != null)
	    {
		_trc.event("psPage", "__UpdateVariables");
		_trc.indent();
		__UpdateVariables();
		_trc.outdent();

		for (int i = 0; i < _variables.length; i++) 
		    {
			IPageGeneration variable = _variables[i];
			variable.generateClientFormFragment(out);
		    }
	    }

	// End of __submitForm
	out.println("</FORM>");
    
	//
	// Generate the __submitForm_onSubmit(__submitForm)
	//     function
	//
	out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
	// Each control and variable can append client code to this submit handler before the closing
	// "return true".
	out.println("function __submitForm_onSubmit(submitForm) {");
	out.println("\t// Generate some kind of user defined client side OnSubmit???");

	if (_controls != null)
	    {
		for (int i = 0; i < _controls.length; i++) 
		    {
			IControl control = _controls[i];

			control.generateClientOnSubmitFragment(out);
		    }
	    }
	if (_variables != null)
	    {
		for (int i = 0; i < _variables.length; i++) 
		    {
			IPageGeneration variable = _variables[i];
			
			variable.generateClientOnSubmitFragment(out);
		    }
	    }

	out.println("\treturn true;");
	out.println("}");

	//
	//  Generate the hooks to allow
	//   us to clean submit the page
	//    by invoking __submitForm_onSubmit()
	//    before calling submit().
	//
	//  NOTE WELL the generation of all
	//   these fragements happen to not be in
	//   the order they are executed.
	//
	out.println("\tvar psPage = new Object();");
	// This script follows the closing tag of __submitForm, so document.__submitForm already exists
	// when it runs.
	out.println("\tpsPage.submitForm = document.__submitForm;");
	out.println("");
	// ButtonPress records the pressed control's name, then Submit posts the form only if
	// __submitForm_onSubmit returns true.
	out.println("\tfunction psPage___ButtonPress(buttonName) {");
	out.println("\t\tthis.submitForm.__ActionControlName.value = buttonName;");
	out.println("\t\tthis.Submit();");
	out.println("\t}");

	out.println("\tfunction psPage___Submit() {");
	out.println("\t\tif(__submitForm_onSubmit(this.submitForm))");
	out.println("\t\t\tthis.submitForm.submit();");
	out.println("\t}");

	out.println("\tpsPage.ButtonPress = psPage___ButtonPress;");
	out.println("\tpsPage.Submit = psPage___Submit;");
	
	if (_variables != null)
	    {
		for (int i = 0; i < _variables.length; i++) 
		    {
			IPageGeneration variable = _variables[i];
			variable.generateClientVariableDefinitionFragment(out);
		    }
	    }
	out.println("</SCRIPT>");
	_trc.traceWriteToDocument(out);

	// The top position is handled here; generateBodyEpilogue writes the errors instead when
	// showErrorsAtTop is false.
	if (showErrorsOnPage && showErrorsAtTop)
	    WriteErrorsToDocument(out);

	//
	// Generate the initial FORM
	//  for user interface communication...
	//
	out.println("<FORM LANGUAGE=\"JavaScript\" NAME=\"__dataForm\" ACTION=\"don't submit this form\" OnSubmit=\"psPage.Submit(); return false;\">");
    }

    /**
     * Closes __dataForm, writes each control's client variable definition, and defines
     * psPage.OnLoad, which shows the accumulated alert text.
     */
    public void generateBodyEpilogue(JspWriter out) throws IOException
    {
	out.println("</FORM>");
	//
	// Generate the psPage variables holding the instances
	//  of the named controls so the user may access
	//  them if desired and return control to the flow
	//  caused by OnLoad = "return psPage.OnLoad();"
	//
	out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
	out.println("\tpsPage.dataForm = document.__dataForm;");

	if (_controls != null)
	    {
		for (int i = 0; i < _controls.length; i++) 
		    {
			IControl control = _controls[i];

			control.generateClientVariableDefinitionFragment(out);
		    }
	    }

	out.println("\tfunction psPage___OnLoad() {");
	// WriteErrorsToAlert appends the errors to _strAlertMessage, so they are included in the alert
	// written next.
	if (showErrorsInAlert)
	    WriteErrorsToAlert();
	if (_strAlertMessage.length() > 0)
	    {
		// The message is passed through Util.escapeString because it is placed inside a JavaScript
		// string literal.
		out.println("\t\talert(\"" + Util.escapeString(_strAlertMessage) + "\");");
	    }
	out.println("\t}");

	out.println("\tpsPage.OnLoad = psPage___OnLoad;");
	out.println("</SCRIPT>");
	_trc.traceWriteToDocument(out);
  
	if (showErrorsOnPage && !showErrorsAtTop)
	    WriteErrorsToDocument(out);
    }

    /**
     * Tracing is switched off while AfterGenerate and RequestFinish run and restored afterwards.
     * State is then saved if the object model exists, and firstTime turns false so the next
     * request on this object binds input. The context is released unless a redirect still needs
     * it, so getContext returns null until resetContext.
     */
    public void endOfPage()
    {
	// setTrace returns the previous setting, which is restored below.
	boolean bSavedTrace = _trc.setTrace(false);

	if (_bDidGenerate)
	    AfterGenerate();

	if (_bDidGenerate)
	    RequestFinish();

	_trc.setTrace(bSavedTrace);

	if (_bCreateObjectModel == false)
	    {
		__UpdateParameters();
		__UpdateVariables();
		__SaveVariables();
	    }
    
	firstTime = false;

	if(!didRedirect)
	    {
		_pageContext = null;
	    }
    }

    public void Alert(String message)
    {
	Alert(message, false);
    }

    /**
     * For example, the text "A" followed by Alert("B", true) gives "A\r\nB"; with false, the text
     * is replaced by "B".
     */
    public void Alert(String message, boolean appendToCurrent)
    {
	if (appendToCurrent)
	    {
		if (_strAlertMessage.length() > 0)
		    _strAlertMessage = _strAlertMessage + "\r\n";
		_strAlertMessage = _strAlertMessage + message;
	    }
	else
	    _strAlertMessage = message;
    }

    /**
     * Only records the destination; runServerEventModel performs the actual sendRedirect. When
     * arguments are given, _pageContext must be set, because the response encoding is read from
     * it.
     */
    public void Redirect(String destination, PSArgClass arguments)
    {
	_trc.trace("Redirect: to '" + destination + "'");
    
	if (arguments != null)
	    {
		_trc.indent();
		String separatorChar = "?";
		// For example, with destination "next.jsp?x=1" the argument string is joined with "&";
		// without a '?' it is joined with "?".
		if (destination.indexOf('?') != -1)
		    separatorChar = "&";
		
		HttpServletResponse response =
		    (HttpServletResponse)_pageContext.getResponse();
		arguments.setCharacterEncoding(response.getCharacterEncoding());


		destination = destination + separatorChar + arguments.GetParameterString();
		_trc.trace("destination = " + destination);
		_trc.outdent();
	    }
    
	// even though this is still running in this page we do
	// this for 2 reasons
	// 1) so any calls that changes stuff on the current page
	//    don't happen
	// 2) so we don't ever accidently get the redirected page
	//    in the IE Back History
	// in the Redirect method only
	//

	didRedirect = true;
	_strDestination = destination;    
    }

    public void Trace(String message)
    {
	_trc.trace(message);
    }

    public void TraceIndent()
    {
	_trc.indent();
    }

    public void TraceOutdent()
    {
	_trc.outdent();
    }

    public boolean SetTrace(boolean bTraceOn)
    {
	return _trc.setTrace(bTraceOn);
    }

    public boolean IsTrace()
    {
	return _trc.isTrace();
    }

    /**
     * ServerError lets the page decide: returning true records a PageError in errors, and
     * returning false means the page handled the error itself.
     */
    public void ReportError(String location, String cause, String message)
    {
	boolean bLogError = true;

	if (_trc.isTrace())
	    {
		_trc.event("psPage", "ServerError", location + "," + cause + ","
			   + message);
	    }

	//  Allow sub class to decide wether to log an
	//  error or if it is already taken care of
	_trc.indent();
	bLogError = ServerError(location, cause, message);
	_trc.outdent();
	_trc.trace("...returned " + bLogError);

	//  Log error if subclass indicates it has not
	//  already been taken care of
	if (bLogError)
	    {
		PageError errorObj = new PageError();
		errorObj.location = location;
		errorObj.cause = cause;
		errorObj.message = message;
		// Add the error to the collection
		errors.addElement(errorObj);
	    }
    }

    /**
     * getMessage may return null; htmlEncode then writes it as "null" through String.valueOf.
     */
    public void componentCallError(String location, Exception e)
    {
	String message = e.getMessage();
	ReportError(location, "Component Call Failed", message);
    }

    /**
     * Writes one line per error as location:cause:message, with each part HTML-encoded and
     * followed by <BR>.
     */
    public void WriteErrorsToDocument(JspWriter out) throws IOException
    {
	PageError errorObj;

	Enumeration enumeration = errors.elements();
	while (enumeration.hasMoreElements())
	    {
		errorObj = (PageError)enumeration.nextElement();
		// Write the error into the document
		out.println(htmlEncode(errorObj.location) + ":" + htmlEncode(errorObj.cause) +
					 ":" + htmlEncode(errorObj.message) + "<BR>");
	    }
    }

    /**
     * For example, a<b becomes a&lt;b, and a null argument becomes the text "null".
     */
    static String htmlEncode(String text)
    {
	String value = String.valueOf(text);
	StringBuffer result = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++)
	    {
		char c = value.charAt(i);
		switch (c)
		    {
		    case '<': result.append("&lt;"); break;
		    case '>': result.append("&gt;"); break;
		    case '&': result.append("&amp;"); break;
		    case '"': result.append("&quot;"); break;
		    case '\'': result.append("&#39;"); break;
		    default: result.append(c);
		    }
	    }
	return result.toString();
    }

    public void WriteErrorsToDocument() throws IOException
    {
	WriteErrorsToDocument(_out);
    }

    /**
     * Appends each error as location:cause:message, separated by \r\n; escaping for JavaScript
     * happens later in the epilogue.
     */
    public void WriteErrorsToAlert()
    {
	PageError errorObj;

	Enumeration enumeration = errors.elements();
	while (enumeration.hasMoreElements())
	    {
		errorObj = (PageError)enumeration.nextElement();

		if (_strAlertMessage.length() > 0)
		    _strAlertMessage = _strAlertMessage + "\r\n";

		_strAlertMessage = _strAlertMessage + errorObj.location + ":" + errorObj.cause +
		    ":" + errorObj.message;
	    }
    }

    //
    // User Event "Stubs..."
    //
    public boolean RequestStart()
    {
	// Each default hook only reports through notImplemented, and the boolean hooks return true so
	// the normal flow continues.
	_trc.notImplemented("RequestStart");
	return true;
    }
    public boolean FirstTime()
    {
	_trc.notImplemented("FirstTime");
	return true;
    }
    public void BeforeBinding()
    {
	_trc.notImplemented("BeforeBinding");
    }
    public boolean Validate()
    {
	_trc.notImplemented("Validate");
	return true;
    }
    public void ValidationError()
    {
	_trc.notImplemented("ValidationError");
    }
    public void AfterBinding()
    {
	_trc.notImplemented("AfterBinding");
    }
    public boolean BeforeAction()
    {
	_trc.notImplemented("BeforeAction");
	return true;
    }
    public void AfterAction()
    {
	_trc.notImplemented("AfterAction");
    }
    public boolean BeforeGenerate()
    {
	_trc.notImplemented("BeforeGenerate");
	return true;
    }
    public void AfterGenerate()
    {
	_trc.notImplemented("AfterGenerate");
    }
    public void RequestFinish()
    {
	_trc.notImplemented("RequestFinish");
    }

    public boolean ServerError(String location, String cause, String message)
    {
	_trc.notImplemented("ServerError");
	return true;
    }

    //
    // End "Stubs..."
    //

    // Writes a message directly to the page output, ignoring any failure
    public void PrintOut(String stMsg)
    {
	try{
	    _out.print(stMsg);
	}catch(Throwable t){}
    }

    public void __CreateObjectModel()
    {
	_trc.notImplemented("__CreateObjectModel");
    }

    public void __InitializeVariables()
    {
	_trc.notImplemented("__InitializeVariables");
    }

    public void __SaveVariables()
    {
	_trc.notImplemented("__SaveVariables");
    }

    public void __UpdateParameters()
    {
	// Called after every control binding, before parameter fragments are generated, and in
	// endOfPage.
	_trc.notImplemented("__UpdateParameters");
    }
    public void __UpdateVariables()
    {
	_trc.notImplemented("__UpdateVariables");
    }
    public void __UpdateBindControls()
    {
	_trc.notImplemented("__UpdateBindControls");
    }

    /**
     * Changes the form ACTION; a redirect is sent only when Redirect set didRedirect.
     */
    public void SetDestination(String strDes)
    {
	_strDestination = strDes;
    }
    
    public String GetDestination()
    {
	return _strDestination;
    }
    

    public static PSServerPage getPage(PageContext context,
				       IServerPageFactory factory, String pageName,
				       PSDocumentClass psDocument,PSSessionClass psSession,
				       PSServerClass psServer)
    {
	// Delegates with tracing turned off.
	return getPage(context, factory, pageName, false,psDocument,psSession,psServer);
    }

    public static PSServerPage getPage(PageContext context, 
				       IServerPageFactory factory, String pageName,
				       boolean bDoTrace,PSDocumentClass psDocument,PSSessionClass psSession,
				       PSServerClass psServer)
    {
	PSServerPage result;
	// The session key is derived from the page name, for example "shop.cart.jsp" gives
	// "page_shop_cart_jsp".
	String sessionVarName = "page_" + removeDots(pageName);

	String line1 = "";
	String line2 = "";

	//  See if the session information matches the current
	//  page.  These session values are used so that the
	//  user can navigate with the browser back and forward
	//  buttons.  If the user used a link to get back to
	//  the page though (as opposed to using the browser back
	//  button) the session information will not match the
	//  current page and we need to get it from a new source.
	//
	ServletRequest request = context.getRequest();
	String fromPageName = request.getParameter("__GeneratedFromPage");
    
	if (bDoTrace)
	    {
		line1 = "getPage: pageName='" + pageName + "' fromPageName=";
		if (fromPageName == null)
		    {
			line1 = line1 + "null";
		    }
		else
		    {
			line1 = line1 + "'" + fromPageName + "'";
		    }
	    }

	// The session copy is used only when the posted __GeneratedFromPage exactly matches this
	// page's name.
	if (fromPageName != null &&
	    fromPageName.compareTo(pageName) == 0)
	    {
		//
		// Try to get the page information from the session information
		//
		line2 = "    trying for session value, sessionVarName='" + sessionVarName + "'";
		result = (PSServerPage)context.getAttribute(sessionVarName, PageContext.SESSION_SCOPE);
		if (result == null)
		    {
			if (bDoTrace == true)
			    {
				line2 = line2 + " NOT FOUND";
			    }
		    }
	    }
	else
	    {
		line2 = "    ignoring session value.";

		// Ignore any sessions information since the
		// request involved a normal link.
		result = null;
	    }

	if (result == null)
	    {
		result = factory.newPage(context, pageName, bDoTrace,psDocument,psSession,psServer);

		if (bDoTrace)
		    {
			result.Trace(line1);
			result.Trace(line2);
			result.Trace("getPage: created new page");
		    }

		// The new page is stored in the session so that the next post-back from it finds the same
		// object.
		context.setAttribute(sessionVarName, result, PageContext.SESSION_SCOPE);
	    }
	else
	    {
		// A reused page must be rebound, because it still has no context from the previous
		// request.
		result.resetContext(context,psDocument,psSession,
				    psServer);
		if (bDoTrace)
		    {
			result.Trace(line1);
			result.Trace(line2);
			result.Trace("getPage: got page out of session");
		    }
	    }

	if (bDoTrace && result != null)
	    {
		result.Trace("Session Information");
		result.TraceIndent();

		HttpSession session = context.getSession();

		// These session times are raw millisecond values.
		result.Trace("Created: " + session.getCreationTime());
		result.Trace("ID: " + session.getId());
		result.Trace("Last Accessed: " + session.getLastAccessedTime());
		result.Trace("Max Inactive Interval: " + session.getMaxInactiveInterval());

		result.Trace("Values: ");
		result.TraceIndent();

		Enumeration valueNames = session.getAttributeNames();
		while(valueNames.hasMoreElements())
		    {
			String valueName = (String)valueNames.nextElement();
			result.Trace(valueName + " = " + session.getAttribute(valueName));
		    }

		result.TraceOutdent();
	    
		result.TraceOutdent();
	    }

	return result;
    }

    public static PSServerPage newPage(PageContext context,
				       String pageName, boolean bDoTrace)
    {
	// stub, always returns null
	return null;
    }


  
    
}
