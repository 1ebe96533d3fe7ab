/*
 * Integer constants for page and session lifetimes, with distinct bit values 1 and 2.
 */
package com.sybase.powerbuilder.jspobject;

public class LIFETIME {

	public static final int PAGE = 0x1;
	public static final int SESSION = 0x2;
}
