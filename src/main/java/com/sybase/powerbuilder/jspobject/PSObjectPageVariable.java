/*
 * Holds a page variable of any object type, filled by the parent class's initialize through the
 * hooks below: a client-sent string, then a session attribute, then the constructor's initial
 * value. A client value is stored as the raw String, so after that the variable holds a String,
 * not the original type. Saving puts the object itself under the session name.
 */
package com.sybase.powerbuilder.jspobject;

public class PSObjectPageVariable extends PSPageVariableClass
{
	public PSObjectPageVariable(IPageHost host, String variableName, int lifetime, int clientAccess, 
								  Object  initValue, String sessionVarName)
	{
		super(host, variableName, lifetime, clientAccess, sessionVarName);
		_obValue = initValue;
	}
	
	public Object initialize(IPageHost host)
	{
		// Call our parent's processing
		super.initialize();
		// Return the page variable value
		return getVarValue();
	}

	public String getValueAsString()
	{
		return String.valueOf(getVarValue());
	}

	public void setValueFromString(String strValue)
	{
		setVarValue(strValue);
	}

	public boolean setValueFromSession()
	{
		boolean bFound = false;
		Object  value =null;
		
		//get value from the session
		value = getSessionValue(_sessionVarName);
		// A missing session attribute reads as null, so it counts as not found and the caller
		// falls back to the initial value.
		if(value != null)
		{
			bFound = true;
			setVarValue(value);
		}else
		{
			bFound = false;
		}
		return bFound;
	}

	public void setValueFromInitialValue()
	{
		//assign initial value
		_obVarValue = _obValue;
	}

	public void saveValueToSession()
	{
		//put the page variable value into a session variable 
		Object value = getVarValue();		
		setSessionValue(_sessionVarName, value);
	}

	public void setVarValue(Object newValue)
	{
		_obVarValue = newValue;
	}

	public Object getVarValue()
	{
		return _obVarValue;
	}
	
	public Object _obValue = null;
	public Object _obVarValue = null;
	
}
