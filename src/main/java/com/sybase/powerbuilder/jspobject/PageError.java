package com.sybase.powerbuilder.jspobject;

// Error information

public class PageError
{
	// location of the error
	public String location;
	
	// cause of the error
	public String cause;
	
	// message intended for the user
	public String message;
}// end of class
