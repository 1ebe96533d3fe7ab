package com.sybase.powerbuilder.jspobject;

/**
 * Manages a single byte page (constant) variable 
 */
public class PSBytePageVariable 
	extends PSPageVariableClass
{
	/**
	 * Current value; btValue holds the initial value that setValueFromInitialValue restores.
	 */
	public byte btVarValue;
	public byte btValue;
	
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
	public PSBytePageVariable(IPageHost host, String variableName, int lifetime, int clientAccess, byte initValue, String sessionVarName)
	{
		super(host, variableName, lifetime, clientAccess, sessionVarName);
		btValue = initValue;
	}
	
	/**
	 * Initializes the field before first use
	 * 
	 * @param host IPageHost that let class access information and services of host Page 
	 * @return value the initial value.
	 */
	public byte initialize(IPageHost host)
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
		byte newValue;
		try
		{
			// Text that is not a number or is outside -128..127, e.g. "200", yields 0 rather than
			// an error.
			newValue = Byte.parseByte(strValue);
		}
		catch (NumberFormatException e)
		{
			newValue = 0;
		}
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
		Byte	byteValue;

		try
		{
			// A session entry of another type counts as not found, so the caller can fall back to
			// another source.
			byteValue = (Byte)getSessionValue(_sessionVarName);
		}
		catch (ClassCastException e)
		{
			byteValue = null;
		}
		
		if (byteValue != null)
		{
			bFound = true;
			setVarValue(byteValue.byteValue());
		}
		else
		{
			bFound = false;
		}
		return bFound;
	}

	/**
	 * Sets the variable value from the its initial value
	 */
	public void setValueFromInitialValue()
	{
		btVarValue = btValue;
	}

	/**
	 * Saves the value to the session
	 * Within the session, the information is stored in _sessionVarName 
	 */
	public void saveValueToSession()
	{
		// Stored as a Byte because setValueFromSession casts back to Byte.
		Byte	byteValue = new Byte(getVarValue());
		setSessionValue(_sessionVarName, byteValue);
	}

	/**
	 * Sets the variable value 
	 * 
	 * @param newValue the new value
	 */
	public void setVarValue(byte newValue)
	{
		btVarValue = newValue;
	}

	/**
	 * Returns the variable value 
	 * 
	 * @return the variable value
	 */
	public byte getVarValue()
	{
		return btVarValue;
	}
    
}
