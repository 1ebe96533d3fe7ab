package com.sybase.powerbuilder.jspobject;

/*
Page variable holding a short value.
*/
public class PSShortPageVariable extends PSPageVariableClass
{
	// member variables

	public short sValue = 0;
	/**
	 * sValue keeps the constructor's initial value; sVarValue is the live value that getVarValue,
	 * setVarValue and the session methods use.
	 */
	public short sVarValue = 0;

	//	constructor

	public PSShortPageVariable(IPageHost host, String variableName,
			int lifetime, int clientAccess, short initValue,
			String sessionVarName )
	{
		super(host, variableName,lifetime, clientAccess, sessionVarName);
		sValue = initValue; // set the initial value
	}

	//	assign the value from the initial value

	public short initialize( IPageHost host )
	{
		super.initialize();
		return getVarValue();
	}

	//	return the value as a string

	public String getValueAsString()
	{
		return String.valueOf(getVarValue());
	}

	//	set the variable from a string value

	public void setValueFromString(String strValue)
	{
		short newValue;
		try
		{
			// Input that is null, empty, non-numeric or outside -32768..32767 makes parseShort
			// throw, so the value falls back to 0 rather than failing the request.
			newValue = Short.parseShort(strValue);
		}
		catch( NumberFormatException e )
		{
			newValue = 0;
		}
		setVarValue(newValue);
	}

	//	If there is something stored in the session
	//  for this variable fetch the value
	//	from the session.

	public boolean setValueFromSession()
	{
		boolean bFound = false;    // neither override nor initial value

		Short shortValue;		
		
		try
		{
		   // A session attribute of another type under the same name counts as not found, so the
		   // current value stays untouched.
		   shortValue = (Short) getSessionValue(_sessionVarName);
		}
		catch ( ClassCastException e)
		{
			shortValue = null;
		}
		
		if (shortValue != null)
		{
		   bFound = true;
		   // The Short is auto-unboxed to short here.
		   setVarValue(shortValue);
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
		sVarValue = sValue;
	}

	//	save it to the session

	public void saveValueToSession()
	{
		// Stored as a boxed Short because setValueFromSession only accepts a Short back.
		Short shortValue = new Short(getVarValue());
		
		setSessionValue(_sessionVarName, shortValue);
	}

	//	access methods to the actual variable value

	public void setVarValue(short newValue)
	{
		sVarValue = newValue;
	}

	public short getVarValue()
	{
		return sVarValue;
	}
}
