/*
 * Drives the data window JSP tag through a GET page context with library, object, retrieval
 * arguments and a self-link argument, then checks the HTML it writes. The output holds a caption
 * listing the arguments, a self-posting form named after the HTML object name, hidden inputs built
 * from the self-link argument and a script object. Convert, which turns "~n" into new lines, is
 * also checked on its own.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.servlet.jsp.tagext.Tag;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

class DataWindowTagTest
{
	@Test
	void tagWritesTheGeneratedDataWindow() throws Exception
	{
		MockServletContext context = new MockServletContext();
		MockHttpServletResponse response = new MockHttpServletResponse();
		DataWindowTag tag = new DataWindowTag();
		tag.setPageContext(new MockPageContext(context, new MockHttpServletRequest(context, "GET", "/tags.jsp"), response));
		tag.setJagservername("localhost:9000");
		tag.setDwHtmlObjectName("cities");
		tag.setLibName("cities.pbl");
		tag.setDwName("d_city");
		tag.setArgument("Oslo~nBergen");
		// The self-link argument has the form name='expression'; the inner double quotes make the
		// expression a string literal, so the hidden input carries plain NO.
		tag.setSelfLinkArg("country='\"NO\"'");

		// EVAL_BODY_INCLUDE lets nested tags run between start and end, which the column-link test
		// relies on; the response is read only after doEndTag.
		assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
		String html = response.getContentAsString();
		// "~n" separates the retrieval arguments
		assertTrue(html.contains("<CAPTION>d_city (Oslo, Bergen)</CAPTION>"));
		assertTrue(html.contains("<FORM NAME=\"cities_form\" METHOD=\"POST\" ACTION=\"/tags.jsp\">"));
		assertTrue(html.contains("<INPUT TYPE=\"hidden\" NAME=\"country\" VALUE=\"NO\">"));
		assertTrue(html.contains("var cities = new Object();"));
		// a leading or repeated "~n" is a new line too
		assertEquals("\nSweden", tag.Convert("~nSweden"));
		assertEquals("a\n\nb", tag.Convert("a~n~nb"));
	}
}
