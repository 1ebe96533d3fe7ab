package com.sybase.powerbuilder.jspobject;

/**
 * Values are read through toString, so implementations must override it.
 */
public interface IDynamicValue
{
	// this will return a string representation of the
	// dynamic value
	public String toString();
}
