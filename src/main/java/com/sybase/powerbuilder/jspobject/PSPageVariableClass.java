package com.sybase.powerbuilder.jspobject;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Base class for page variables; subclasses override the value hooks below.
 */
public class PSPageVariableClass extends PageComponent {
	public PSPageVariableClass(IPageHost host, String variableName,
			int lifetime, int clientAccess, String sessionVarName) {
		super(host, variableName);
		_lifetime = lifetime;
		_clientAccess = clientAccess;
		// An empty or null session name falls back to the variable name as the session key.
		if (sessionVarName != null && !sessionVarName.equals("")) {
			_sessionVarName = sessionVarName;
		} else {
			_sessionVarName = variableName;
		}
	}

	/**
	 * Order of precedence: a client value (only when CLIENT_RW), then the session value (only when
	 * lifetime is 2), then the initial value.
	 */
	public void initialize() {
		PageContext context = _host.getContext();
		ServletRequest request = context.getRequest();
		boolean bGotClientValue = false;

		// Can we ask the client for the value?
		if (_clientAccess == CLIENT_RW) {
			// Try to get the client's value, if it sent one
			String clientValue = request.getParameter(_variableName);
			if (clientValue != null) {
				// Got value from the client
				bGotClientValue = true;
				// A client value replaces the value completely, so session and initial values are
				// not consulted for this request.
				setValueFromString(clientValue);
				_trc.trace(_variableName
						+ ".Initialize(Var): got value from client ("
						+ clientValue + ")");
			} else {
				_trc
						.trace(_variableName
								+ ".Initialize(Var): did not get value from client");
			}
		}

		// If we didn't get the value from the client see if it's stored in the
		// session
		if (!bGotClientValue) {
			// Lifetime 2 marks a session variable
			if (_lifetime == LIFETIME.SESSION) {
				// See if we can get it
				if (setValueFromSession()) {
					_trc.trace(_variableName
							+ ".Initialize(Var): got value from session ("
							+ getValueAsString() + ")");
				} else {
					// No value in session, use initial value
					setValueFromInitialValue();
					_trc
							.trace(_variableName
									+ ".Initialize(Var): value not in session, using initial value ("
									+ getValueAsString() + ")");
				}
			} else {
				// Not a session variable, use initial value
				setValueFromInitialValue();
				_trc.trace(_variableName
						+ ".Initialize(Var): using initial value ("
						+ getValueAsString() + ")");
			}
		}
	}

	public String getValueAsString() {
		// Implemented by subclasses - returns variable value as string
		return "";
	}

	public void setValueFromString(String strValue) {
		// Implemented by subclasses - sets variable value from supplied string
	}

	public boolean setValueFromSession() {
		// Implemented by subclasses - sets variable vlue from session
		return false;
	}

	public void saveValueToSession() {
		// Implemented by subclasses - saves variable vlue to session
	}

	public void setValueFromInitialValue() {
		// Implemented by subclasses - sets variable vlue from initial value
	}

	/**
	 * Only session-lifetime variables are written back; any other lifetime is rebuilt from the
	 * initial value on each request.
	 */
	public void save() {
		if (_lifetime == LIFETIME.SESSION) {
			saveValueToSession();
		}
	}

	public void generateClientVariableDefinitionFragment(JspWriter out)
			throws IOException {
		// Both CLIENT_RO and CLIENT_RW expose the value to the page script; only CLIENT_RW takes
		// it back.
		if (_clientAccess != CLIENT_NONE) {
			String serverValue = getValueAsString();
			String line = "	psPage." + _variableName + " = \""
					+ escapeJavaScriptString(String.valueOf(serverValue))
					+ "\";";
			out.println(line);
		}
	}

	public void generateClientFormFragment(JspWriter out) throws IOException {
		if (_clientAccess == CLIENT_RW) {
			String line = "	<INPUT TYPE=\"hidden\" NAME=\"" + _variableName
					+ "\" >";
			out.println(line);
		}
	}

	public void generateClientOnSubmitFragment(JspWriter out)
			throws IOException {
		if (_clientAccess == CLIENT_RW) {
			// Copies the script value into the hidden field written by generateClientFormFragment,
			// so both must use the same name.
			String line = "	submitForm." + _variableName + ".value = psPage."
					+ _variableName + ";";
			out.println(line);
		}
	}

	private static String escapeJavaScriptString(String value) {
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<'
					|| c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	protected int _lifetime = LIFETIME.PAGE;
	protected int _clientAccess = CLIENT_NONE;
	protected String _sessionVarName = null;

	public static final int CLIENT_NONE = 1;
	public static final int CLIENT_RO = 2;
	public static final int CLIENT_RW = 3;

}
