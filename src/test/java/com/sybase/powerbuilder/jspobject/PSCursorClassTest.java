/*
 * Walks a cursor over a four-column H2 table with mixed nulls, reading columns by 1-based index or
 * by upper-case name. It checks row and column counts, date parts and null handling. Move methods
 * return false on landing on a row and true once off the rows. A failed column read returns -1 and
 * sets GetLastError, and the next successful read clears it.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockPageContext;

class PSCursorClassTest
{
	/**
	 * Each test passes its own database name, so the city tables of different tests never meet.
	 */
	PSConnectionClass open(String db)
	{
		PSConnectionClass connection = new PSConnectionClass(new MockPageContext(), "org.h2.Driver", "jdbc:h2:mem:" + db, null, null);
		connection.CreateCommand("create table city (id int, name varchar(20), founded date, size double)").Execute();
		return connection;
	}

	@Test
	void cursorWalksRowsAndReadsColumns() throws Exception
	{
		PSConnectionClass connection = open("cursorRows");
		connection.CreateCommand("insert into city values (1, 'Oslo', date '2004-05-17', 454.0), (2, null, null, null), (3, 'Rome', null, 1285.5)").Execute();
		PSCursorClass cursor = connection.CreateCursor("select id, name, founded, size from city order by id");

		assertEquals(3, cursor.GetRowCount());
		assertEquals(4, cursor.GetColumnCount());
		// H2 stores unquoted names in upper case, so columns are found as NAME, ID and SIZE.
		assertEquals("NAME", cursor.GetColumnName(2));
		assertFalse(cursor.MoveFirst());
		assertEquals(1, cursor.GetColumnInt("ID"));
		assertEquals("Oslo", cursor.GetColumnString(2));
		assertEquals(2004, cursor.GetYear(3));
		// a page gets months as they are written: May is 5
		assertEquals(5, cursor.GetMonth(3));
		assertEquals(17, cursor.GetDay(3));
		assertEquals(454.0, cursor.GetColumnDouble("SIZE"));
		assertFalse(cursor.MoveNext());
		// A null string is read as the empty string; WasNull tells it apart from a stored empty
		// value.
		assertEquals("", cursor.GetColumnString("NAME"));
		assertTrue(cursor.WasNull());
		assertFalse(cursor.MoveLast());
		assertEquals("Rome", cursor.GetColumnString(2));
		assertFalse(cursor.MovePrevious());
		assertEquals(2, cursor.GetColumnLong(1));
		// Move takes an absolute row number: from row 2, Move(1) lands on row 1, read back as id
		// 1.
		assertFalse(cursor.Move(1));
		assertEquals(1, cursor.GetColumnShort(1));
		// With only 3 rows, Move(9) falls off the end, returns true and leaves EOF set.
		assertTrue(cursor.Move(9));
		assertTrue(cursor.EOF());
		assertEquals(0, cursor.Close());
		assertEquals(0, connection.Close());
	}

	@Test
	void emptyCursorAndColumnErrors()
	{
		PSConnectionClass connection = open("cursorErrors");
		PSCursorClass cursor = connection.CreateCursor("select id, name from city");
		assertEquals(0, cursor.GetRowCount());
		// On an empty result both MoveFirst and MoveNext report true at once, since there is no
		// row to land on.
		assertTrue(cursor.MoveFirst());
		assertTrue(cursor.MoveNext());

		connection.CreateCommand("insert into city values (1, 'Oslo', null, null)").Execute();
		cursor = connection.CreateCursor("select id, name from city");
		assertFalse(cursor.MoveNext());
		assertNull(cursor.GetLastError());
		assertEquals(-1, cursor.GetColumnInt("NOPE"));
		assertNotNull(cursor.GetLastError());
		// Year parts are read only from date columns; column 2 is a varchar, so the call returns
		// -1 with "Not a time column.".
		assertEquals(-1, cursor.GetYear(2));
		assertEquals("Not a time column.", cursor.GetLastError().GetMessage());
		assertEquals("Oslo", cursor.GetColumnString(2));
		assertNull(cursor.GetLastError());
		connection.Close();
	}
}
