/*
 * Tests PbjdbcSession on in-memory H2 databases and on test JCM caches. The helpers open a session
 * by database name, run one statement through a prepared command, and collect a single column of a
 * row set as strings. The tests cover each CreateSession form, sharing a connection by key,
 * transactions seen from a second session, metadata and key lists, the log stream and Jaguar cache
 * sessions. Sessions opened on the same H2 name see one database, which lives only while one of
 * its connections is open, so the order of EndSession calls matters where a test reuses a name.
 */
package com.sybase.powerbuilder.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PbjdbcSessionTest
{
	static final String DRIVER = "org.h2.Driver";

	static PbjdbcSession open(String db)
	{
		PbjdbcSession session = new PbjdbcSession();
		// "jdbc:h2:mem:" plus the name gives one in-memory database per name, so each test uses
		// its own name to stay apart from the others.
		assertEquals(0, session.CreateSession(DRIVER, "jdbc:h2:mem:" + db));
		return session;
	}

	static void exec(PbjdbcSession session, String sql)
	{
		assertEquals(0, session.CreateCommand(sql, 1).Execute());
	}

	static List<String> column(PbjdbcRowSet rows, String name) throws Exception
	{
		List<String> values = new ArrayList<String>();
		// FetchNext returns 1 while a row is current; the loop stops at 0 or any other value.
		while (rows.FetchNext() == 1)
			values.add(rows.GetColumnString(name));
		return values;
	}

	// J1
	@Test
	void createSessionInEachFormAndEndSession() throws Exception
	{
		// SetLoginTimeOut sets DriverManager's login timeout for the whole JVM, so the test puts
		// it back to 0 to keep it from reaching other tests.
		assertTrue(PbjdbcSessionBase.SetLoginTimeOut(7));
		assertEquals(7, DriverManager.getLoginTimeout());
		PbjdbcSessionBase.SetLoginTimeOut(0);

		PbjdbcSession plain = open("j1plain");
		Connection connection = plain.GetConnection();
		// With no user given the name reads as empty; with one, H2 stores it upper-cased, so bob
		// reads back as BOB.
		assertEquals("", plain.GetUserName());
		assertEquals(0, plain.EndSession());
		assertTrue(connection.isClosed());

		PbjdbcSession withUser = new PbjdbcSession();
		assertEquals(0, withUser.CreateSession(DRIVER, "jdbc:h2:mem:j1user", "bob", "pw"));
		assertEquals("BOB", withUser.GetUserName());
		assertEquals(0, withUser.EndSession());

		PbjdbcSession withProps = new PbjdbcSession();
		// The properties text is a list of "name=value;" pairs, and spaces around names and values
		// are trimmed, so " user = ann " logs in as ANN.
		assertEquals(0, withProps.CreateSession(DRIVER, "jdbc:h2:mem:j1props", " user = ann ; password=pw;"));
		assertEquals("ANN", withProps.GetUserName());
		// Each pair needs its ';': the password without one is not passed, so the login fails.
		PbjdbcSession unterminated = new PbjdbcSession();
		// j1props is still held open by withProps and its user ANN has password pw, so a login
		// without the password is refused with SQLState 28000; withProps is ended only after this
		// check.
		assertEquals(-1, unterminated.CreateSession(DRIVER, "jdbc:h2:mem:j1props", "user=ann;password=pw"));
		assertEquals("28000", unterminated.GetLastError().GetSQLState());
		assertEquals(0, withProps.EndSession());
	}

	@Test
	void createSessionFailsOnMissingDriverAndInsideTransactionServer()
	{
		PbjdbcSession session = new PbjdbcSession();
		// A driver class that cannot be loaded fails with code 1 and names the class; the session
		// stays unopened, so each later call that needs a connection reports code 2.
		assertEquals(-1, session.CreateSession("no.such.Driver", "jdbc:h2:mem:j1bad"));
		assertEquals(1, session.GetLastError().GetErrorCode());
		assertEquals("Could not load class no.such.Driver", session.GetLastError().GetError());
		assertNull(session.CreateCommand("select 1", 1));
		assertEquals(2, session.GetLastError().GetErrorCode());
		// nothing was opened, so there is nothing to close
		assertEquals(0, session.EndSession());
		assertNull(session.GetUserName());
		assertEquals(2, session.GetLastError().GetErrorCode());

		// A session made with sm_iJaguarCTS refuses the plain CreateSession and EndSession; such
		// sessions get their connections through CreateJaguarSession, as the tests below show.
		PbjdbcSession inServer = new PbjdbcSession(PbjdbcSession.sm_iJaguarCTS);
		assertEquals(-1, inServer.CreateSession(DRIVER, "jdbc:h2:mem:j1cts"));
		assertEquals(2, inServer.GetLastError().GetErrorCode());
		assertEquals(-1, inServer.EndSession());
	}

	// J2
	@Test
	void sharedConnectionIsTakenOnceAndLeftOpenBySharer() throws Exception
	{
		PbjdbcSession owner = open("j2");
		// GetJavaCnnObjKey identifies the owner's connection; another session passes it as text to
		// CreateSession to use the same Connection object.
		String key = String.valueOf(owner.GetJavaCnnObjKey());

		PbjdbcSession sharer = new PbjdbcSession();
		assertEquals(0, sharer.CreateSession(key));
		assertSame(owner.GetConnection(), sharer.GetConnection());
		// The sharer's EndSession leaves the shared connection open for its owner.
		assertEquals(0, sharer.EndSession());
		assertFalse(owner.GetConnection().isClosed());

		PbjdbcSession late = new PbjdbcSession();
		// A key can be taken only once, so a second sharer is refused with code 2.
		assertEquals(-1, late.CreateSession(key));
		assertEquals(2, late.GetLastError().GetErrorCode());
		assertEquals(0, owner.EndSession());
	}

	static int rowCount(PbjdbcSession session, String table) throws Exception
	{
		// Counts the table's rows through the given session, so writer and reader below each see
		// their own view of the data.
		PbjdbcCommand count = session.CreateCommand("select count(*) from " + table, 1);
		assertEquals(0, count.Execute());
		PbjdbcRowSet rows = count.GetRowSet();
		rows.FetchNext();
		return rows.GetColumnInt(1);
	}

	// J3
	@Test
	void transactionsAreSeenFromSecondSessionOnlyAfterCommit() throws Exception
	{
		PbjdbcSession writer = open("j3");
		// Both sessions open the same in-memory database j3 on separate connections.
		PbjdbcSession reader = open("j3");
		exec(writer, "create table t3 (n int)");

		// StartTransaction turns AutoCommit off, so the insert stays invisible to reader until it
		// is committed, and Rollback drops it.
		assertEquals(0, writer.StartTransaction());
		assertTrue(writer.CanCommit());
		exec(writer, "insert into t3 values (1)");
		assertEquals(0, rowCount(reader, "t3"));
		assertEquals(0, writer.Rollback());
		assertEquals(0, rowCount(writer, "t3"));

		// Rollback leaves AutoCommit off, so this insert waits for the Commit below, which returns
		// 0; only then does the reader count one row.
		exec(writer, "insert into t3 values (2)");
		assertEquals(0, writer.Commit());
		assertEquals(1, rowCount(reader, "t3"));
		// Commit turns AutoCommit back on, so a second Commit has nothing to commit.
		assertFalse(writer.CanCommit());
		assertEquals(-1, writer.Commit());
		assertEquals(1, writer.GetLastError().GetErrorCode());

		// The code "ts" selects TRANSACTION_SERIALIZABLE; an unknown code such as "XX" fails and
		// leaves the isolation as it was.
		assertEquals(0, writer.SetTransactionIsolation("ts"));
		assertEquals(Connection.TRANSACTION_SERIALIZABLE, writer.GetConnection().getTransactionIsolation());
		assertEquals(-1, writer.SetTransactionIsolation("XX"));
		assertEquals(Connection.TRANSACTION_SERIALIZABLE, writer.GetConnection().getTransactionIsolation());

		// GetCatalog returns the database name as H2 reports it, upper-cased.
		assertEquals("J3", writer.GetCatalog());
		assertEquals(0, writer.SetCatalog("J3"));
		writer.EndSession();
		reader.EndSession();
	}

	// J4
	@Test
	void metadataListsShowCreatedObjects() throws Exception
	{
		PbjdbcSession session = open("j4");
		exec(session, "create table items (id int primary key, name varchar(20))");
		exec(session, "create index items_name on items (name)");
		exec(session, "create alias to_bin for \"java.lang.Integer.toBinaryString\"");

		// Each list method returns a PbjdbcRowSet over the driver's metadata, so the column helper
		// reads its rows by the JDBC metadata column names such as TABLE_NAME.
		assertTrue(column(session.GetDatabaseList(), "TABLE_CAT").contains("J4"));
		assertEquals(List.of("ITEMS"), column(session.GetTableList(null, null, "ITEMS", null), "TABLE_NAME"));
		assertEquals(List.of("ID", "NAME"), column(session.GetColumnList(null, "ITEMS", null), "COLUMN_NAME"));
		assertTrue(column(session.GetIndexList(null, "ITEMS"), "INDEX_NAME").contains("ITEMS_NAME"));
		assertEquals(List.of("ID"), column(session.GetPrimaryKeys(null, "ITEMS"), "COLUMN_NAME"));
		assertEquals(List.of("TO_BIN"), column(session.GetProcedureList(null, "TO_BIN"), "PROCEDURE_NAME"));
		// H2 lists the alias's return value as RESULT and its one argument as P1.
		assertEquals(List.of("RESULT", "P1"), column(session.GetProcedureColumns(null, "TO_BIN"), "COLUMN_NAME"));
		session.EndSession();
	}

	// J5
	@Test
	void keyListsOfTablesWithForeignKey() throws Exception
	{
		PbjdbcSession session = open("j5");
		exec(session, "create table parent (id int primary key)");
		exec(session, "create table child (id int primary key, parent_id int references parent (id))");

		// The child's imported key points at PARENT through PARENT_ID, and the parent's exported
		// keys list CHILD.
		PbjdbcRowSet imported = session.GetImportedKeys(null, "CHILD");
		assertEquals(1, imported.FetchNext());
		assertEquals("PARENT", imported.GetColumnString("PKTABLE_NAME"));
		assertEquals("PARENT_ID", imported.GetColumnString("FKCOLUMN_NAME"));
		assertEquals(List.of("CHILD"), column(session.GetExportedKeys(null, "PARENT"), "FKTABLE_NAME"));
		session.EndSession();
	}

	@Test
	void listsNeedTableNameMetadataAndOwnUrl()
	{
		PbjdbcSession owner = open("j45");
		// The primary and imported key lists need a table name: with none they return null with
		// code 2.
		assertNull(owner.GetPrimaryKeys(null, null));
		assertEquals(2, owner.GetLastError().GetErrorCode());
		assertNull(owner.GetImportedKeys(null, null));
		assertEquals(2, owner.GetLastError().GetErrorCode());

		// A shared session has no URL to open the key lists' second connection from.
		PbjdbcSession sharer = new PbjdbcSession();
		assertEquals(0, sharer.CreateSession(String.valueOf(owner.GetJavaCnnObjKey())));
		assertNull(sharer.GetExportedKeys(null, "ANY"));
		assertNull(sharer.GetLastError());

		owner.EndSession();
		// After EndSession there is no metadata to read, so a list returns null with this error
		// text.
		assertNull(owner.GetTableList(null, null, null, null));
		assertEquals("Database Metadata is not available", owner.GetLastError().GetError());
	}

	// J11
	@Test
	void logStreamReceivesTraceOfFailingCommand(@TempDir Path dir) throws Exception
	{
		Path log = dir.resolve("jdbc.log");
		PbjdbcSession session = open("j11");
		PbjdbcCommand command = session.CreateCommand("select cast(? as int)", 1);
		command.SetString(1, "not a number");
		try
		{
			// SetLogStream opens the file as the log that trace lines go to, where the failing
			// Execute leaves its line; passing null in the finally block ends the logging, as
			// DriverManager's log is shared by the whole JVM.
			assertEquals(0, session.SetLogStream(log.toString()));
			assertEquals(-1, command.Execute());
		}
		finally
		{
			session.SetLogStream(null);
		}
		assertTrue(Files.readString(log).contains("Java PbjdbcCommand::Execute SQLException thrown"));

		// A directory cannot be opened as a log file, so SetLogStream fails with code 1.
		assertEquals(-1, session.SetLogStream(dir.toString()));
		assertEquals(1, session.GetLastError().GetErrorCode());
		session.EndSession();
	}

	// J12
	@Test
	void jaguarSessionTakesReleasesAndDropsCachedConnection() throws Exception
	{
		// The property defines a JCM cache named j12session over its own in-memory database.
		System.setProperty("jcm.cache.j12session.url", "jdbc:h2:mem:j12session");
		PbjdbcSession first = new PbjdbcSession(PbjdbcSession.sm_iJaguarCTS);
		// The first argument names the cache, and JAG_CM_WAIT here and JAG_CM_NOWAIT below are the
		// cache options passed along with the request.
		assertEquals(0, first.CreateJaguarSession("j12session", "", "", "JAG_CM_WAIT", "false"));
		Connection connection = first.GetConnection();
		// Ending with no option returns the connection to the cache still open, so the second
		// session gets the same one back; JAG_CM_DROP then closes it.
		assertEquals(0, first.EndJaguarSession(null));
		assertFalse(connection.isClosed());

		PbjdbcSession second = new PbjdbcSession(PbjdbcSession.sm_iJaguarCTS);
		assertEquals(0, second.CreateJaguarSession("j12session", "", "", "JAG_CM_NOWAIT", "false"));
		assertSame(connection, second.GetConnection());
		assertEquals(0, second.EndJaguarSession("JAG_CM_DROP"));
		assertTrue(connection.isClosed());
	}

	@Test
	void jaguarSessionByProfileOrProxyAndItsRefusals()
	{
		System.setProperty("jcm.cache.j12profile.url", "jdbc:h2:mem:j12profile");
		// The profile value pairs with the "sa" and "secret" arguments given below, so byProfile
		// finds this cache without a cache name.
		System.setProperty("jcm.cache.j12profile.profile", "sa/secret/");
		PbjdbcSession byProfile = new PbjdbcSession(PbjdbcSession.sm_iJaguarCTS);
		// no cache name: the cache is found by profile
		assertEquals(0, byProfile.CreateJaguarSession(null, "sa", "secret", null, "false"));

		System.setProperty("jcm.cache.j12proxy.url", "jdbc:h2:mem:j12proxy");
		PbjdbcSession byProxy = new PbjdbcSession(PbjdbcSession.sm_iJaguarCTS);
		// The six-argument form takes an extra name before the last argument, and the session then
		// reports that name as its user, upper-cased to CAROL.
		assertEquals(0, byProxy.CreateJaguarSession("j12proxy", "", "", null, "carol", "false"));
		assertEquals("CAROL", byProxy.GetUserName());

		PbjdbcSession unknown = new PbjdbcSession(PbjdbcSession.sm_iJaguarCTS);
		// An unknown cache fails with code 1 and the failed lookup step in the text; with no cache
		// found, EndJaguarSession fails as well.
		assertEquals(-1, unknown.CreateJaguarSession("j12none", "", "", null, "false"));
		assertEquals(1, unknown.GetLastError().GetErrorCode());
		assertEquals("InvocationTargetException: On getCacheByName.\nUnknown connection cache: j12none",
			unknown.GetLastError().GetError());
		assertEquals(-1, unknown.EndJaguarSession(null));
		assertEquals("No Jaguar Cache found", unknown.GetLastError().GetError());

		PbjdbcSession plain = new PbjdbcSession();
		// A session not made with sm_iJaguarCTS refuses CreateJaguarSession with code 2.
		assertEquals(-1, plain.CreateJaguarSession("j12profile", "", "", null, "false"));
		assertEquals(2, plain.GetLastError().GetErrorCode());
		// Dropping the connections closes them rather than leaving them in their caches.
		assertEquals(0, byProfile.EndJaguarSession("JAG_CM_DROP"));
		assertEquals(0, byProxy.EndJaguarSession("JAG_CM_DROP"));
	}
}
