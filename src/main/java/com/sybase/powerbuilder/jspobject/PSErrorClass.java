package com.sybase.powerbuilder.jspobject;

/**
 * Implementation of the Error PowerScript object.
 *
 */
public class PSErrorClass {
	public int		_code;
	public String	_info;
	/**
	 * Links errors into a singly linked chain; the constructor always starts a chain of one.
	 */
	public PSErrorClass _nextError;
	
	/**
	 * Constructor that takes the error code and error message string
	 *
	 */
	public PSErrorClass(int code, String info) {
		_code = code;
		_info = info;
		_nextError = null;
	}
	
	/**
	 * GetCode
	 *
	 * @return The error code
	 */
	public int GetCode() {
		return _code;
	}
	
	/**
	 * GetMessage
	 *
	 * @return the error message as a PBstring
	 */
	public String GetMessage() {
		return _info;
	}

	/**
	 * GetNextError
	 *
	 * @return The next error as an ErrorClass object
	 */
	public PSErrorClass GetNextError() {
		return _nextError;
	}
}
