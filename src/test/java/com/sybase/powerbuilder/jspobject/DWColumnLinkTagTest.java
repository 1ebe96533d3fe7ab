/*
 * Checks that a column-link tag nested inside a data window tag passes its link settings to that
 * parent, so the table the parent writes wraps the column value in an anchor. A client-side
 * generator first builds a one-row state, and its serialized context is cut out of the generated
 * script. That context is posted back with a Retrieve action. The link tag runs start and end
 * between the parent's start and end tags.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import DataWindow.StandInHTMLGenerator90;

class DWColumnLinkTagTest
{
	@Test
	void columnLinkIsHandedToTheEnclosingDataWindowTag() throws Exception
	{
		// the context a client posts back: one row whose city is Oslo
		StandInHTMLGenerator90 client = new StandInHTMLGenerator90();
		client.SetHTMLObjectName("cities");
		client.InsertRow(0);
		client.SetItemString(1, "city", "Oslo");
		// The regex keeps only the quoted text after "cities.context = " in the generated script,
		// which is the value a browser would post back as cities_context.
		String context = client.Generate().replaceAll("(?s).*cities\\.context = \"([^\"]*)\".*", "$1");

		MockServletContext servletContext = new MockServletContext();
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "POST", "/tags.jsp");
		request.addParameter("cities_action", "Retrieve");
		request.addParameter("cities_context", context);
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockPageContext page = new MockPageContext(servletContext, request, response);
		DataWindowTag dw = new DataWindowTag();
		dw.setPageContext(page);
		dw.setJagservername("localhost:9000");
		dw.setDwHtmlObjectName("cities");
		dw.doStartTag();

		DWColumnLinkTag link = new DWColumnLinkTag();
		link.setPageContext(page);
		link.setParent(dw);
		link.setsColumnName("city");
		link.setsColLink("detail.jsp");
		// The argument maps the query name to the column city, so the row's value Oslo fills the
		// HREF, giving detail.jsp?name=Oslo.
		link.setsColLinkArgs("name='city'");
		link.setsColLinkTarget("_blank");
		link.doStartTag();
		link.doEndTag();
		// The parent ends last, after the link has registered itself, and the assertion then reads
		// what it wrote.
		dw.doEndTag();

		assertTrue(response.getContentAsString().contains("<TD><A HREF=\"detail.jsp?name=Oslo\" TARGET=\"_blank\">Oslo</A></TD>"));
	}
}
