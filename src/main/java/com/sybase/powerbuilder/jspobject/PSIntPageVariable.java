/*
 * Int page variable: iValue is the initial value and iVarValue the current one, set from text,
 * from an Integer in the session or from iValue, and saved back as an Integer under
 * _sessionVarName.
 */
package com.sybase.powerbuilder.jspobject;

public class PSIntPageVariable extends PSPageVariableClass {
	public int iValue;
	public int iVarValue;

	public PSIntPageVariable(IPageHost host, String variableName, int lifetime, int clientAccess, int initValue, String sessionVarName) {
		super (host, variableName, lifetime, clientAccess, sessionVarName);
		iValue = initValue;
	}

	public int initialize(IPageHost host) {
		super.initialize();
		return getVarValue();
	}

	public String getValueAsString() {
		return String.valueOf(getVarValue());
	}

	public void setValueFromString(String strValue) {
		int newValue;
		try {
			// Text such as "3.5" or "" fails to parse and sets 0; a null string also ends up as 0
			// because parseInt reports it as a NumberFormatException.
			newValue = Integer.parseInt(strValue);
		} catch (NumberFormatException e) {
			newValue = 0;
		}
		setVarValue(newValue);
	}

	public boolean setValueFromSession() {
		Integer intValue;
		boolean bFound = false;
		try {
			// A missing entry, or one that is not an Integer, returns false and leaves iVarValue
			// unchanged.
			intValue = (Integer) getSessionValue(_sessionVarName);
		} catch (ClassCastException e) {
			intValue = null;
		}
		if (intValue != null) {
			bFound = true;
			setVarValue(intValue.intValue());
		} else {
			bFound = false;
		}
		return bFound;
	}

	public void setValueFromInitialValue() {
		iVarValue = iValue;
	}

	public void saveValueToSession() {
		Integer intValue = new Integer(getVarValue());
		setSessionValue(_sessionVarName, intValue);
	}

	public void setVarValue(int newValue) {
		iVarValue = newValue;
	}

	public int getVarValue() {
		return iVarValue;
	}
}
