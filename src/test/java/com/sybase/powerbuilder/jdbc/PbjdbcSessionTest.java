package com.sybase.powerbuilder.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PbjdbcSessionTest
{
	static final String DRIVER = "org.h2.Driver";

	@Test
	void commandInsertsBoundRowThatSelectReturns() throws Exception
	{
		PbjdbcSession session = new PbjdbcSession();
		assertEquals(0, session.CreateSession(DRIVER, "jdbc:h2:mem:first"));
		assertEquals(0, session.CreateCommand("create table t (name varchar(20))", 1).Execute());

		PbjdbcCommand insert = session.CreateCommand("insert into t values (?)", 1);
		assertEquals(0, insert.SetString(1, "alpha"));
		assertEquals(0, insert.Execute());

		PbjdbcCommand select = session.CreateCommand("select name from t", 1);
		assertEquals(0, select.Execute());
		PbjdbcRowSet rows = select.GetRowSet();
		assertEquals(1, rows.FetchNext());
		assertEquals("alpha", rows.GetColumnString(1));
		assertEquals(0, rows.FetchNext());
		assertEquals(0, session.EndSession());
	}
}
