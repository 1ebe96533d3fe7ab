/*
 * Float page variable: fValue keeps the initial value from construction and fVarValue the current
 * one, loaded from a string, from a Float in the session or from the initial value, and saved back
 * as a Float under _sessionVarName.
 */
package com.sybase.powerbuilder.jspobject;

public class PSFloatPageVariable extends PSPageVariableClass {
	public float fValue;
	public float fVarValue;

	public PSFloatPageVariable(IPageHost host, String variableName, int lifetime, int clientAccess, float initValue, String sessionVarName) {
		super (host, variableName, lifetime, clientAccess, sessionVarName);
		fValue = initValue;
	}

	public float initialize(IPageHost host) {
		super.initialize();
		return getVarValue();
	}

	public String getValueAsString() {
		return String.valueOf(getVarValue());
	}

	/**
	 * Parsing accepts forms such as "1e3", giving 1000.0; unparseable text gives 0.0.
	 */
	public void setValueFromString(String strValue) {
		float newValue;
		try {
			Float floatValue = new Float(strValue);
			newValue = floatValue.floatValue();
		} catch (NumberFormatException e) {
			newValue = 0;
		}
		setVarValue(newValue);
	}

	public boolean setValueFromSession() {
		Float floatValue;
		boolean bFound = false;
		try {
			// Only a Float entry counts; any other type, or no entry, returns false without
			// changing fVarValue.
			floatValue = (Float) getSessionValue(_sessionVarName);
		} catch (ClassCastException e) {
			floatValue = null;
		}
		if (floatValue != null) {
			bFound = true;
			setVarValue(floatValue.floatValue());
		} else {
			bFound = false;
		}
		return bFound;
	}

	public void setValueFromInitialValue() {
		fVarValue = fValue;
	}

	public void saveValueToSession() {
		Float floatValue = new Float(getVarValue());
		setSessionValue(_sessionVarName, floatValue);
	}
	
	public void setVarValue(float newValue) {
		fVarValue = newValue;
	}

	public float getVarValue() {
		return fVarValue;
	}
}
