package com.sybase.powerbuilder.jspobject;

/**
 * Page variable holding a long; the value in force is lVarValue, while lValue keeps the initial
 * value that setValueFromInitialValue restores.
 */
public class PSLongPageVariable extends PSPageVariableClass {
	public PSLongPageVariable(IPageHost host, String variableName,
			int lifetime, int clientAccess, long initValue, String sessionVarName) {
		super(host, variableName, lifetime, clientAccess, sessionVarName);
		lValue = initValue;
	}

	/**
	 * The host argument is not used; the parent reads the host passed to the constructor.
	 */
	public long initialize(IPageHost host) {
		// Call our parent's processing
		super.initialize();
		// Return the Long version of the page variable value
		return getVarValue();
	}

	public String getValueAsString() {
		return String.valueOf(getVarValue());
	}

	/**
	 * Input that is not a valid long, including null or an empty string, becomes 0 and is not
	 * rejected.
	 */
	public void setValueFromString(String strValue) {
		long newValue;
		try {
			newValue = Long.parseLong(strValue);
		} catch (NumberFormatException e) {
			newValue = 0;
		}
		setVarValue(newValue);
	}

	public boolean setValueFromSession() {
		boolean bFound = false;
		Long longValue;
		// Get value from the session
		try {
			// A session entry stored under this name with another type counts as not found, so the
			// caller falls back to the initial value.
			longValue = (Long) getSessionValue(_sessionVarName);
		} catch (java.lang.ClassCastException ce) {
			longValue = null;
		}
		if (longValue != null) {
			// Successfully got value from session
			bFound = true;
			setVarValue(longValue);
		} else {
			// Couldn't get value from session
			bFound = false;
		}
		return bFound;
	}

	public void setValueFromInitialValue() {
		// Assign initial value
		lVarValue = lValue;
	}

	public void saveValueToSession() {
		// Put the page variable value into a session variable
		Long longValue = new Long(getVarValue());
		setSessionValue(_sessionVarName, longValue);
	}

	public void setVarValue(long newValue) {
		lVarValue = newValue;
	}

	public long getVarValue() {
		return lVarValue;
	}

	public long lVarValue;
	public long lValue;

}
