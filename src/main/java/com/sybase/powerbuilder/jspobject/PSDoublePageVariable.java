/*
 * Page variable holding a double: dValue keeps the initial value from construction and dVarValue
 * the current one, which is filled from a string, from a Double stored in the session, or from the
 * initial value, and written back to the session as a Double under _sessionVarName.
 */
package com.sybase.powerbuilder.jspobject;

public class PSDoublePageVariable extends PSPageVariableClass {
	public double dValue;
	public double dVarValue;

	public PSDoublePageVariable(IPageHost host, String variableName, int lifetime, int clientAccess, double initValue, String sessionVarName) {
		super (host, variableName, lifetime, clientAccess, sessionVarName);
		dValue = initValue;
	}

	public double initialize(IPageHost host) {
		super.initialize();
		return getVarValue();
	}

	public String getValueAsString() {
		return String.valueOf(getVarValue());
	}

	/**
	 * Text that is not a number, such as "abc", sets the value to 0.0 instead of failing.
	 */
	public void setValueFromString(String strValue) {
		double newValue;
		try {
			Double doubleValue = new Double(strValue);
			newValue = doubleValue.doubleValue();
		} catch (NumberFormatException e) {
			newValue = 0;
		}
		setVarValue(newValue);
	}

	public boolean setValueFromSession() {
		Double doubleValue;
		boolean bFound = false;
		try {
			// A session entry of another type, such as an Integer, is treated like a missing one,
			// so the method returns false and leaves the current value unchanged.
			doubleValue = (Double) getSessionValue(_sessionVarName);
		} catch (ClassCastException e) {
			doubleValue = null;
		}
		if (doubleValue != null) {
			bFound = true;
			setVarValue(doubleValue.doubleValue());
		} else {
			bFound = false;
		}
		return bFound;
	}

	public void setValueFromInitialValue() {
		dVarValue = dValue;
	}

	public void saveValueToSession() {
		Double doubleValue = new Double(getVarValue());
		setSessionValue(_sessionVarName, doubleValue);
	}
	
	public void setVarValue(double newValue) {
		dVarValue = newValue;
	}

	public double getVarValue() {
		return dVarValue;
	}
}
