package com.sybase.powerbuilder.jspobject;

/**
 * Manages a single char page (constant) variable 
 */
public class PSCharPageVariable 
	extends PSPageVariableClass
{
	/**
	 * Current value; cValue holds the initial value that setValueFromInitialValue restores.
	 */
	public char cVarValue;
	public char cValue;
	public int Attribute_3;
	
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
	public PSCharPageVariable(IPageHost host, String variableName, int lifetime, int clientAccess, char initValue, String sessionVarName)
	{
		super(host, variableName, lifetime, clientAccess, sessionVarName);
		cValue = initValue;
	}
	
	/**
	 * Initializes the field before first use
	 * 
	 * @param host IPageHost that let class access information and services of host Page 
	 * @return value the initial value.
	 */
	public char initialize(IPageHost host)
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
		// Empty text gives the character 0; otherwise only the first character is kept, e.g. "abc"
		// gives 'a'.
		char newValue = 0;
		if (strValue.length() > 0)
		{
			newValue = strValue.charAt(0);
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
		String	strValue;

		try
		{
			// The value is kept in the session as a String, matching saveValueToSession, not as a
			// Character.
			strValue = (String)getSessionValue(_sessionVarName);
		}
		catch (ClassCastException e)
		{
			strValue = null;
		}
		
		if (strValue != null)
		{
			bFound = true;
			setVarValue(strValue.charAt(0));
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
		cVarValue = cValue;
	}

	/**
	 * Saves the value to the session
	 * Within the session, the information is stored in _sessionVarName 
	 */
	public void saveValueToSession()
	{
		// Saved as one-character text so setValueFromSession can read it back with the String
		// cast.
		String strValue = getValueAsString();
		setSessionValue(_sessionVarName, strValue);
	}

	/**
	 * Sets the variable value 
	 * 
	 * @param newValue the new value
	 */
	public void setVarValue(char newValue)
	{
		cVarValue = newValue;
	}

	/**
	 * Returns the variable value 
	 * 
	 * @return the variable value
	 */
	public char getVarValue()
	{
		return cVarValue;
	}
    
}
