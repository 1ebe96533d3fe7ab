/*
 * Covers connections made directly or through the server object, over in-memory H2 databases. A
 * successful connect leaves nResult at 0, while a failed one leaves -1 and records an error.
 * Errors form a linked list, newest first, read through GetError and GetNextError. A cursor that
 * opens successfully empties the list.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

class PSConnectionClassTest
{
	@Test
	void serverConnectionOpensCursorOverRows() throws Exception
	{
		MockServletContext context = new MockServletContext();
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockPageContext page = new MockPageContext(context, new MockHttpServletRequest(context), response);
		PSServerClass server = new PSServerClass(new PSDocumentClass(null, response, page.getOut(), context));

		// The named in-memory database lives only while a connection to it is open, so each test
		// picks its own name.
		PSConnectionClass connection = server.CreateConnection(page, "org.h2.Driver", "jdbc:h2:mem:page", null, null);
		assertEquals(0, connection.nResult);
		connection.CreateCommand("create table city (name varchar(20))").Execute();
		connection.CreateCommand("insert into city values ('Oslo')").Execute();

		PSCursorClass cursor = connection.CreateCursor("select name from city");
		// Move* return false once they stand on a row
		assertFalse(cursor.MoveNext());
		assertEquals("Oslo", cursor.GetColumnString(1));
		assertEquals(0, connection.Close());
	}

	@Test
	void errorListKeepsNewestFirstUntilNextCursor()
	{
		// The driver loads but no driver accepts this URL, so the connect fails and sets nResult
		// to -1.
		PSConnectionClass failed = new PSConnectionClass(new MockPageContext(), "org.h2.Driver", "jdbc:nothing:here", null, null);
		assertEquals(-1, failed.nResult);
		assertNotNull(failed.GetError());

		PSConnectionClass connection = new PSConnectionClass(new MockPageContext(), "org.h2.Driver", "jdbc:h2:mem:errors", "sa", "");
		assertNull(connection.CreateCursor("select * from first_missing"));
		// AddError puts the page's own error at the head, before the driver error left by the
		// failed cursor.
		connection.AddError(new PSErrorClass(7, "page note"));
		PSErrorClass error = connection.GetError();
		assertEquals("page note", error.GetMessage());
		assertTrue(error.GetNextError().GetMessage().startsWith("Table \"FIRST_MISSING\" not found"));
		// Exactly two entries: the added note and the missing-table error.
		assertNull(error.GetNextError().GetNextError());

		// A query that succeeds clears the earlier errors, so GetError returns null afterwards.
		assertNotNull(connection.CreateCursor("select 1"));
		assertNull(connection.GetError());
		connection.Close();
	}
}
