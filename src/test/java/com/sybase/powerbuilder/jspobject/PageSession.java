/*
 * Plays a browser against pages. Each run builds a POST request in one shared session and lets
 * PSServerPage.getPage find or make the page. It then runs the page's event model. Only when that
 * returns true does it write the body prologue, the epilogue and the end of page; otherwise the
 * output stays empty.
 */
package com.sybase.powerbuilder.jspobject;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * One browser session: runs each request through a page the way a generated JSP does.
 */
class PageSession
{
	final MockServletContext application = new MockServletContext();
	/**
	 * Every request gets this one session, which is what lets a later run find state left by an
	 * earlier one.
	 */
	final MockHttpSession session = new MockHttpSession(application);
	MockHttpServletResponse response;
	/**
	 * The page of the last run, kept for tests to inspect.
	 */
	PSServerPage page;

	/**
	 * Runs one request with the given name/value pairs and returns what the page wrote.
	 */
	String run(IServerPageFactory factory, String pageName, boolean bTrace, String... params) throws Exception
	{
		MockHttpServletRequest request = new MockHttpServletRequest(application, "POST", "/app/" + pageName);
		request.setSession(session);
		for (int i = 0; i < params.length; i += 2)
			request.addParameter(params[i], params[i + 1]);
		// A fresh response per run, so the content and getRedirectedUrl reflect only this request;
		// UTF-8 is set so text outside Latin-1 decodes correctly.
		response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		MockPageContext context = new MockPageContext(application, request, response);
		PSDocumentClass document = new PSDocumentClass(request, response, context.getOut(), application);
		page = PSServerPage.getPage(context, factory, pageName, bTrace, document, new PSSessionClass(session),
				new PSServerClass(document));
		if (page.runServerEventModel())
		{
			page.generateBodyPrologue(context.getOut());
			page.generateBodyEpilogue(context.getOut());
			page.endOfPage();
		}
		return response.getContentAsString();
	}
}
