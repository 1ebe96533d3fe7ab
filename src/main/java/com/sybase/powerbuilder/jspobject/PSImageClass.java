/*
 * Button control that adds nothing beyond the PSButtonClass constructor.
 */
package com.sybase.powerbuilder.jspobject;

public class PSImageClass extends PSButtonClass {
	public PSImageClass(IPageHost host, String name, String destination) {
		super (host, name, destination);
	}
}
