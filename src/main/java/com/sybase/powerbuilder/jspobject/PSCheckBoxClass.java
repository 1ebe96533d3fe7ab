package com.sybase.powerbuilder.jspobject;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Manages a single check box
 */
public class PSCheckBoxClass 
	extends FormControl
{
	protected boolean _initialValue = true;
	
    /**
     * The current check box value
     */
	public boolean value = true;
    /**
     * Read/Write property indicating if the control Read only
     */
	public boolean readOnly = false;
	
	/**
	 * Sole constructor
	 * 
	 * @param host out of band communication between the page and the components
	 * @param controlName the control name
	 * @param defaultChecked the initial state of the check box.
	 */
	public PSCheckBoxClass(IPageHost host, String controlName, boolean defaultChecked)
	{
		super(host, controlName);
		
		value = defaultChecked;
		_initialValue = defaultChecked;
	}
	/**
	 * Binds current object to a PageContext object from HttpJspEngine.
	 * 
	 * @param context Describes page context in a server side JSP Engine.
	 */
	public void bindToInput(PageContext context)
	{
		// The hidden field carries "T" or "F". When the field is absent, for example for a
		// read-only or hidden box, the value is left unchanged.
		ServletRequest request = context.getRequest();
		String		newValue = request.getParameter(name);

		if (newValue != null)
		{
			// Any text other than exactly "T" is read as unchecked.
			boolean bNewValue = (newValue.compareTo("T") == 0);
			// An unchanged value skips validation and ItemChanged entirely.
			if (bNewValue != value)
			{
				String	strNewValue = String.valueOf(bNewValue);
				boolean bValid = true;

				// Validates input and notifies the host page for potential error handling.
				_trc.event(name, "Validate", strNewValue);
				_trc.indent();
				bValid = Validate(bNewValue);
				_trc.outdent();
				_trc.trace("...returned " + bValid);

				// A rejected value keeps the old state and marks the page as having a validation
				// error before the ValidationError event runs.
				if (bValid)
				{
					this.value = bNewValue;
					_trc.event(name, "ItemChanged");
					_trc.indent();
					ItemChanged();
					_trc.outdent();
				}
				else
				{
					_host.controlHadValidationError();
					_trc.event(name, "ValidationError", strNewValue);
					_trc.indent();
					ValidationError(bNewValue);
					_trc.outdent();
				}
			}
			else
			{
				_trc.trace(name + ".BindToInput(CheckBox): value not changed");
			}
			// The bound value is pushed whenever the field was submitted, even if the value did
			// not change or was rejected.
			if(bIsBound)
	        {
				_trc.trace(name + ".BindToInput(CheckBox): pushing value to component 'call user defined setBindValue()'");
				setBindValue();
	        }
		}
		else
		{
			_trc.trace(name + ".BindToInput(CheckBox): value not passed");
		}
		
	}

	/**
	 * Generates the JSP code for having the control data used by its value function in the client form.
	 * 
	 * @param out JspWriter that you can use to write HTML fragments to a page.
	 * @throws IOException
	 */
	public void generateClientVariableDefinitionFragment(JspWriter out) throws IOException
	{
    	if (visible)
    	{
		    String	line = "\tpsPage." + name + " = psPage.dataForm." + name + ";";
		    out.println(line);
    	}
	}
	
	/**
	 * Generates the JSP code for the control in the client form.
	 * 
	 * @param out JspWriter that you can use to write HTML fragments to a page.
	 * @throws IOException
	 */
	public void generateClientFormFragment(JspWriter out) throws IOException
	{
    	if (!readOnly &&  visible)
    	{
		    // A hidden field is used because browsers do not submit unchecked checkboxes. The
		    // on-submit script fills it with T or F.
		    String	line = "\t<INPUT TYPE=\"hidden\" NAME=\"" + name + "\" >";
		    out.println(line);
    	}
	}
	
	/**
	 * Generates the JSP code in the client OnSubmit() event.
	 * 
	 * @param out JspWriter that you can use to write HTML fragments to a page.
	 * @throws IOException
	 */
	public void generateClientOnSubmitFragment(JspWriter out) throws IOException
	{
    	if (!readOnly &&  visible)
    	{
		    // Must agree with bindToInput, which treats only "T" as checked.
		    String	line = "\tsubmitForm." + name + ".value = (psPage.dataForm." + name 
		     	+ ".checked) ? \"T\" : \"F\";";
		    out.println(line);
    	}
	}

    /**
     * Returns the Checkbox checked attribute (used by the client).
     */
	public String getCheckedAttribute()
	{
		if (value)
		{
			return "CHECKED";
		}
	 	else
		{
			return "";
	 	}
	}
	
    /**
     * Local value accessor, which is used to set/push the control data to its original source.
     */  	
    public String getValueAsString()
	{
		return String.valueOf(value);
	}

	public void ItemChanged() 
	{
		_trc.notImplemented("ItemChanged");
		return;
	}

	public boolean Validate(boolean bNewValue) 
	{
		_trc.notImplemented("Validate");
		return true;
	}

	public void ValidationError(boolean bNewValue) 
	{
		_trc.notImplemented("ValidationError");
		return;
	}
	
}
