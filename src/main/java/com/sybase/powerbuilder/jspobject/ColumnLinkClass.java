package com.sybase.powerbuilder.jspobject;

/**
 * Holds one column's link name, target, arguments and link, with every field non-null.
 */
public class ColumnLinkClass {
	public String sColumnName;
	public String sLink;
	public String sLinkArgs;
	public String sLinkTarget;

	
	public ColumnLinkClass() {
		// make sure the strings have value, even if they are set to ""
		sColumnName = "";
		sLink       = "";
		sLinkArgs   = "";
		sLinkTarget = "";
	}

	/**
	 * Any null argument is stored as an empty string, so readers never need a null check.
	 */
	public ColumnLinkClass(String sCol, String sLnk, String sArgs,
			String sTarget) {
		// make sure the strings have value, even if they are set to ""
		if (sCol != null)
			sColumnName = sCol;
		else
			sColumnName = "";
		
		if (sLnk != null)
			sLink = sLnk;
		else
			sLink = "";

		if (sArgs != null)
			sLinkArgs = sArgs;
		else
			sLinkArgs = "";

		if (sTarget != null)
			sLinkTarget = sTarget;
		else
			sLinkTarget = "";

	}
}
