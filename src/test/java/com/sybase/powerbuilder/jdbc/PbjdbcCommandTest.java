/*
 * Exercises PbjdbcCommand against in-memory H2 databases opened through the PbjdbcSessionTest
 * helpers. It covers binding parameters of many types and reading them back, plain commands, calls
 * refused for the command's kind, polled asynchronous execution and OUT parameters of a stored
 * procedure. CreateCommand's second argument picks the kind: 1 gives a prepared command with ?
 * parameters, 2 a callable one that may register OUT parameters. The no-argument form gives a
 * plain command that takes its SQL text at Execute. Failures return -1 and leave their detail in
 * GetLastError, where code 2 appears whenever a call does not fit the command's kind or state.
 */
package com.sybase.powerbuilder.jdbc;

import static com.sybase.powerbuilder.jdbc.PbjdbcSessionTest.exec;
import static com.sybase.powerbuilder.jdbc.PbjdbcSessionTest.open;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;

import org.h2.tools.SimpleResultSet;
import org.junit.jupiter.api.Test;

public class PbjdbcCommandTest
{
	// J6
	@Test
	void boundParametersOfSeveralTypesAreStoredAndSelected() throws Exception
	{
		PbjdbcSession session = open("j6");
		exec(session, "create table t6 (i int, l bigint, sh smallint, d double, f real, dec decimal(10,4),"
			+ " s varchar(20), dt date, tm time(3), ts timestamp(3), b varbinary(4), c clob, n varchar(5))");
		PbjdbcCommand insert = session.CreateCommand("insert into t6 values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 1);
		assertEquals(0, insert.SetInt(1, 7));
		// 1L << 40 is 1099511627776, the value expected back in column 2; it lies beyond int
		// range, so it shows the bigint path keeps the full long.
		assertEquals(0, insert.SetLong(2, 1L << 40));
		assertEquals(0, insert.SetShort(3, (short) 3));
		assertEquals(0, insert.SetDouble(4, 2.5));
		assertEquals(0, insert.SetFloat(5, 1.5f));
		assertEquals(0, insert.SetDecimal(6, "12.3456"));
		assertEquals(0, insert.SetString(7, "text"));
		// SetDate takes a zero-based month, so month 1 comes back as the second month in the
		// expected string.
		assertEquals(0, insert.SetDate(8, 2024, 1, 29));
		// The last argument is in millionths of a second: 250000 becomes the .25 fraction of the
		// time column, and 123000 in the next call becomes .123.
		assertEquals(0, insert.SetTime(9, 13, 14, 15, 250000));
		assertEquals(0, insert.SetTimestamp(10, 2024, 11, 31, 23, 59, 58, 123000));
		assertEquals(0, insert.SetBinary(11, new byte[] {1, 2}));
		// The third argument is the clob text's length, 9 for "long text".
		assertEquals(0, insert.SetClob(12, "long text", 9));
		// A SQL NULL in this varchar column reads back through GetColumnString as the empty
		// string, the last expected value.
		assertEquals(0, insert.SetNull(13, Types.VARCHAR));
		assertEquals(0, insert.Execute());
		assertEquals(1, insert.GetAffectedRows());

		PbjdbcCommand select = session.CreateCommand("select * from t6 where i = ?", 1);
		assertEquals(0, select.SetInt(1, 7));
		assertEquals(0, select.Execute());
		PbjdbcRowSet rows = select.GetRowSet();
		assertEquals(1, rows.FetchNext());
		// The binary column has null here and is checked through its byte stream after the loop
		// instead.
		String[] expected = {"7", "1099511627776", "3", "2.5", "1.5", "12.3456", "text", "2024-02-29",
			"13:14:15.25", "2024-12-31 23:59:58.123", null, "long text", ""};
		for (int i = 0; i < expected.length; i++)
			if (expected[i] != null)
				assertEquals(expected[i], rows.GetColumnString(i + 1));
		assertArrayEquals(new byte[] {1, 2}, rows.GetBinaryStream(11).readAllBytes());
		// A query changes no rows, so its affected-row count is 0, and its single result leaves
		// GetNextRowSet with nothing more to return.
		assertEquals(0, select.GetAffectedRows());
		assertNull(select.GetNextRowSet());
		assertEquals(0, select.CloseStatement());
		session.EndSession();
	}

	@Test
	void plainCommandRunsTwoTextsAroundReset() throws Exception
	{
		PbjdbcSession session = open("j6plain");
		PbjdbcCommand plain = session.CreateCommand();
		// A plain command receives its SQL text with each Execute; Reset between the two runs lets
		// the same command take a second text.
		assertEquals(0, plain.Execute("select 'first' as v"));
		assertEquals(List.of("first"), PbjdbcSessionTest.column(plain.GetRowSet(), "V"));
		assertEquals(0, plain.Reset());
		assertEquals(0, plain.Execute("select 'second' as v"));
		assertEquals(List.of("second"), PbjdbcSessionTest.column(plain.GetRowSet(), "V"));
		assertEquals(0, plain.CloseStatement());
		session.EndSession();
	}

	@Test
	void commandsRefuseCallsOfTheWrongKind() throws Exception
	{
		PbjdbcSession session = open("j6wrong");
		PbjdbcCommand plain = session.CreateCommand();
		// A plain command has no parameters to bind, and its no-argument Execute has no text to
		// run, so both return -1 with code 2.
		assertEquals(-1, plain.SetInt(1, 1));
		assertEquals(2, plain.GetLastError().GetErrorCode());
		assertEquals(-1, plain.Execute());
		assertEquals(2, plain.GetLastError().GetErrorCode());

		PbjdbcCommand prepared = session.CreateCommand("select cast(? as int)", 1);
		// The prepared command refuses each call meant for another kind: a text given at Execute,
		// Reset, and RegisterOutParameter, which needs a callable command.
		assertEquals(-1, prepared.Execute("select 1"));
		assertEquals(-1, prepared.Reset());
		assertEquals(-1, prepared.RegisterOutParameter(1, Types.INTEGER));
		// GetParmInt has no OUT parameter to read on a prepared command and throws rather than
		// returning -1; GetLastError then holds code 2.
		assertThrows(NullPointerException.class, () -> prepared.GetParmInt(1));
		assertEquals(2, prepared.GetLastError().GetErrorCode());

		prepared.SetString(1, "x");
		// The string "x" cannot be cast to int, so the execution fails inside H2 and GetLastError
		// carries H2's SQLState 22018.
		assertEquals(-1, prepared.Execute());
		assertEquals("22018", prepared.GetLastError().GetSQLState());
		// After a failed execution there is no row set, and asking for one replaces the SQL error
		// with code 2.
		assertNull(prepared.GetRowSet());
		assertEquals(2, prepared.GetLastError().GetErrorCode());
		session.EndSession();
	}

	// J7
	@Test
	void asyncExecuteIsPolledUntilDone() throws Exception
	{
		PbjdbcSession session = open("j7");
		PbjdbcCommand query = session.CreateCommand("select x from system_range(1, 3)", 1);
		// Cancel before any execution has nothing to stop and is refused.
		assertEquals(-1, query.Cancel());
		assertEquals(2, query.GetLastError().GetErrorCode());

		// PeekExecuteAsync returns 1 while the run is in progress, then 0 for success or -1 for
		// failure; after a finished run has been peeked, a further peek returns -1.
		assertEquals(0, query.ExecuteAsync(10));
		int state;
		while ((state = query.PeekExecuteAsync()) == 1)
			Thread.sleep(5);
		assertEquals(0, state);
		assertEquals(3, PbjdbcSessionTest.column(query.GetRowSet(), "X").size());
		assertEquals(-1, query.PeekExecuteAsync());

		PbjdbcCommand failing = session.CreateCommand("select cast(? as int)", 1);
		failing.SetString(1, "x");
		assertEquals(0, failing.ExecuteAsync(10));
		while ((state = failing.PeekExecuteAsync()) == 1)
			Thread.sleep(5);
		// A failing asynchronous run ends with -1 and leaves the same cast error in GetLastError
		// as a synchronous run would.
		assertEquals(-1, state);
		assertEquals("22018", failing.GetLastError().GetSQLState());
		session.EndSession();
	}

	// An H2 procedure hands its OUT parameters back as the columns of one row: OUT parameter n reads
	// column n.
	public static ResultSet outParms(int n, String s)
	{
		// With n = 21 the row holds DOUBLED 42 and a STAMP whose year is 2003 plus n; s passes
		// through as TEXT, and is null when the caller binds NULL.
		SimpleResultSet row = new SimpleResultSet();
		row.addColumn("DOUBLED", Types.INTEGER, 10, 0);
		row.addColumn("STAMP", Types.TIMESTAMP, 23, 3);
		row.addColumn("TEXT", Types.VARCHAR, 10, 0);
		row.addRow(n * 2, Timestamp.valueOf((2003 + n) + "-03-05 06:07:08.25"), s);
		return row;
	}

	// J8
	@Test
	void storedProcedureOutParametersAndDateParts() throws Exception
	{
		PbjdbcSession session = open("j8");
		// The alias points H2 at outParms by this class's name, so the procedure runs inside the
		// test's JVM.
		exec(session, "create alias out_parms for \"" + getClass().getName() + ".outParms\"");
		PbjdbcCommand call = session.CreateCommand("{? = call out_parms(?, ?)}", 2);
		// Parameter 1 is the {? = ...} result, and 2 and 3 are the procedure's arguments; each of
		// those is both set as input and registered as OUT, so parameter n reads column n of the
		// returned row.
		assertEquals(0, call.RegisterOutParameter(1, Types.INTEGER));
		assertEquals(0, call.SetInt(2, 21));
		assertEquals(0, call.RegisterOutParameter(2, Types.TIMESTAMP));
		assertEquals(0, call.SetNull(3, Types.VARCHAR));
		assertEquals(0, call.RegisterOutParameter(3, Types.VARCHAR));
		assertEquals(0, call.Execute());

		assertEquals(42, call.GetParmInt(1));
		assertEquals(42L, call.GetParmLong(1));
		assertEquals("42", call.GetParmDecimal(1));
		// GetMonth is zero-based, so the stamp's third month reads as 2, and GetMillisecond gives
		// the .25 fraction in millionths of a second, 250000.
		assertEquals(2024, call.GetYear(2, Types.TIMESTAMP));
		assertEquals(2, call.GetMonth(2, Types.TIMESTAMP));
		assertEquals(5, call.GetDay(2, Types.TIMESTAMP));
		assertEquals(6, call.GetHour(2, Types.TIMESTAMP));
		assertEquals(7, call.GetMinute(2, Types.TIMESTAMP));
		assertEquals(8, call.GetSecond(2, Types.TIMESTAMP));
		assertEquals(250000, call.GetMillisecond(2, Types.TIMESTAMP));
		// The TEXT column carries the NULL bound to parameter 3, which reads as the empty string
		// with WasNull true.
		assertEquals("", call.GetParmString(3));
		assertTrue(call.WasNull());

		// The date part getters take the column's SQL type as their second argument and throw for
		// a type that is not a date or time, recording the error text checked next.
		assertThrows(SQLException.class, () -> call.GetYear(1, Types.INTEGER));
		assertEquals("Not a time column.", call.GetLastError().GetSQLError());
		// run again with another input: the date parts are the second run's, each of its own parameter
		assertEquals(0, call.SetInt(2, 22));
		assertEquals(0, call.SetString(3, "1999-12-31"));
		assertEquals(0, call.Execute());
		// With n = 22 the stamp's year is one later than in the first run, and parameter 3 now
		// returns the bound text, read as a DATE.
		assertEquals(2025, call.GetYear(2, Types.TIMESTAMP));
		assertEquals(1999, call.GetYear(3, Types.DATE));
		assertEquals(2, call.GetMonth(2, Types.TIMESTAMP));
		assertEquals(31, call.GetDay(3, Types.DATE));
		session.EndSession();
	}
}
