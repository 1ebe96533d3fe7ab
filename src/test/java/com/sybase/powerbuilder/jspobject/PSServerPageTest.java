/*
 * Drives TestPage through whole requests in one browser session with PageSession and checks the
 * server event model. The first request runs FirstTime and writes the postback form and client
 * script. Later posts bind the text field, run Validate and BeforeAction, and then the button's
 * ServerAction. TestPage records in done what ran last. Its allowAction and redirectTo fields let
 * a test switch the veto and the redirect between posts to the same page instance.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.servlet.jsp.PageContext;

import org.junit.jupiter.api.Test;

class PSServerPageTest
{
	// A page as a generated JSP declares it: a text field, a button and event overrides
	static class TestPage extends PSServerPage
	{
		PSTextClass txtName;
		/**
		 * Holds the last event that ran, so a test can tell whether the action was reached or
		 * skipped.
		 */
		String done = "";
		boolean allowAction = true;
		/**
		 * When set, ServerAction redirects there with two arguments after its alert; null keeps
		 * the page.
		 */
		String redirectTo = null;

		TestPage(PageContext context, String pageName, boolean bTrace, PSDocumentClass document,
				PSSessionClass session, PSServerClass server)
		{
			super(context, pageName, bTrace, document, session, server);
		}

		/**
		 * Builds the controls afresh on each call; the button is an anonymous subclass so its
		 * ServerAction can read txtName and set the page's fields.
		 */
		public void __CreateObjectModel()
		{
			txtName = new PSTextClass(this, "txtName", "");
			PSButtonClass btnGo = new PSButtonClass(this, "btnGo", "Go")
			{
				public void ServerAction()
				{
					done = "acted on " + txtName.value;
					// The value goes into a quoted alert, so its quotes and backslashes must be
					// escaped in the generated script; the Ann\ case below checks this.
					Alert("Hi \"" + txtName.value + "\"");
					if (redirectTo != null)
					{
						PSArgClass args = new PSArgClass();
						args.addArg("name", txtName.value);
						args.addArg("n", 2);
						Redirect(redirectTo, args);
					}
				}
			};
			_controls = new IControl[] { txtName, btnGo };
		}

		public boolean FirstTime()
		{
			done = "first";
			return true;
		}

		public boolean Validate()
		{
			if (txtName.value.length() > 0)
				return true;
			// The tests expect this to show on the page as txtName:Validate: followed by the
			// message with its angle brackets HTML-escaped.
			ReportError("txtName", "Validate", "Name <required>");
			return false;
		}

		/**
		 * Returning false vetoes the action after the posted values have already bound, as the
		 * second test shows with Bob.
		 */
		public boolean BeforeAction()
		{
			return allowAction;
		}
	}

	PageSession browser = new PageSession();

	String post(String name) throws Exception
	{
		// Each post names t.jsp as the page it came from and btnGo as the control that caused it,
		// so the tests expect the same page to be reused and the button's action to run.
		return browser.run(TestPage::new, "t.jsp", false, "__GeneratedFromPage", "t.jsp", "__ActionControlName", "btnGo",
				"txtName", name);
	}

	@Test
	void firstRequestThenPostbackBindsAndRunsAction() throws Exception
	{
		String first = browser.run(TestPage::new, "t.jsp", false);
		TestPage page = (TestPage) browser.page;
		assertEquals("first", page.done);
		assertTrue(first.contains("<FORM NAME=\"__submitForm\" METHOD=\"POST\" ACTION=\"t.jsp\">"));
		assertTrue(first.contains("NAME=\"__GeneratedFromPage\" VALUE=\"t.jsp\""));
		assertTrue(first.contains("psPage.ButtonPress = psPage___ButtonPress;"));

		// The trailing backslash tests escaping: the alert text Hi "Ann\" must reach the script as
		// "Hi \"Ann\\\"", with each quote and the backslash escaped.
		String second = post("Ann\\");
		assertSame(page, browser.page);
		assertEquals("Ann\\", page.txtName.value);
		assertEquals("acted on Ann\\", page.done);
		assertTrue(second.contains("alert(\"Hi \\\"Ann\\\\\\\"\");"));
	}

	@Test
	void validationVetoRedirectAndOtherPage() throws Exception
	{
		browser.run(TestPage::new, "t.jsp", false);
		TestPage page = (TestPage) browser.page;

		// A refused value stops the action and its error shows on the page
		String refused = post("");
		assertTrue(page.hadValidationError);
		// The empty name fails Validate, so done keeps the value FirstTime set and no alert is
		// written.
		assertEquals("first", page.done);
		assertTrue(refused.contains("txtName:Validate:Name &lt;required&gt;<BR>"));
		assertTrue(!refused.contains("alert("));

		// BeforeAction vetoes: the value binds, the action does not run
		page.allowAction = false;
		post("Bob");
		assertEquals("Bob", page.txtName.value);
		assertEquals("first", page.done);

		// A redirect ends the page without output and joins its arguments after the query
		page.allowAction = true;
		page.redirectTo = "next.jsp?x=1";
		// The output is empty, and the arguments are appended with & because the target already
		// has a query; the space in Zoe Q is encoded as +.
		assertEquals("", post("Zoe Q"));
		assertEquals("next.jsp?x=1&name=Zoe+Q&n=2", browser.response.getRedirectedUrl());

		// A post from another page gets a new page that starts over
		browser.run(TestPage::new, "t.jsp", false, "__GeneratedFromPage", "other.jsp", "__ActionControlName", "btnGo");
		// A different __GeneratedFromPage gives a new TestPage, so FirstTime runs again, and the
		// fresh response carries no redirect.
		assertNotSame(page, browser.page);
		assertEquals("first", ((TestPage) browser.page).done);
		assertNull(browser.response.getRedirectedUrl());
	}
}
