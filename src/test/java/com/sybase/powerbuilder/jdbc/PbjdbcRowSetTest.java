/*
 * Checks PbjdbcRowSet's getters on one-row results from in-memory H2: column metadata, each typed
 * getter by index and by name, date and time parts, blob, clob and binary streams, and how NULLs,
 * unknown columns and wrong column types are reported. The query helper runs the SQL through a
 * prepared command and returns its row set, so each test calls FetchNext, which returns 1 for a
 * row and 0 at the end, before reading values.
 */
package com.sybase.powerbuilder.jdbc;

import static com.sybase.powerbuilder.jdbc.PbjdbcSessionTest.exec;
import static com.sybase.powerbuilder.jdbc.PbjdbcSessionTest.open;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.sql.Types;

import org.junit.jupiter.api.Test;

class PbjdbcRowSetTest
{
	static PbjdbcRowSet query(PbjdbcSession session, String sql)
	{
		PbjdbcCommand command = session.CreateCommand(sql, 1);
		assertEquals(0, command.Execute());
		return command.GetRowSet();
	}

	// J10
	@Test
	void everyGetterKindReadsOneRow() throws Exception
	{
		PbjdbcSession session = open("j10");
		exec(session, "create table t10 (id int auto_increment primary key, l bigint, sh smallint, by tinyint,"
			+ " f real, d double, bo boolean, s varchar(10), dt date, tm time, ts timestamp(3), bl blob,"
			+ " cl clob, bin varbinary(3), n int)");
		exec(session, "insert into t10 (l, sh, by, f, d, bo, s, dt, tm, ts, bl, cl, bin, n) values (40000000000,"
			+ " 300, 9, 1.5, 2.25, true, 'text', date '2024-02-29', time '13:14:15',"
			+ " timestamp '2023-12-31 23:59:58.123', x'010203', 'clob text', x'0a0b', null)");
		PbjdbcRowSet rows = query(session, "select * from t10");

		assertEquals(15, rows.GetColumnCount());
		assertEquals("L", rows.GetColumnName(2));
		assertEquals(Types.BIGINT, rows.GetColumnType(2));
		assertEquals("CHARACTER VARYING", rows.GetColumnTypeName(8));
		assertEquals(10, rows.GetColumnLength("S"));
		assertEquals(3, rows.GetScale(11));
		// H2 reports a precision of 64 for the BIGINT column; the key column is not nullable (0)
		// while L is (1).
		assertEquals(64, rows.GetPrecision(2));
		assertEquals(0, rows.IsNullable(1));
		assertEquals(1, rows.IsNullable(2));
		assertEquals(1, rows.IsAutoIncrement(1));

		assertEquals(1, rows.FetchNext());
		assertEquals(1, rows.GetColumnInt("ID"));
		assertEquals(40000000000L, rows.GetColumnLong("L"));
		assertEquals(300, rows.GetColumnShort("SH"));
		// Columns are reachable by 1-based index or by name; the tinyint is read here by index 4.
		assertEquals(9, rows.GetColumnByte(4));
		assertEquals(1.5f, rows.GetColumnFloat("F"));
		assertEquals(2.25, rows.GetColumnDouble("D"));
		assertTrue(rows.GetColumnBoolean("BO"));
		assertEquals("text", rows.GetColumnString("S"));
		// The ascii stream yields the value's bytes, which match "text".getBytes().
		assertArrayEquals("text".getBytes(), rows.GetAsciiStream("S").readAllBytes());

		assertEquals(2024, rows.GetYear(9));
		// GetMonth is zero-based, so the second month reads as 1, while the day, hour, minute and
		// second getters return their parts as they are.
		assertEquals(1, rows.GetMonth(9));
		assertEquals(29, rows.GetDay(9));
		assertEquals(13, rows.GetHour(10));
		assertEquals(14, rows.GetMinute(10));
		assertEquals(15, rows.GetSecond(10));
		// The timestamp column is read with GetYear1 for its year; its twelfth month reads as 11
		// and its .123 fraction as 123000 millionths of a second.
		assertEquals(2023, rows.GetYear1(11));
		assertEquals(11, rows.GetMonth(11));
		assertEquals(123000, rows.GetMillisecond(11));
		// back to the first date column after another one was read
		assertEquals(29, rows.GetDay(9));

		// each blob column reads its own value
		assertEquals(3, rows.GetBlobLength(12));
		assertArrayEquals(new byte[] {1, 2, 3}, rows.GetBlobStream(12).readAllBytes());
		// GetBlobLength also reads the varbinary column, whose two bytes give 2.
		assertEquals(2, rows.GetBlobLength(14));
		assertArrayEquals(new byte[] {1, 2, 3}, rows.GetBlobStream(12).readAllBytes());
		assertEquals("clob text", rows.GetClob(13, 100));
		assertArrayEquals(new byte[] {10, 11}, rows.GetBinaryStream("BIN").readAllBytes());
		// The NULL int reads as 0 and, below, the same NULL column read as a string gives the
		// empty string; WasNull tells both from real values.
		assertEquals(0, rows.GetColumnInt("N"));
		assertTrue(rows.WasNull());
		assertEquals("", rows.GetColumnString(15));
		assertTrue(rows.WasNull());
		// The single row has been read, so the next fetch returns 0.
		assertEquals(0, rows.FetchNext());
		session.EndSession();
	}

	@Test
	void gettersReportMissingColumnsWrongTypesAndNullDates() throws Exception
	{
		PbjdbcSession session = open("j10errors");
		// One row with a string, a NULL date, a number and a NULL blob, so each failure case reads
		// either a column that exists or a name chosen to be missing.
		PbjdbcRowSet rows = query(session, "select 'abcdef' as s, cast(null as date) as dt, 5 as n, cast(null as blob) as b");
		assertEquals(1, rows.FetchNext());

		// GetYear on a varchar column throws with the SQL error text checked next; an unknown
		// column name throws with SQLState 42S22.
		assertThrows(SQLException.class, () -> rows.GetYear(1));
		assertEquals("Not a time column.", rows.GetLastError().GetSQLError());
		assertThrows(SQLException.class, () -> rows.GetColumnInt("NOPE"));
		assertEquals("42S22", rows.GetLastError().GetSQLState());
		// FIXED_PREC_SCALE is not a column of this row, yet it reads as false with no error
		// recorded, unlike NOPE above.
		assertFalse(rows.GetColumnBoolean("FIXED_PREC_SCALE"));
		assertNull(rows.GetLastError());

		// A NULL date gives 0 for each part instead of throwing.
		assertEquals(0, rows.GetYear(2));
		assertEquals(0, rows.GetDay(2));
		// The second argument caps the clob text's length: 4 cuts "abcdef" to "abcd".
		assertEquals("abcd", rows.GetClob(1, 4));
		// a NULL blob has no stream and no length
		assertNull(rows.GetBlobStream(4));
		assertEquals(0, rows.GetBlobLength(4));
		session.EndSession();
	}
}
