package com.sybase.powerbuilder.jspobject;

/**
 *A DWSourceClass is a source for a DWObject
 */
public class PSDataWindowSourceClass
	{
        public String sourceFileName = "";
        public String dwName = "";
        /**
         * Defaults to "" so the two-argument constructor leaves a non-null URL, which is treated
         * as "no URL" by loadDWObject.
         */
        public String sourceURL = "";

        // Constructor
	public PSDataWindowSourceClass(String sourceFileName, String dwName, String sourceURL)
	   {
		this.sourceFileName = sourceFileName;
		this.dwName = dwName;
		this.sourceURL = sourceURL;
	   }

        // Constructor without a source URL
			public PSDataWindowSourceClass(String sourceFileName, String dwName)
			{
				this.sourceFileName = sourceFileName;
				this.dwName = dwName;
			}
	} // end class PSDataWindowSourceClass
