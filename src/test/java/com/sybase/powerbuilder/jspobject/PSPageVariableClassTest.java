package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.servlet.jsp.PageContext;

import org.junit.jupiter.api.Test;

class PSPageVariableClassTest
{
	// Page and session variables and a parameter, wired the way a generated page wires them
	static class VariablesPage extends PSServerPage
	{
		PSStringPageVariable varNote;
		PSIntPageVariable varCount;
		PSBooleanPageVariable varFlag;
		PSObjectPageVariable varObject;
		PSPageParameterClass parmTopic;
		String note;
		int count;
		boolean flag;
		String topic;

		VariablesPage(PageContext context, String pageName, boolean bTrace, PSDocumentClass document,
				PSSessionClass session, PSServerClass server)
		{
			super(context, pageName, bTrace, document, session, server);
		}

		public void __CreateObjectModel()
		{
			varNote = new PSStringPageVariable(this, "note", LIFETIME.PAGE, PSPageVariableClass.CLIENT_RW, "init", null);
			varCount = new PSIntPageVariable(this, "count", LIFETIME.SESSION, PSPageVariableClass.CLIENT_NONE, 10, "cnt");
			varFlag = new PSBooleanPageVariable(this, "flag", LIFETIME.SESSION, PSPageVariableClass.CLIENT_RO, false, "");
			varObject = new PSObjectPageVariable(this, "object", LIFETIME.PAGE, PSPageVariableClass.CLIENT_RO, null, null);
			_variables = new IPageGeneration[] { varNote, varCount, varFlag, varObject };
			parmTopic = new PSPageParameterClass(this, "topic", "general");
			_parameters = new IPageGeneration[] { parmTopic };
		}

		public void __InitializeVariables()
		{
			note = varNote.initialize(this);
			count = varCount.initialize(this);
			flag = varFlag.initialize(this);
			varObject.initialize(this);
			topic = parmTopic.initialize(this);
		}

		public void __UpdateVariables()
		{
			varNote.setVarValue(note);
			varCount.setVarValue(count);
			varFlag.setVarValue(flag);
		}

		public void __UpdateParameters()
		{
			parmTopic.setValue(topic);
		}

		public void __SaveVariables()
		{
			varNote.save();
			varCount.save();
			varFlag.save();
		}

		public boolean BeforeGenerate()
		{
			count++;
			note = note + "!";
			flag = !flag;
			return true;
		}
	}

	PageSession browser = new PageSession();

	@Test
	void variablesLiveForPageOrSessionAndParameterComesFromRequest() throws Exception
	{
		String first = browser.run(VariablesPage::new, "v.jsp", false, "topic", "news");
		VariablesPage page = (VariablesPage) browser.page;
		assertEquals("init!", page.note);
		assertEquals(11, page.count);
		assertEquals("news", page.topic);
		assertEquals(11, browser.session.getAttribute("cnt"));
		assertTrue(first.contains("<INPUT TYPE=\"hidden\" NAME=\"topic\" VALUE=\"news\" >"));

		browser.run(VariablesPage::new, "v.jsp", false, "__GeneratedFromPage", "v.jsp", "__ActionControlName", "",
				"note", "from client", "topic", "news");
		assertEquals("from client!", page.note);
		assertEquals(12, page.count);

		// A new page: page lifetime starts over, session lifetime goes on, the parameter takes its initial value
		browser.run(VariablesPage::new, "v.jsp", false);
		page = (VariablesPage) browser.page;
		assertEquals("init!", page.note);
		assertEquals(13, page.count);
		assertEquals("general", page.topic);
	}

	@Test
	void clientAccessLevels() throws Exception
	{
		browser.run(VariablesPage::new, "v.jsp", false);
		String out = browser.run(VariablesPage::new, "v.jsp", false, "__GeneratedFromPage", "v.jsp",
				"__ActionControlName", "", "note", "a\"<b>", "count", "99", "flag", "false", "topic", "x\"y");
		VariablesPage page = (VariablesPage) browser.page;

		// Read-write: hidden field, script value (escaped) and on-submit copy
		assertTrue(out.contains("\t<INPUT TYPE=\"hidden\" NAME=\"note\" >"));
		assertTrue(out.contains("\tpsPage.note = \"a\\u0022\\u003cb\\u003e!\";"));
		assertTrue(out.contains("\tsubmitForm.note.value = psPage.note;"));
		// Read-only: script value only, and a client value is ignored; the session name falls back to the variable name
		assertTrue(out.contains("\tpsPage.flag = \"false\";"));
		assertFalse(out.contains("NAME=\"flag\""));
		assertFalse(page.flag);
		assertEquals(false, browser.session.getAttribute("flag"));
		// None: nothing reaches the client and a client value is ignored
		assertFalse(out.contains("count"));
		assertEquals(12, page.count);
		// An object variable without a value, and a parameter escaped for its hidden field
		assertTrue(out.contains("\tpsPage.object = \"null\";"));
		assertTrue(out.contains("<INPUT TYPE=\"hidden\" NAME=\"topic\" VALUE=\"x&quot;y\" >"));
	}
}
