package com.sybase.powerbuilder.jspobject;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * Implementation of the DynamicValue PowerScript object.
 *
 */
public class PSDynamicValue {
	public static final int DYNAMIC_VALUE_CONSTANT = 1;
	public static final int DYNAMIC_VALUE_PAGE_VAR = 2;
	public static final int DYNAMIC_VALUE_PAGE_PARAM = 3;
	public static final int DYNAMIC_VALUE_SESSION_VAR = 4;
	public static final int DYNAMIC_VALUE_CONTROL = 5;

	PSServerPage _host;
	public int _source;
	public String _strArg;
	public String lastValue = null;

	/**
	 * Constructor that takes the parent object, the source of the dynamic value,
	 * and the string to use as the argument to the source.
	 *
	 */
	public PSDynamicValue(IPageHost host, int source, String strArgument) {
		// The host must be a PSServerPage, otherwise ClassCastException is thrown here.
		_host = (PSServerPage) host;
		_source = source;
		_strArg = strArgument;
	}
	
	/**
	 * Retreive the dynamic value, and return it.
	 *
	 * Depending on the source type, it will take a different action:
	 * constant will just return the value, page variable will retreive the
	 * page variable specified, page parameter will return the page parameter
	 * specified, session variable will return the request parameter of that
	 * name, and control will return the value of the control specified.
	 *
	 * If there is no match, it will return an empty string.
	 *
	 * @return PBstring value of the dynamic value.
	 */
	public String internalGetValue() {
		String name;
		PageContext pageContext;
		int i, size;

		size = 0;

		if (_source == DYNAMIC_VALUE_CONSTANT && _strArg != null)
			return _strArg;

		if (_source == DYNAMIC_VALUE_PAGE_VAR && _host._variables != null) {
			// The host refreshes its variables before the lookup so the value reflects the current
			// page state; the same applies to parameters and controls below.
			_host.__UpdateVariables();
			size = _host._variables.length;
			for (i=0; i < size; i++) {
				name = _host._variables[i].getName();
				// The first entry whose name matches wins; later duplicates are ignored.
				if (name != null && name.equals(_strArg)) {
					PSPageVariableClass	pg = (PSPageVariableClass) _host._variables[i];
					return pg.getValueAsString();
				}
			}
		}

		if (_source == DYNAMIC_VALUE_PAGE_PARAM && _host._parameters != null) {
			_host.__UpdateParameters();
			size = _host._parameters.length;
			for (i = 0; i < size; i++) {
				name = _host._parameters[i].getName();
				if (name != null && name.equals(_strArg)) {
					PSPageParameterClass pg = (PSPageParameterClass) _host._parameters[i];
					return pg.getValue();
				}
			}
		}

		// The "session variable" source reads a request parameter of that name, not the HTTP
		// session.
		if (_source == DYNAMIC_VALUE_SESSION_VAR && _strArg != null) {
			pageContext = _host.getContext();
			ServletRequest request = pageContext.getRequest();
			String value = request.getParameter(_strArg);
			if (value != null) {
				return value;
			}
		}

        if (_source == DYNAMIC_VALUE_CONTROL && _host._controls != null) {
			_host.__UpdateBindControls();
			size = _host._controls.length;
			for (i = 0; i < size; i++) {
				name = _host._controls[i].getName();
				if (name != null && name.equals(_strArg)) {
 					return _host._controls[i].getValueAsString();
				}
			}
			return "";
		}
		return "";
	}
	/**
	 * Retreive the dynamic value, remember it as the last value, and return it.
	 *
	 * @return PBstring value of the dynamic value.
	 */
	public String GetValue() {
		lastValue = internalGetValue();
		return lastValue;
	}
	/**
	 * Compares the contents of the last value got with the current one; true when they differ.
	 */
	public boolean ValueChanged() {
		String value = internalGetValue();
		return (lastValue == null) ? (value != null) : !lastValue.equals(value);
	}

	/**
	 * Convert the object to a string
	 *
	 * Do the same thing as GetValue()
	 *
	 */
	public String toString() {
		return GetValue();
	}
}
