/*
 * Builds a PSServerPage for a page context from its file path, first-visit flag and the document,
 * session and server objects.
 */
package com.sybase.powerbuilder.jspobject;

import javax.servlet.jsp.PageContext;

public interface IServerPageFactory
{
	public PSServerPage newPage(PageContext context,
	            String sFilePath,
	            boolean firstTime,
	            PSDocumentClass document,
	            PSSessionClass session,
	            PSServerClass server);
}
