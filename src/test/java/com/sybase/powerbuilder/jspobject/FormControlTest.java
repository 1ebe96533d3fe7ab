/*
 * Runs a page subclass holding every control kind through a simulated browser session. The first
 * run is fresh. Later posts carry __GeneratedFromPage so the page binds them as its own postback.
 * The first output is checked for the hidden inputs and script that copy each input-bearing
 * control into the submit form. The posts check how fields bind back into control values, which
 * control claims the action, and how a link builds its query from other controls.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.servlet.jsp.PageContext;

import org.junit.jupiter.api.Test;

class FormControlTest
{
	// A page with every control kind, as form.jsp declares it
	static class ControlsPage extends PSServerPage
	{
		PSTextClass txtName, txtCode, txtFixed;
		PSCheckBoxClass chkNews;
		PSRadioGroupClass rbSize;
		PSDropDownListClass ddlColor;
		PSButtonClass btnSave;
		PSStaticTextClass stInfo;
		PSLinkClass lnkNext;
		String href;

		ControlsPage(PageContext context, String pageName, boolean bTrace, PSDocumentClass document,
				PSSessionClass session, PSServerClass server)
		{
			super(context, pageName, bTrace, document, session, server);
		}

		public void __CreateObjectModel()
		{
			txtName = new PSTextClass(this, "txtName", "");
			// Validate accepts exactly one capital letter followed by one digit; bindingRules
			// shows a refused value leaves the stored value at A1.
			txtCode = new PSTextClass(this, "txtCode", "A1")
			{
				public boolean Validate(String strNewValue)
				{
					return strNewValue.matches("[A-Z][0-9]");
				}
			};
			// The extra true makes the field read-only, which the last check of bindingRules shows
			// as no hidden field and no submit copy.
			txtFixed = new PSTextClass(this, "txtFixed", "ro", true);
			chkNews = new PSCheckBoxClass(this, "chkNews", false);
			rbSize = new PSRadioGroupClass(this, "rbSize", "M");
			ddlColor = new PSDropDownListClass(this, "ddlColor", "red");
			btnSave = new PSButtonClass(this, "btnSave", "Save");
			stInfo = new PSStaticTextClass(this, "stInfo", "info");
			lnkNext = new PSLinkClass(this, "lnkNext", "next.jsp?x=1");
			// Each DYNAMIC_VALUE_CONTROL argument takes its value from the named control when the
			// HREF is built, so posted values end up in the query.
			lnkNext.addArg("name", PSDynamicValue.DYNAMIC_VALUE_CONTROL, "txtName");
			lnkNext.addArg("size", PSDynamicValue.DYNAMIC_VALUE_CONTROL, "rbSize");
			// Password, text area, hidden, file and image controls are listed without fields,
			// because the test reaches them only by name in the output or the action.
			_controls = new IControl[] { txtName, new PSPasswordClass(this, "txtPassword", ""),
				new PSTextAreaClass(this, "txtNotes", ""), new PSHiddenClass(this, "hidToken", "t1"),
				new PSFileClass(this, "fileUpload", ""), txtCode, txtFixed, chkNews, rbSize, ddlColor, btnSave,
				new PSImageClass(this, "imgGo", "go.jsp"), stInfo, lnkNext };
		}

		/**
		 * Runs after posted values are bound, so href captures them; the first test expects
		 * next.jsp?x=1&name=S%C3%A5+Paulo&size=L, joined with & since the base already has a
		 * query.
		 */
		public boolean BeforeGenerate()
		{
			href = lnkNext.GetHREFAttribute();
			return true;
		}
	}

	PageSession browser = new PageSession();

	/**
	 * Prepends __GeneratedFromPage=c.jsp to the given pairs and passes true, under which the
	 * output carries trace lines such as the BindToInput note checked below.
	 */
	String post(String... params) throws Exception
	{
		String[] all = new String[params.length + 2];
		all[0] = "__GeneratedFromPage";
		all[1] = "c.jsp";
		System.arraycopy(params, 0, all, 2, params.length);
		return browser.run(ControlsPage::new, "c.jsp", true, all);
	}

	@Test
	void postbackBindsEveryControlKind() throws Exception
	{
		// No postback marker here, so every control keeps its initial value.
		String first = browser.run(ControlsPage::new, "c.jsp", false);
		ControlsPage page = (ControlsPage) browser.page;
		for (String name : new String[] { "txtName", "txtPassword", "txtNotes", "hidToken", "fileUpload", "chkNews",
			"rbSize", "ddlColor" })
		{
			// Each named control gets an empty hidden field and a script alias that the submit
			// handler fills.
			assertTrue(first.contains("<INPUT TYPE=\"hidden\" NAME=\"" + name + "\" >"), name);
			assertTrue(first.contains("\tpsPage." + name + " = psPage.dataForm." + name + ";"), name);
		}
		// A checkbox is sent as T or F rather than its checked flag.
		assertTrue(first.contains("\tsubmitForm.chkNews.value = (psPage.dataForm.chkNews.checked) ? \"T\" : \"F\";"));
		assertTrue(first.contains("submitForm.ddlColor.value = psPage.dataForm.ddlColor.options[psPage.dataForm.ddlColor.selectedIndex].value;"));
		assertTrue(first.contains("\t\t\tsubmitForm.rbSize.value = radioGrp[i].value;"));
		assertTrue(first.contains("\tpsPage.lnkNext = psPage.dataForm.lnkNext;"));

		// Så has a non-ASCII letter, which the link later encodes as UTF-8 bytes, with the space
		// as +.
		post("__ActionControlName", "btnSave", "txtName", "Så Paulo", "chkNews", "T", "rbSize", "L", "ddlColor", "blue");
		assertEquals("Så Paulo", page.txtName.value);
		assertTrue(page.chkNews.value);
		assertEquals("CHECKED", page.rbSize.getCheckedAttribute("L"));
		assertEquals("SELECTED", page.ddlColor.getSelectedAttribute("blue"));
		assertSame(page.btnSave, page._actionControl);
		assertEquals("next.jsp?x=1&name=S%C3%A5+Paulo&size=L", page.href);
	}

	@Test
	void bindingRules() throws Exception
	{
		// This run already sets the page, so the posts that follow bind into it.
		browser.run(ControlsPage::new, "c.jsp", true);
		ControlsPage page = (ControlsPage) browser.page;

		// A refused value is kept for display only and marks the page; value attributes are HTML-escaped
		post("__ActionControlName", "", "txtCode", "b\"<", "txtName", "O\"K");
		assertEquals("A1", page.txtCode.value);
		assertEquals("\"b&quot;&lt;\"", page.txtCode.getValueAttribute());
		assertTrue(page.hadValidationError);
		assertEquals("\"O&quot;K\"", page.txtName.getValueAttribute());
		page.stInfo.value = "x\"y";
		assertEquals("\"x&quot;y\"", page.stInfo.getValueAttribute());

		// Only "T" checks a box; a field that is not sent leaves the value alone
		post("__ActionControlName", "", "chkNews", "T", "rbSize", "S");
		// The box is sent as "true", which is not T, so it ends unchecked; rbSize repeats S from
		// the previous post, hence the "value not changed" trace.
		String out = post("__ActionControlName", "", "chkNews", "true", "rbSize", "S");
		assertFalse(page.chkNews.value);
		assertEquals("S", page.rbSize.value);
		assertTrue(out.contains("rbSize.BindToInput(Radio): value not changed"));
		// An unchecked box gives an empty CHECKED attribute.
		assertEquals("", page.chkNews.getCheckedAttribute());

		// Static text claims the action only under its own name
		post("__ActionControlName", "stInfo");
		assertSame(page.stInfo, page._actionControl);
		// A post naming another control moves the action away from the static text.
		post("__ActionControlName", "imgGo");
		assertFalse(page._actionControl == page.stInfo);

		// A read-only field sends nothing to the client
		out = post("__ActionControlName", "");
		assertFalse(out.contains("NAME=\"txtFixed\""));
		assertFalse(out.contains("submitForm.txtFixed"));
	}
}
