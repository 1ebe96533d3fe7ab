/*
 * Data field shown as a select list: when editable and visible it writes a script line copying the
 * selected option's value into the submit form, and getSelectedAttribute marks the option equal to
 * the current value.
 */
package com.sybase.powerbuilder.jspobject;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class PSDropDownListClass extends DataField {
	public PSDropDownListClass(IPageHost host, String name, String initialValue) {
		super (host, name, initialValue);
	}

	public void generateClientOnSubmitFragment(JspWriter out) throws IOException {
		if (readOnly == false && visible) {
			String line;
			line = new StringBuffer().append("\tsubmitForm.").append(name).append(".value = psPage.dataForm.").append(name).append(".options[psPage.dataForm.").append(name).append(".selectedIndex].value;").toString();
			out.println(line);
		}
	}

	public String getSelectedAttribute(String optionValue) {
		if (value.compareTo(optionValue) == 0) {
			return "SELECTED";
		} else {
			return "";
		}
	}
}
