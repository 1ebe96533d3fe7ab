package com.sybase.powerbuilder.jspobject;

public class StringValueControl extends FormControl
{
	public String value = null; // value

	public String initialValue = null; // initial value

	public StringValueControl(IPageHost host, String name, String initialValue)
	{
		super(host, name);

		// value and initialValue start as the same reference; value changes later while
		// initialValue keeps the start.
		this.value = initialValue;
		this.initialValue = initialValue;
	}

	// get a string that you would use to build a value attribute
	public String getValueAttribute()
	{
		// value is HTML-escaped, so an embedded quote stays inside the attribute; a null value gives
		// "null" in quotes.
		return '"' + PSServerPage.htmlEncode(value) + '"';
	}

	public String getValueAsString()
	{
		return value;
	}
}
