/*
 * Checks tracing in two ways. Through a traced page run by PageSession, the trace must land in the
 * output once, inside PRE. Directly on a TraceClass, nothing is kept while tracing is off, and
 * indent adds three spaces. Event arguments are HTML-escaped, with CR and LF shown as \r and \n,
 * and a write empties the trace.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

class TraceClassTest
{
	@Test
	void tracedPageWritesItsEvents() throws Exception
	{
		PageSession browser = new PageSession();
		String out = browser.run(PSServerPage::new, "t.jsp", true);
		assertTrue(out.contains("<PRE>\ngetPage: pageName='t.jsp' fromPageName=null\n"));
		assertTrue(out.contains("\n   event psPage.FirstTime()\n      FirstTime was not implemented\n"));

		// The trace is written once: the epilogue after the prologue has nothing left
		String postback = browser.run(PSServerPage::new, "t.jsp", true, "__GeneratedFromPage", "t.jsp",
				"__ActionControlName", "");
		assertTrue(postback.contains("control '' caused action.\n"));
		assertEquals(postback.indexOf("<PRE>"), postback.lastIndexOf("<PRE>"));
	}

	@Test
	void traceIndentsEscapesAndClears() throws Exception
	{
		MockHttpServletResponse response = new MockHttpServletResponse();
		// Only the response is needed; the context's out writes into it.
		MockPageContext context = new MockPageContext(null, null, response);
		TraceClass trace = new TraceClass();
		trace.trace("dropped while off");
		trace.traceWriteToDocument(context.getOut());
		assertEquals("", response.getContentAsString());

		// Gives false, since tracing was off until this call.
		assertFalse(trace.setTrace(true));
		trace.indent();
		trace.event("btn", "Clicked", "a<b & \"c\"\r\n");
		trace.outdent();
		trace.trace("back");
		trace.traceWriteToDocument(context.getOut());
		// The second write adds nothing, which shows the first one cleared the trace.
		trace.traceWriteToDocument(context.getOut());
		assertEquals("<PRE>\n   event btn.Clicked(a&lt;b &amp; &quot;c&quot;\\r\\n)\nback\n</PRE>\n",
				response.getContentAsString());
	}
}
