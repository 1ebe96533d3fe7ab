/*
 * Builds a data window object over a mock POST request and checks what Generate writes and what it
 * does to the component. The helper turns name/value pairs into request parameters and runs
 * Generate with the argument name "city". It then appends the component's row count to the output,
 * so one string carries both. The second test serves a data window source from a local HTTP server
 * and checks that it is read through the local port.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import com.sun.net.httpserver.HttpServer;

class PSDataWindowClassTest
{
	static String generate(PSJaguarConnection connection, String... parameters) throws Exception
	{
		MockServletContext context = new MockServletContext();
		MockHttpServletRequest request = new MockHttpServletRequest(context, "POST", "/app/datawindow.jsp");
		// Parameters come in name/value pairs, so an odd count would read past the array.
		for (int i = 0; i < parameters.length; i += 2)
			request.addParameter(parameters[i], parameters[i + 1]);
		MockHttpServletResponse response = new MockHttpServletResponse();
		PSDataWindowClass dw = new PSDataWindowClass(new MockPageContext(context, request, response), request, "cities", false,
			connection, new PSDataWindowSourceClass("cities.pbl", "d_city"), null);
		// Generate is given "city" as the argument name, so the request's city value becomes the
		// retrieval argument.
		assertEquals(1, dw.Generate("city"));
		return response.getContentAsString() + "rows=" + dw.Component.RowCount();
	}

	@Test
	void generatesWithRetrievalArgumentsFromTheRequest() throws Exception
	{
		String html = generate(new PSJaguarConnection("localhost:9000"), "city", "Oslo");
		assertTrue(html.contains("<CAPTION>d_city (Oslo)</CAPTION>"));
		// the self link posts back to the page with the argument kept
		assertTrue(html.contains("<FORM NAME=\"cities_form\" METHOD=\"POST\" ACTION=\"datawindow.jsp\">"));
		assertTrue(html.contains("<INPUT TYPE=\"hidden\" NAME=\"city\" VALUE=\"Oslo\">"));
		// No action is posted here, so the component holds no rows.
		assertTrue(html.endsWith("rows=0"));

		// one-trip mode runs the posted action in the same call
		PSJaguarConnection oneTrip = new PSJaguarConnection("localhost:9000", "jagadmin", "", "DataWindow/HTMLGenerator90", true);
		html = generate(oneTrip, "city", "Bergen", "cities_action", "InsertRow", "cities_context", "");
		assertTrue(html.contains("<CAPTION>d_city (Bergen)</CAPTION>"));
		assertTrue(html.endsWith("rows=1"));
	}

	@Test
	void sourceIsFetchedFromThisServerAndLoadedAgainAfterUpdate() throws Exception
	{
		// Port 0 lets the system pick a free port; only /app/d_city.srd is served, matching the
		// page's directory /app.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app/d_city.srd", exchange -> {
			byte[] body = "release 9;".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try
		{
			MockServletContext context = new MockServletContext();
			MockHttpServletRequest request = new MockHttpServletRequest(context, "POST", "/app/datawindow.jsp");
			// the host the client names is not where the source is read
			request.setServerName("elsewhere.invalid");
			// The server name cannot resolve and only the local port points at the HTTP server, so
			// the fetch succeeds only by using the local side.
			request.setLocalPort(server.getAddress().getPort());
			request.addParameter("cities_action", "Update");
			PSDataWindowClass dw = new PSDataWindowClass(new MockPageContext(context, request, new MockHttpServletResponse()),
				request, "cities", false, new PSJaguarConnection("localhost:9000"), new PSDataWindowSourceClass("", "", "d_city.srd"), null);
			assertEquals(1, dw.Generate());
			// The fetched text comes back with a CRLF line end added.
			assertEquals("release 9;\r\n", dw.Component.Describe("Create"));
			// the update cleared the object: the next Generate loads it into the same component
			assertEquals(1, dw.Generate());
		}
		finally
		{
			server.stop(0);
		}
	}
}
