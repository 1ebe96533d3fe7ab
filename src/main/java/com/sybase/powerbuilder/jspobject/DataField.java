package com.sybase.powerbuilder.jspobject;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * A text control fed by the request parameter of the same name. A rejected entry is kept apart
 * from value, so the page can show it again without it becoming the accepted value.
 */
public class DataField extends StringValueControl
{

	public DataField(IPageHost host, String name, String theValue)
	{
		super(host, name, theValue);
	}

	public String getValueAttribute()
	{
		// A rejected entry wins over the accepted value, so the user sees what they typed and not
		// the last good value.
		if (_invalidValue != null)
			return ('"' + PSServerPage.htmlEncode(_invalidValue) + '"');
		else
			return ('"' + PSServerPage.htmlEncode(value) + '"');
	}

	public String getValue()
	{
		if (_invalidValue != null)
			return _invalidValue;
		else
			return value;
	}

	public void bindToInput(PageContext context)
	{
		ServletRequest request = context.getRequest();
		String strNewValue = request.getParameter(name);
		// Cleared on every bind, so a rejected entry from an earlier request never outlives the
		// next submission.
		_invalidValue = null;
		// A missing parameter leaves value unchanged and skips setBindValue entirely.
		if (strNewValue != null)
		{
			// we have to test that this is changed
			if (strNewValue.compareTo(value) != 0)
			{
				boolean bValid = true;
				_trc.event(name, "Validate", strNewValue);
				_trc.indent();
				bValid = Validate(strNewValue);
				_trc.outdent();
				_trc.trace("...returned " + bValid);
				if (bValid)
				{
					value = strNewValue;
					_trc.event(name, "ItemChanged");
					_trc.indent();
					ItemChanged();
					_trc.outdent();
				}
				else
				{
					// The host is told before the ValidationError hook runs, and value keeps its
					// last accepted content.
					_host.controlHadValidationError();
					_trc.event(name, "ValidationError", strNewValue);
					_trc.indent();
					ValidationError(strNewValue);
					_trc.outdent();
					_invalidValue = strNewValue;
				}
			}
			else
			{
				_trc.trace(name + ".BindToInput(DataField): value not changed");
			}// end value compare
			// Runs for changed, unchanged and rejected input alike, whenever the parameter was
			// present.
			if (bIsBound)
			{
				_trc.trace(name + ".BindToInput(DataField): pushing value to component 'call user defined setBindValue()'");
				setBindValue();
			}
		}
		else
		{
			_trc.trace(name + ".BindToInput(DataField): value not passed");
		}// end strNewValue test
	}

	public void generateClientVariableDefinitionFragment(javax.servlet.jsp.JspWriter out) throws java.io.IOException
	{
		if (visible)
		{
			String line = "\tpsPage." + name + " = psPage.dataForm." + name + ";";
			out.println(line);
		}
	}

	public void generateClientFormFragment(javax.servlet.jsp.JspWriter out) throws java.io.IOException
	{
		// only generate if it is NOT readOnly
		if (!readOnly && visible)
		{
			// Only editable, visible fields get a hidden input. Its name must match the one the
			// onsubmit fragment fills in.
			String line = "\t<INPUT TYPE=\"hidden\" NAME=\"" + name + "\" >";
			out.println(line);
		}
	}

	public void generateClientOnSubmitFragment(javax.servlet.jsp.JspWriter out) throws java.io.IOException
	{
		// only generate if it is NOT readOnly
		if (!readOnly && visible)
		{
			// Copies the display form's value into the hidden input of the same name just before
			// submit.
			String line = "\tsubmitForm." + name + ".value = psPage.dataForm." + name + ".value;";
			out.println(line);
		}
	}

	// this will be called when the value needs to be validated
	// by default, the value is blindly accepted
	public boolean Validate(String strNewValue)
	{
		_trc.notImplemented("Validate");
		return true;
	}

	// the value is not accepted, so this code will be called
	// this is where you would report an error to the client
	public void ValidationError(String strNewValue)
	{
		_trc.notImplemented("ValidationError");
	}

	// this will be called when the value is accepted by validate
	// and is ready to be stored to the bind component
	public void ItemChanged()
	{
		_trc.notImplemented("ItemChanged");
	}

	private String _invalidValue = null;
	public boolean readOnly = false;
}
