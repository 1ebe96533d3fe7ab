/*
 * Data field whose read-only flag comes from the four-argument constructor; the three-argument one
 * always leaves it writable.
 */
package com.sybase.powerbuilder.jspobject;

/**
 * Implementation of the File PowerScript object.
 *
 */
public class PSFileClass extends DataField {
	public PSFileClass(IPageHost host, String name, String initialValue, boolean bReadOnly) {
		super (host, name, initialValue);
		readOnly = bReadOnly;
	}

	public PSFileClass(IPageHost host, String name, String initialValue) {
		super (host, name, initialValue);
		readOnly = false;
	}
}
