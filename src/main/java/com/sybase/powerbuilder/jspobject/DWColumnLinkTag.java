package com.sybase.powerbuilder.jspobject;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Passes one column's link settings to the nearest enclosing DataWindowTag when the start tag
 * runs.
 */
public class DWColumnLinkTag extends BodyTagSupport {

    /**
     * The empty defaults are used for any attribute the page leaves unset.
     */
    private String _sColumnName   = "";
    private String _sColLink      = "";
    private String _sColLinkArgs  = "";
    private String _sColLinkTarget= "";
    
	/* Attribute for the column link's columnname value.
	 * 
	 * Attributes:
	 * @param String 	sColumnName - particular column name accepting link
	 * creates:
	 * @param 			_sColumnName - member var that is set by the attribute
	 */
    
    public String getsColumnName() {
		return _sColumnName;
	}

	public void setsColumnName(String sColumnName) {
		_sColumnName = sColumnName;
	}

    /* Attribute for the columns link value
	 * 
	 * Attributes:
	 * @param String 	sColLink - actual link associated with column
	 * creates:
	 * @param 			_sColLink - member var that is set by the attribute
	 */
    public String getsColLink() {
		return _sColLink;
	}

	public void setsColLink(String sColLink) {
		_sColLink = sColLink;
	}

    /* Attribute for the columns link arguments
	 * 
	 * Attributes:
	 * @param String 	sColLinkArgs - link arguements associated with column
	 * creates:
	 * @param 			_sColLinkArgs- member var that is set by the attribute
	 */
    
    public String getsColLinkArgs() {
		return _sColLinkArgs;
	}

	public void setsColLinkArgs(String sColLinkArgs) {
		this._sColLinkArgs = sColLinkArgs;
	}

    /* Attribute for the columns link target
	 * 
	 * Attributes:
	 * @param String 	sColLinkTarget - link target associated with column
	 * creates:
	 * @param 			_sColLinkTarget - member var that is set by the attribute
	 */
    public String getsColLinkTarget() {
		return _sColLinkTarget;
	}

	public void setsColLinkTarget(String sColLinkTarget) {
		_sColLinkTarget = sColLinkTarget;
	}

	/*--------------------------------------------------------------------------------------------------------------------------
	 * DWColumnLinkTag
	 *  
	 *  DWColumnLinkTag is used to define the column link information for a column in
	 *  in the datawindow.  Since the column link information is an additional piece
	 *  of information to the dwcolumn, it is not necessarily called for every
	 *  column in the datawindow.  This tag is nested within a datawindow tag.
	 *  
	 *  Processing for doStartTag and doEndTag:
	 *  - find the enclosing datawindow tag
	 *  	- if it exists, pass the column name and link information to it
	 *--------------------------------------------------------------------------------------------------------------------------               
	*/
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 *  doStartTag() is run for the datawindow start tag and is the method that is responsible
	 *  for finding the appropriate parent object for associating the column link information.
	 */
	public int doStartTag() {
		System.out.println(" DWColumnLinkTag doStartTag");
		
		
		//get the closest parent tag as datawindow tag and then set the link information
		//to that particular tag.  
		DataWindowTag dwTagParent = (DataWindowTag)TagSupport.findAncestorWithClass(this, DataWindowTag.class );
		// With no enclosing DataWindowTag, nothing is passed on and the tag only returns its
		// status codes.
		if( dwTagParent != null )	{
			System.out.println(" DWColumnLinkTag get parent Tag");

			//if the arguments is set, then we need to tack on this key value string
			// at the end of the string so we can find the column link arguement.
			if( _sColLinkArgs != null )	{
				// we look for the last occurance of the "'" and replace everything
				// from there on with  + ""'
				int nEndQ = _sColLinkArgs.lastIndexOf("\'");
				// Only a quote after index 0 triggers the rewrite, so args with no quote or a
				// single leading quote pass through unchanged.
				if( nEndQ > 0 )	{
					// Everything from the last quote onward is replaced with + ""' and the result
					// is stored back in the field. For example 'id=5' becomes 'id=5 + ""'. Text
					// after that quote is dropped.
					_sColLinkArgs = _sColLinkArgs.substring(0, nEndQ) + " + \"\"\'";
					System.out.println(" DWColumnLinkTag.sColLinkArgs =" + _sColLinkArgs);

				}//if options greater than 0 - has a valid "'"
			}//if args not null
			
			//set the link info for the particular tag as indicated by the columnname parent
			//column tag.
			dwTagParent.SetColumnLink(_sColumnName, _sColLink, _sColLinkArgs,_sColLinkTarget );
			
		}//if parenttag != null
        
        // The body is evaluated into a buffer, but this class never reads the buffered content.
        return EVAL_BODY_BUFFERED;
    }//doStartTag()

    /* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 * doEndTag()
	 * 	this is called after the start tag and the attribute information has been set.
	 *  even though at this time, we don't necessarily use it, we still need to stub it out
	 *  as part of the method calls that itll call at runtime.
	 */
	public int doEndTag() throws JspTagException{
        	System.out.println(" DWColumnLinkTag doEndTag");
        // The rest of the page is always processed after this tag.
        return EVAL_PAGE;
    }    
}//end DWColumnLinkTag
