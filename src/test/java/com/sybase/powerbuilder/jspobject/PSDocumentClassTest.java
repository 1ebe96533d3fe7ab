/*
 * Wraps a mock request, response, page writer and servlet context in a document object and checks
 * what it reports. This covers the file and path split from the request URI, request parameters,
 * written output and CGI-style environment names. The test also covers a session wrapper over an
 * HTTP session, and a server object that URL-encodes text and splits the server info into type and
 * version.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

class PSDocumentClassTest
{
	/**
	 * JUnit makes a new instance for each test, so these mocks are fresh in both tests.
	 */
	MockServletContext application = new MockServletContext();
	MockHttpServletRequest request = new MockHttpServletRequest(application, "GET", "/app/shop/order.jsp");
	MockHttpServletResponse response = new MockHttpServletResponse();
	MockPageContext context = new MockPageContext(application, request, response);
	PSDocumentClass document = new PSDocumentClass(request, response, context.getOut(), application);

	@Test
	void documentSessionAndServerServeAPage() throws Exception
	{
		request.addParameter("item", "pen", "ink");
		response.setCharacterEncoding("UTF-8");
		// The URI /app/shop/order.jsp splits at its last slash into file order.jsp and path
		// /app/shop.
		assertEquals("order.jsp", document.File());
		assertEquals("/app/shop", document.Path());
		// GetParam gives the first of several values; GetParamEx gives them all in order.
		assertEquals("pen", document.GetParam("item"));
		assertArrayEquals(new String[] { "pen", "ink" }, document.GetParamEx("item"));
		document.Write("a");
		document.WriteLn("b");
		// WriteLn ends the line with CRLF, while Write adds nothing.
		assertEquals("ab\r\n", response.getContentAsString());

		PSSessionClass session = new PSSessionClass(new MockHttpSession(application));
		// A session without attributes gives null rather than an empty array.
		assertNull(session.GetValueNames());
		session.SetValue("cart", 3);
		assertEquals(3, session.GetValue("cart"));
		assertArrayEquals(new String[] { "cart" }, session.GetValueNames());
		session.RemoveValue("cart");
		assertNull(session.GetValue("cart"));

		PSServerClass server = new PSServerClass(document);
		// Encodes as UTF-8 bytes, with a space as + and & escaped, so Så P&Q becomes
		// S%C3%A5+P%26Q.
		assertEquals("S%C3%A5+P%26Q", server.URLEncode("Så P&Q"));
		// The mock's server info has no slash, so Type returns the whole text.
		assertEquals("MockServletContext", server.Type());
	}

	@Test
	void environmentNames()
	{
		request.addHeader("USER_AGENT", "curl");
		request.setQueryString("a=1");
		// HTTP_USER_AGENT is looked up as the header USER_AGENT, the name without its HTTP_
		// prefix.
		assertEquals("curl", document.GetEnv("HTTP_USER_AGENT"));
		// With no body the length is -1, returned as text like every environment value.
		assertEquals("-1", document.GetEnv("CONTENT_LENGTH"));
		assertEquals("SERVLET/3.1", document.GetEnv("GATEWAY_INTERFACE"));
		assertEquals("a=1", document.GetEnv("QUERY_STRING"));
		assertEquals("GET", document.GetEnv("REQUEST_METHOD"));
		assertEquals("order.jsp", document.GetEnv("SCRIPT_NAME"));
		assertEquals("localhost", document.Site());
		// An unsupported name gives this message instead of null.
		assertEquals("Sorry no implement the 'DOCUMENT_ROOT' environment variable.", document.GetEnv("DOCUMENT_ROOT"));

		// Server type and version split the server software text
		PSServerClass server = new PSServerClass(new PSDocumentClass(request, response, context.getOut(),
				new MockServletContext()
				{
					public String getServerInfo()
					{
						return "Apache Tomcat/9.0.1";
					}
				}));
		assertEquals("Apache Tomcat", server.Type());
		// The text before the slash is the type and the text after it the version.
		assertEquals("9.0.1", server.Version());
	}
}
