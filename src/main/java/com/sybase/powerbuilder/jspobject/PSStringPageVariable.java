package com.sybase.powerbuilder.jspobject;

/*
Page variable holding a string value.
*/
public class PSStringPageVariable extends PSPageVariableClass
{
	// member variables

	public String _strValue = null;
	/**
	 * _strValue keeps the initial value; _strVarValue is the live value and starts null until it
	 * is set.
	 */
	public String _strVarValue = null;

	//	constructor

	public PSStringPageVariable(IPageHost host, String variableName,
			int lifetime, int clientAccess, String initValue,
			String sessionVarName )
	{
		super(host, variableName, lifetime, clientAccess, sessionVarName);
		_strValue = initValue; // set the initial value
	}

	//	assign the value from the initial value

	public String initialize( IPageHost host )
	{
		super.initialize();
		return getVarValue();
	}

	//	return the value as a string

	public String getValueAsString()
	{
		// Throws NullPointerException while the live value is still null, e.g. before initialize
		// or after a null initial value.
		return getVarValue().toString();
	}

	//	set the variable from a string value

	public void setValueFromString(String strValue)
	{
		setVarValue(strValue);
	}

	//	If there is something stored in the session
	//  for this variable fetch the value
	//	from the session.

	public boolean setValueFromSession()
	{
		boolean bFound = false;    // neither override nor initial value

		String strValue;
		try
		{
			// A non-String attribute under this name is treated as absent and leaves the current
			// value unchanged.
			strValue = (String) getSessionValue(_sessionVarName);
		}
		catch (ClassCastException e)
		{
			strValue = null;
		}
		
		if (strValue != null)
		{
			bFound = true;
			setVarValue(strValue);		   
		}
		else
		{
			bFound = false;
		}

		return bFound;
	}

	//	assign the value from the initial value

	public void setValueFromInitialValue()
	{
		// Copies only the reference; a null initial value leaves the live value null.
		_strVarValue = _strValue;
	}

	//	save it to the session

	public void saveValueToSession()
	{	
		String value = getVarValue();
		setSessionValue(_sessionVarName, value);
	}

	// access methods to the actual variable value

	public void setVarValue(String newValue)
	{
		_strVarValue = newValue;
	}

	public String getVarValue()
	{
		return _strVarValue;
	}
}
