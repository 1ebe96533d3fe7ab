/*
 * Runs commands over an in-memory H2 database. A statement with no results gives null from Execute
 * and leaves no error. A failing statement also gives null, and its driver code and message are
 * kept. Execute with a result-set type and concurrency returns a cursor over a query.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockPageContext;

class PSCommandClassTest
{
	@Test
	void executeGivesCursorForQueriesAndErrorForBadStatement()
	{
		PSConnectionClass connection = new PSConnectionClass(new MockPageContext(), "org.h2.Driver", "jdbc:h2:mem:command", null, null);
		PSCommandClass create = connection.CreateCommand("create table city (name varchar(20))");
		assertNull(create.Execute());
		assertNull(create.GetLastError());

		PSCommandClass bad = connection.CreateCommand("insert into nowhere values (1)");
		// Execute reports failure only through GetLastError, not by throwing.
		assertNull(bad.Execute());
		assertEquals(42102, bad.GetLastError().GetCode());
		assertTrue(bad.GetLastError().GetMessage().startsWith("Table \"NOWHERE\" not found"));

		connection.CreateCommand("insert into city values ('Oslo')").Execute();
		PSCursorClass cursor = connection.CreateCommand("select name from city").Execute(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		// MoveNext returns false when it lands on a row and true once it runs past the last one.
		assertFalse(cursor.MoveNext());
		assertEquals("Oslo", cursor.GetColumnString(1));
		assertTrue(cursor.MoveNext());
		// Closing the only connection ends the in-memory database.
		connection.Close();
	}
}
