package com.sybase.powerbuilder.jspobject;

/**
 * Manages a single boolean page (constant) variable 
 */
public class PSBooleanPageVariable 
	extends PSPageVariableClass
{
	/**
	 * Current value; _bValue holds the initial value that setValueFromInitialValue restores.
	 */
	public boolean _bVarValue;
	public boolean _bValue;
	
	/**
	 * Sole constructor
	 * 
	 * @param host IPageHost that let class access information and services of host Page 
	 * @param variableName name of variable
	 * @param lifetime lifetime of variable
	 * @param clientAccess access permission for client
	 * @param initValue initial value of variable
	 * @param sessionVarName the name in the session to keep track of the value
	 */
	public PSBooleanPageVariable(IPageHost host, String variableName, int lifetime, int clientAccess, boolean initValue, String sessionVarName)
	{
		super(host, variableName, lifetime, clientAccess, sessionVarName);
		_bValue = initValue;
	}
	
	/**
	 * Initializes the field before first use
	 * 
	 * @param host IPageHost that let class access information and services of host Page 
	 * @return the initial value.
	 */
	public boolean initialize(IPageHost host)
	{
		super.initialize();
		return getVarValue();
	}

	/**
	 * Returns the variable value in a string format
	 * 
	 * @return the variable value
	 */
	public String getValueAsString()
	{
		return String.valueOf(getVarValue());
	}
	
	/**
	 * Sets the variable value from a given string
	 * 
	 * @param strValue the new value
	 */
	public void setValueFromString(String strValue)
	{
		boolean newValue;
		// Only "true", in any letter case, gives true; null or any other text gives false.
		newValue = (Boolean.valueOf(strValue)).booleanValue();
		setVarValue(newValue);
	}
	
	/**
	 * Tries to read the value from the session
	 * 
	 * @return true if value was found in the session, false otherwise
	 */
	public boolean setValueFromSession()
	{
		boolean	bFound = false;
		Boolean	boolValue;

		try
		{
			// A session entry of another type counts as not found, so the caller can fall back to
			// another source.
			boolValue = (Boolean)getSessionValue(_sessionVarName);
		}
		catch (ClassCastException e)
		{
			boolValue = null;
		}
		
		if (boolValue != null)
		{
			bFound = true;
			setVarValue(boolValue.booleanValue());
		}
		else
		{
			bFound = false;
		}
		return bFound;
	}

	/**
	 * Sets the variable value from a its initial value
	 */
	public void setValueFromInitialValue()
	{
		_bVarValue = _bValue;
	}
	
	/**
	 * Saves the value to the session
	 * Within the session, the information is stored in _sessionVarName 
	 */
	public void saveValueToSession()
	{
		// Stored as a Boolean because setValueFromSession casts back to Boolean; any other type
		// would read as not found.
		Boolean	boolValue = new Boolean(getVarValue());
		setSessionValue(_sessionVarName, boolValue);
	}

	/**
	 * Sets the variable value 
	 * 
	 * @param newValue the new value
	 */
	public void setVarValue(boolean newValue)
	{
		_bVarValue = newValue;
	}

	/**
	 * Returns the variable value 
	 * 
	 * @return the variable value
	 */
	public boolean getVarValue()
	{
		return _bVarValue;
	}

}
