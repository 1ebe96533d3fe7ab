/*
 * Binds a radio group to the request parameter named after the group. It fires ItemChanged only
 * when the posted value differs from the current one. getCheckedAttribute marks the matching
 * button for rendering. The submit fragment copies the checked button's value into the submit
 * form.
 */
package com.sybase.powerbuilder.jspobject;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class PSRadioGroupClass extends DataField {

    public PSRadioGroupClass(IPageHost host, String name, String initialValue)
    {
        super(host, name, initialValue);
    }


	public void bindToInput(PageContext context) {
		ServletRequest request = context.getRequest();
		String newValue = request.getParameter(name);
		
		if (newValue != null)
		{
			// compareTo is called on the stored value, so value must be non-null here; a posted
			// value equal to it skips the event.
			if (newValue.compareTo(value) != 0)
			{
				value = newValue;
				_trc.event(name, "ItemChanged");
				_trc.indent();
				ItemChanged();
				_trc.outdent();
			}
			else
			{
				_trc.trace(name + ".BindToInput(Radio): value not changed");
			}
			
			// 
			// Check if we have to push data to Server (user defined attribute)
			// 			
			if (bIsBound) {
				_trc.trace(name + ".BindToInput(Radio): pushing value to component 'call user defined setBindValue()'");
				setBindValue();
			}
		}
		else
		{
			_trc.trace(name + ".BindToInput(Radio): value not passed");
		}
	}

    public String getCheckedAttribute(String radioValue) {
    	if (value.compareTo(radioValue) == 0)
    		return "CHECKED";
    	else
    		return "";
    }
    
    /**
     * The overload without a button value never marks anything checked.
     */
    public String getCheckedAttribute() {
    	return "";
    }

    /* For Radio Group, for the selected button we generate "<radio button name>.value=<some value of radio button>" 
     * as an onsubmit event handler in the form
     */
    public void generateClientOnSubmitFragment(JspWriter out) throws IOException
	{
		if (!readOnly && visible)
		{
			out.println("	var radioGrp = psPage.dataForm." + name + ";");
			out.println("	//This check is to handle the case where only one radio button exists in the group");
			// With one button, radioGrp is a single element, so .checked works and the loop does
			// not run because length is undefined; with several, .checked is undefined and the
			// loop finds the checked button.
			out.println("	if(radioGrp.checked)");
			out.println("		submitForm." + name + ".value = radioGrp.value;");
			out.println("	for (var i= 0; i < radioGrp.length; i++) {");
			out.println("		if (radioGrp[i].checked)");
			out.println("			submitForm." + name + ".value = radioGrp[i].value;");
			out.println("	}");
		}
	}

}
