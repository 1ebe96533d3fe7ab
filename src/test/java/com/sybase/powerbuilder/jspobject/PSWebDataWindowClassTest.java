/*
 * Checks the web DataWindow control against the generator it connects to. Rows set through the
 * control must appear in the generated table, and the state written into the page script must come
 * back on a postback that runs an action. Other tests check three cases: a failing action is
 * recorded as a page error, and a control with no component or no DataWindow object writes its
 * message in place of a table. Automatic retrieval must run only after an argument changes. Each
 * test builds a page over a mock request, attaches the control and calls initialize before any
 * action is run, as postBack does.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

class PSWebDataWindowClassTest
{
	/**
	 * One servlet context shared by every request the tests build.
	 */
	static final MockServletContext CONTEXT = new MockServletContext();

	/**
	 * Parameters come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
	 * when the loop reaches the last name.
	 */
	static MockPageContext request(String method, String... parameters)
	{
		MockHttpServletRequest request = new MockHttpServletRequest(CONTEXT, method, "/datawindow.jsp");
		for (int i = 0; i < parameters.length; i += 2)
			request.addParameter(parameters[i], parameters[i + 1]);
		return new MockPageContext(CONTEXT, request, new MockHttpServletResponse());
	}

	static String output(MockPageContext context) throws Exception
	{
		return ((MockHttpServletResponse) context.getResponse()).getContentAsString();
	}

	// a postback of the page as the client script sends it: the control caused the submit
	static boolean postBack(PSServerPage page, PSWebDataWindowClass dw, String action, String context)
	{
		// The dw_action and dw_context names follow the control name dw, and __ActionControlName
		// names dw as the control that caused the post.
		page.resetContext(request("POST", "__GeneratedFromPage", "datawindow.jsp", "__ActionControlName", "dw",
			"dw_action", action, "dw_context", context), null, null, null);
		// Each new request gets its own initialize call before runServerEventModel, in the same
		// order the first request used.
		dw.initialize(page);
		return page.runServerEventModel();
	}

	static PSWebDataWindowClass control(PSServerPage page)
	{
		// The control name dw must match the parameter prefix postBack sends; it becomes the
		// page's only control.
		PSWebDataWindowClass dw = new PSWebDataWindowClass(page, "dw", false, new PSJaguarConnection("localhost:9000"),
			new PSDataWindowSourceClass("cities.pbl", "d_city"), null);
		page._controls = new IControl[] { dw };
		return dw;
	}

	@Test
	void retrievedItemIsGeneratedAndCarriedThroughPostbackAction() throws Exception
	{
		MockPageContext first = request("GET");
		PSServerPage page = new PSServerPage(first, "datawindow.jsp", false);
		PSWebDataWindowClass dw = control(page);
		dw.initialize(page);
		// Retrieve gives 0 because the buffer has no rows yet; InsertRow(0) appends, so the new
		// row is number 1.
		assertEquals(0, dw.Retrieve("Norway"));
		assertEquals(1, dw.InsertRow(0));
		assertEquals(1, dw.SetItem(1, "city", "Oslo"));
		assertEquals("Oslo", dw.GetItemString(1, "city"));
		// a noon time keeps its hour on the way to the component and back
		assertEquals(1, dw.SetItemTime(1, "since", new SimpleDateFormat("HH:mm:ss").parse("12:30:05")));
		assertEquals("12:30:05", new SimpleDateFormat("HH:mm:ss").format(dw.GetItemTime(1, "since")));
		assertEquals(1, dw.Generate());
		page.endOfPage();
		String html = output(first);
		assertTrue(html.contains("<CAPTION>d_city (Norway)</CAPTION>"));
		assertTrue(html.contains("<TD>Oslo</TD>"));
		assertTrue(html.contains("dw.GetFullContext = function"));
		// (?s) lets . cross line breaks, so the whole output is replaced by the text between the
		// quotes after dw.context =, the state the client would post back.
		String context = html.replaceAll("(?s).*dw\\.context = \"([^\"]*)\".*", "$1");

		// The posted context brings back the one Oslo row before InsertRow appends a second row,
		// so the count is 2 and row 1 keeps its value.
		assertTrue(postBack(page, dw, "InsertRow", context));
		assertEquals(2, dw.RowCount());
		assertEquals("Oslo", dw.GetItemString(1, "city"));
		assertTrue(page.errors.isEmpty());
	}

	@Test
	void failingActionIsReportedToThePage()
	{
		PSServerPage page = new PSServerPage(request("GET"), "datawindow.jsp", false);
		PSWebDataWindowClass dw = control(page);
		page.firstTime = false;
		// The event model still returns true; the failure goes into page.errors rather than
		// stopping the page.
		assertTrue(postBack(page, dw, "Bogus", ""));
		assertEquals(1, page.errors.size());
		PageError error = (PageError) page.errors.get(0);
		assertEquals("dw.performAction", error.location);
		assertEquals("DB Error", error.cause);
		// The message is the generator's error text, prefixed by its error code in parentheses,
		// here -1.
		assertEquals("(-1)Action 'Bogus' is not known", error.message);
	}

	@Test
	void missingComponentOrObjectIsReportedOrPassedOver() throws Exception
	{
		MockPageContext context = request("GET");
		PSServerPage page = new PSServerPage(context, "datawindow.jsp", false);
		PSWebDataWindowClass noServer = new PSWebDataWindowClass(page, "a", false, null,
			new PSDataWindowSourceClass("cities.pbl", "d_city"), null);
		// Both failures give -1 from Generate and write their message into the page output in
		// place of a table.
		assertEquals(-1, noServer.Generate());
		PSWebDataWindowClass noObject = new PSWebDataWindowClass(page, "b", false, new PSJaguarConnection("localhost:9000"),
			new PSDataWindowSourceClass("", ""), null);
		assertEquals(-1, noObject.Generate());
		// the submit script reaches the client object only where it was generated
		noServer.generateClientOnSubmitFragment(context.getOut());
		String html = output(context);
		assertTrue(html.contains("Not connected to server component."));
		assertTrue(html.contains("DataWindow definition is not properly set."));
		// indexOf gives -1 when the guard is missing, which the first half of the check catches.
		int guard = html.indexOf("\tif (psPage.a) {");
		assertTrue(guard >= 0 && guard < html.indexOf("psPage.a.action"));

		// an action posted to a control without a component is passed over
		PSWebDataWindowClass dw = new PSWebDataWindowClass(page, "dw", false, null, new PSDataWindowSourceClass("cities.pbl", "d_city"), null);
		page._controls = new IControl[] { dw };
		page.firstTime = false;
		// The call returns true, so the page would go on to generate its body after the skipped
		// action.
		assertTrue(postBack(page, dw, "Retrieve", ""));

		// a reconnection whose object cannot be loaded does not retrieve again
		PSWebDataWindowClass noSource = new PSWebDataWindowClass(page, "c", false, new PSJaguarConnection("localhost:9000"),
			new PSDataWindowSourceClass("", "", "d_city.srd"), null)
		{
			// Returns null for any URL, so loading d_city.srd fails.
			public String LoadSource(String strURL)
			{
				return null;
			}
		};
		// Marks an earlier retrieve, so this Retrieve takes the reconnecting path that needs
		// LoadSource and fails with -1.
		noSource.bDidRetrieve = true;
		assertEquals(-1, noSource.Retrieve());
	}

	@Test
	void automaticRetrieveRunsOnlyWhenAnArgumentChanged()
	{
		PSServerPage page = new PSServerPage(request("GET", "country", "Norway"), "datawindow.jsp", false);
		PSWebDataWindowClass dw = control(page);
		dw.addArgument(PSDynamicValue.DYNAMIC_VALUE_SESSION_VAR, "country");
		dw.initialize(page);
		// Retrieves once with the current argument values, so the check that follows has a
		// baseline to compare against.
		assertEquals(0, dw.Retrieve(dw.autoArguments));
		assertFalse(dw.checkAutoRetrieveDependants());
		// The new request carries Sweden for country, so the argument now differs from the value
		// Norway used in the retrieve.
		page.resetContext(request("POST", "country", "Sweden"), null, null, null);
		assertTrue(dw.checkAutoRetrieveDependants());
	}
}
