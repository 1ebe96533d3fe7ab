/*
 * Wraps one JDBC Statement for a caller that works with int status codes: most operations return 0
 * or -1 and leave the failure in a PbjdbcError read through GetLastError, while the OUT-parameter
 * readers throw instead. A command is built around a plain, prepared or callable statement.
 * Parameters are bound with the Set methods and OUT parameters registered, then Execute,
 * Execute(String) or ExecuteAsync with PeekExecuteAsync runs it. The first result lands in
 * m_ResultSet or m_UpdateCount, where GetRowSet and GetAffectedRows take it, and GetNextRowSet
 * walks the later results or the registered cursor parameters in index order. Date and time parts
 * of OUT values are read through one shared Calendar that caches a single parameter's value until
 * the next execute.
 */
package com.sybase.powerbuilder.jdbc;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;

public class PbjdbcCommand
{
	/**
	 * Statement kinds held in m_StatementType. sm_Empty is a plain Statement that only
	 * Execute(String) runs and only Reset accepts; every Set method and Execute() reject it.
	 * sm_Prepared allows binding and Execute(), and sm_Callable adds OUT registration and reads.
	 */
	public static final int sm_Empty = 0;
	public static final int sm_Prepared = 1;
	public static final int sm_Callable = 2;

	/**
	 * SQL text given to the constructor or to Execute(String). Execute(String) passes it to the
	 * driver, Reset clears it, and nothing else here reads it.
	 */
	protected String m_szCommand;
	protected int m_StatementType;
	/**
	 * Latest ResultSet not yet handed out. GetRowSet and GetNextRowSet wrap it in a PbjdbcRowSet
	 * and set it back to null, so each ResultSet is given out only once.
	 */
	protected Statement m_Statement;
	protected ResultSet m_ResultSet;
	/**
	 * Row count of the latest result. It is null when the latest result was a ResultSet or nothing
	 * has run, and GetAffectedRows reports that as 0.
	 */
	protected Integer m_UpdateCount;
	/**
	 * Scratch Calendar in the default time zone. The Set date and time methods build values in it,
	 * and the Get date-part methods keep the last fetched OUT value in it, so both groups share
	 * this one object.
	 */
	protected Calendar m_Calendar;
	/**
	 * Keyed by the parameter index as a String. The value "null" records that the OUT parameter
	 * was SQL NULL. Any other value records that m_Calendar was loaded from that parameter.
	 * Execute and ExecuteAsync empty it, so each parameter is fetched from the statement once a run.
	 */
	protected Hashtable m_Hashtable;
	// the parameter whose date parts PrepareCalendarFor last readied m_Calendar for
	int m_iCalendarParm;
	/**
	 * Most operations reset this on entry and set it on failure, so it usually describes only the
	 * latest call; GetLastError returns it as is.
	 */
	protected PbjdbcError m_Error;

	/**
	 * Worker thread and result holder of a run started by ExecuteAsync. Both stay non-null until
	 * PeekExecuteAsync sees the run finish or Cancel succeeds, and Cancel refuses to act without
	 * the thread.
	 */
	PbjdbcExecuteThread m_ExecThread;
	PbjdbcExecuteThreadResult m_ExecResult;
	/**
	 * Reflective handle to the driver's getCursor(int). ExecuteForOracleCursor looks it up, and
	 * GetNextRowSet reuses it for the remaining cursors.
	 */
	Method m_mthdCursor;
	/**
	 * Cursors not yet read in the current run. Execute reloads it from m_iCursorsRegistered, and
	 * each successful cursor read lowers it by one.
	 */
	int m_iTotalCursors;
	/**
	 * Parameter index of the next cursor to read. It only ever moves up by one, so cursor
	 * parameters are read as consecutive indices starting at m_iFirstCursor.
	 */
	int m_iCurrentCursor;
	// the cursor OUT parameters as registered: their count and first index, from which each
	// Execute starts again
	int m_iCursorsRegistered;
	int m_iFirstCursor;
	
	/**
	 * Leaves m_Statement null, so every binding and execute call returns -1 until a subclass fills
	 * m_Statement and m_StatementType.
	 */
	protected PbjdbcCommand()
	{
		m_szCommand = null;
		m_StatementType = sm_Empty;
		m_Statement = null;
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Calendar = Calendar.getInstance();
		m_Error = null;
		m_mthdCursor = null;
		m_iTotalCursors = 0;
		m_iCurrentCursor = 0;
		m_Hashtable = new Hashtable();
	}

	/**
	 * Wraps a plain Statement as sm_Empty. SQL is supplied later through Execute(String), and the
	 * Set and Execute() methods refuse this command.
	 */
	public PbjdbcCommand(Statement statement)
	{
		m_szCommand = null;
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Calendar = Calendar.getInstance();
		m_Error = null;

		m_StatementType = sm_Empty;
		m_Statement = statement;
		m_mthdCursor = null;
		m_iTotalCursors = 0;
		m_iCurrentCursor = 0;
		m_Hashtable = new Hashtable();
	}

	/**
	 * statementType states what m_Statement really is. The Set methods cast to PreparedStatement,
	 * and the out-parameter methods cast to CallableStatement, based on this value.
	 */
	public PbjdbcCommand(String szCommand, int statementType, Statement statement)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Calendar = Calendar.getInstance();
		m_Error = null;

		m_szCommand = szCommand;
		m_StatementType = statementType;
		m_Statement = statement;
		m_mthdCursor = null;
		m_iTotalCursors = 0;
		m_iCurrentCursor = 0;
		m_Hashtable = new Hashtable();
	}

	/**
	 * Closes the pending ResultSet, if any, before the statement. A ResultSet already handed to a
	 * PbjdbcRowSet is not touched here.
	 */
	public int CloseStatement()
	{
		try
		{
			if (m_ResultSet != null)
			{
				m_ResultSet.close();
				m_ResultSet = null;
			}

			// m_Statement keeps its reference after closing. As JDBC specifies, closing a
			// Statement also closes its current ResultSet.
			m_Statement.close();
			
			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::CloseStatement SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}
	
	/**
	 * Binds a decimal given as text, so no precision is lost through a double. For example,
	 * "12345.6789" binds exactly that value. Text that BigDecimal cannot parse throws
	 * NumberFormatException, which returns -1 with the error recorded.
	 */
	public int SetDecimal(int column, String parm)
	{
		// Binding drops the references to any previous result without closing them, so GetRowSet
		// and GetAffectedRows see nothing until the next execute. Every setter below starts the
		// same way.
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		// sm_Empty means a plain Statement, which has no parameters. Prepared and callable
		// commands both pass, and the PreparedStatement cast below works for both because
		// CallableStatement extends PreparedStatement.
		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDecimal Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			java.math.BigDecimal big = new java.math.BigDecimal(parm);
			((PreparedStatement)m_Statement).setBigDecimal(column, big);
			
			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDecimal SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
		catch (NumberFormatException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDecimal NumberFormatException thrown");
			// A parse failure has no SQLState, so the error is built from a code and the exception
			// text rather than from an SQLException.
			m_Error = new PbjdbcError(999, e.toString());

			return -1;
		}
	}
	
	/**
	 * Binds a decimal with explicit precision and scale through a four-argument setBigDecimal
	 * found by reflection, so this class needs no compile-time link to that driver. For example,
	 * parm "12.50" with precision 10 and scale 2 passes BigDecimal 12.50, 10 and 2 to that method
	 * on m_Statement.
	 */
	public int SetASEDecimal(int column, String parm, int iPrecision, int iScale) 
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDecimal Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			java.math.BigDecimal big = new java.math.BigDecimal(parm);
			
			// When the driver class is absent, Class.forName throws ClassNotFoundException. That
			// case, a missing method, and a statement of another class all land in the catch below
			// and return -1.
			Class classSybCallableStatement = Class.forName("com.sybase.jdbcx.SybCallableStatement");
			Method mthdSetBigDecimal;
			Class [] mthdArguments = new Class[4];
			mthdArguments[0] = Integer.TYPE;
			// bigDecimalClass is filled on first use and reused afterwards. classForName turns a
			// lookup failure into NoClassDefFoundError, an Error that the catch (Exception) below
			// does not take.
			mthdArguments[1] = (bigDecimalClass == null) ? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass;
			mthdArguments[2] = Integer.TYPE;
			mthdArguments[3] = Integer.TYPE;
			mthdSetBigDecimal = classSybCallableStatement.getMethod("setBigDecimal", mthdArguments);
			Object[] objArguments = new Object[4];
			objArguments[0] = new Integer(column);
			objArguments[1] = big;
			objArguments[2] = new Integer(iPrecision);
			objArguments[3] = new Integer(iScale);
			// A driver SQLException arrives wrapped in InvocationTargetException. It is therefore
			// recorded through the generic catch with the exception text, and its SQLState is not
			// traced.
			mthdSetBigDecimal.invoke(m_Statement, objArguments);
			
			return 0;
		}
		catch (Exception e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDecimal Exception thrown");
			m_Error = new PbjdbcError(999, e.toString());
			
			return -1;
		}
	}
	
	/**
	 * column is the 1-based JDBC parameter index. An index with no matching parameter marker is
	 * reported by the driver as SQLException and comes back as -1.
	 */
	public int SetString(int column, String parm)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetString Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			((PreparedStatement)m_Statement).setString(column, parm);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetString SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	/**
	 * Binds a binary floating value, so a decimal fraction such as 0.1 may not be exact;
	 * SetDecimal binds from text and keeps every digit.
	 */
	public int SetDouble(int column, double parm)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDouble Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			((PreparedStatement)m_Statement).setDouble(column, parm);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDouble SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	public int SetFloat(int column, float parm)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetFloat Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			((PreparedStatement)m_Statement).setFloat(column, parm);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetFloat SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	public int SetLong(int column, long parm)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetLong Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			((PreparedStatement)m_Statement).setLong(column, parm);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetLong SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	public int SetInt(int column, int parm)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetInt Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			((PreparedStatement)m_Statement).setInt(column, parm);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetInt SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	public int SetShort(int column, short parm)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetShort Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			((PreparedStatement)m_Statement).setShort(column, parm);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetShort SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}
	
	/**
	 * month is 0-based, as Calendar.set takes it: 0 is January and 11 is December. The result is
	 * midnight of that day in the default time zone.
	 */
	public int SetDate(int column, int year, int month, int day)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDate Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			
			return -1;
		}
		
		try
		{
			// clear() zeroes the hour, minute, second and millisecond fields, which is why the
			// Date falls on midnight. It also overwrites whatever the Get date-part methods had
			// loaded into this shared Calendar.
			m_Calendar.clear();
			m_Calendar.set(year, month, day);
			Date date = new Date(m_Calendar.getTime().getTime());
			
			((PreparedStatement)m_Statement).setDate(column, date);
			
			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDate SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			
			m_Error = new PbjdbcError(e);
			
			return -1;
		}
	}
	
	/**
	 * The time of day is placed on year 1970, month 0, day 1 as set here, in the default time
	 * zone, so only the time part carries meaning.
	 */
	public int SetTime(int column, int hour, int minute, int second, int millisecond)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTime Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			m_Calendar.clear();
			m_Calendar.set(1970, 0, 1, hour, minute, second);
			// millisecond is divided by 1000 before it becomes the Calendar's millisecond field:
			// 250000 yields 250, and any value under 1000 yields 0. Zero or negative input skips
			// the set and keeps the 0 left by clear().
			if ( millisecond > 0 )
				m_Calendar.set(Calendar.MILLISECOND, millisecond / 1000);
			Time time = new Time(m_Calendar.getTime().getTime());

			((PreparedStatement)m_Statement).setTime(column, time);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTime SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	/**
	 * Takes the full year and a 0-based month, as SetDate does; the instant is computed in the
	 * default time zone.
	 */
	public int SetTimestamp(int column, int year, int month, int day, int hour, int minute, int second, int fraction)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTimestamp Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			m_Calendar.clear();
			m_Calendar.set(year, month, day, hour, minute, second);
			// fraction is divided by 1000 as well: 123456 gives 123 ms, and the remaining 456 is
			// dropped, because the Timestamp is built from whole milliseconds.
			if ( fraction != 0 )
				m_Calendar.set(Calendar.MILLISECOND, fraction / 1000);
			Timestamp timestamp = new Timestamp(m_Calendar.getTime().getTime());

			((PreparedStatement)m_Statement).setTimestamp(column, timestamp);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTimestamp SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	/**
	 * Uses the deprecated Time(int, int, int) constructor, which places the time on the epoch day
	 * in local time with no milliseconds. On success the method returns after the try block.
	 */
	public int SetTime(int parmnum, int hour, int minute, int second)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if((m_Statement == null) ||
		   (m_StatementType == sm_Empty))
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTime Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}

		try
		{
			Time time = new Time(hour, minute, second);
			((PreparedStatement)m_Statement).setTime(parmnum, time);
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTime SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}

		return 0;
	}

	public int SetTimestamp(int parmnum, int year, int month, int day, int hour, int min, int sec)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if((m_Statement == null) ||
		   (m_StatementType == sm_Empty))
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTimestamp Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}

		try
		{
			// The deprecated Timestamp constructor takes the year minus 1900 and a 0-based month,
			// so 123 here means 1900 + 123. The eight-argument SetTimestamp takes the full year
			// instead, and nanos here are 0.
			Timestamp tstmp = new Timestamp(year, month, day, hour, min, sec, 0);
			((PreparedStatement)m_Statement).setTimestamp(parmnum, tstmp);
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTimestamp SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}

		return 0;
	}

	/**
	 * length is the byte count taken from parm. JDBC lets the driver read the stream as needed up
	 * to the point the statement runs, so parm has to stay open until Execute.
	 */
	public int SetBinaryStream(int column, InputStream parm, int length)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetBinaryStream Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			((PreparedStatement)m_Statement).setBinaryStream(column, parm, length);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetBinaryStream SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	/**
	 * Works like SetBinaryStream, but the bytes are read as ASCII characters for a character
	 * column.
	 */
	public int SetAsciiStream(int column, InputStream parm, int length)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetAsciiStream Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			((PreparedStatement)m_Statement).setAsciiStream(column, parm, length);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetAsciiStream SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

    //using StringReader to stream out long string
	public int SetClob(int column, String value, int length)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetClob Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
            // The whole String is wrapped in a StringReader, and length characters are offered to
            // setCharacterStream. A long value therefore goes through the streaming path rather
            // than setString.
            StringReader reader = new StringReader(value);
            ((PreparedStatement)m_Statement).setCharacterStream(column, reader, length);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetClob SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	/**
	 * Binds the byte array in one piece through setBytes, unlike SetBinaryStream, which streams a
	 * given length.
	 */
	public int SetBinary(int column, byte[] parm)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetBinary Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}

		try 
		{
			((PreparedStatement)m_Statement).setBytes(column, parm);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetBinary SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}
	
	/**
	 * JDBC requires the SQL type of a NULL parameter, so the caller passes a java.sql.Types
	 * constant along with the index.
	 */
	public int SetNull(int column, int java_sql_Types)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetNull Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");

			return -1;
		}
		
		try
		{
			((PreparedStatement)m_Statement).setNull(column, java_sql_Types);
			
			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetNull SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			
			m_Error = new PbjdbcError(e);
			
			return -1;
		}
	}
	
	/**
	 * Registers a cursor OUT parameter and counts it for the cursor path of Execute. Only the
	 * first registration sets the start index; later ones raise the counts. For example, calls for
	 * indices 3 and 4 leave first and current at 3 and two cursors counted.
	 */
	public int RegisterOutCursor(int column, int java_sql_Types)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter Can only register cursor on Callable Statement");
			m_Error = new PbjdbcError(2, "Can only register curosr on Callable Statement.");

			return -1;
		}

		try
		{
			((CallableStatement)m_Statement).registerOutParameter(column, java_sql_Types);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutCurosr SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
	
			m_Error = new PbjdbcError(e);
	
			return -1;
		}

		// 0 means unset because JDBC parameter indices start at 1. The counts change only after
		// the driver has accepted the registration.
		if (m_iCurrentCursor == 0) m_iCurrentCursor = column;
		m_iTotalCursors++;
		if (m_iFirstCursor == 0) m_iFirstCursor = column;
		m_iCursorsRegistered++;
		
		return 0;
	}
	
	/**
	 * Registers an ordinary OUT parameter. Unlike RegisterOutCursor it leaves the cursor counts
	 * alone, so Execute takes the plain path unless cursors are also registered.
	 */
	public int RegisterOutParameter(int column, int java_sql_Types)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter Can only register outparm on Callable Statement");
			m_Error = new PbjdbcError(2, "Can only register outparm on Callable Statement.");

			return -1;
		}

		try
		{
			((CallableStatement)m_Statement).registerOutParameter(column, java_sql_Types);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	/**
	 * JDBC specifies this scale form for NUMERIC and DECIMAL OUT parameters; scale is the number
	 * of digits to the right of the decimal point.
	 */
	public int RegisterOutParameter(int column, int java_sql_Types, int scale)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter Can only register outparm on Callable Statement");
			m_Error = new PbjdbcError(2, "Can only register outparm on Callable Statement.");

			return -1;
		}

		try
		{
			((CallableStatement)m_Statement).registerOutParameter(column, java_sql_Types, scale);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	/**
	 * The OUT getters report misuse and failure by throwing rather than by return codes. A missing
	 * or non-callable statement gives NullPointerException, and a driver error is rethrown, both
	 * with m_Error set. As JDBC specifies, a SQL NULL comes back as 0, which only WasNull tells
	 * apart.
	 */
	public long GetParmLong(int nParm) throws NullPointerException, SQLException
	{
		m_Error = null;
		long result = 0;

		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmLong No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}

		try
		{
			result = ((CallableStatement)m_Statement).getLong(nParm);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmLong SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}

	public int GetParmInt(int nParm) throws NullPointerException, SQLException
	{
		m_Error = null;
		int result = 0;

		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmInt No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}

		try
		{
			result = ((CallableStatement)m_Statement).getInt(nParm);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmInt SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}

	public short GetParmShort(int nParm) throws NullPointerException, SQLException
	{
		m_Error = null;
		short result = 0;

		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmShort No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}

		try
		{
			result = ((CallableStatement)m_Statement).getShort(nParm);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmShort SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}

	public float GetParmFloat(int nParm) throws NullPointerException, SQLException
	{
		m_Error = null;
		float result = 0;

		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmFloat No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}

		try
		{
			result = ((CallableStatement)m_Statement).getFloat(nParm);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmFloat SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}

	public double GetParmDouble(int nParm) throws NullPointerException, SQLException
	{
		m_Error = null;
		double result = 0;

		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDouble No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}

		try
		{
			result = ((CallableStatement)m_Statement).getDouble(nParm);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDouble SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}

	public String GetParmString(int nParm) throws NullPointerException, SQLException
	{
		m_Error = null;
		String result = null;

		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmString No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}

		try
		{
			result = ((CallableStatement)m_Statement).getString(nParm);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmString SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		// A SQL NULL becomes an empty String, so the caller never receives null. WasNull, called
		// right after, still tells NULL apart from an empty value.
		if (result == null) result = new String("");

		return result;
	}

	/**
	 * The value comes back as BigDecimal.toString text, so 12.50 stays "12.50" with its scale. A
	 * NULL gives an empty String.
	 */
	public String GetParmDecimal(int nParm) throws NullPointerException, SQLException
	{
		m_Error = null;
		BigDecimal bigDecimal = null;
		String result = null;

		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDecimal No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}

		try
		{
			bigDecimal = ((CallableStatement)m_Statement).getBigDecimal(nParm);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDecimal SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		if (bigDecimal != null)
			result = bigDecimal.toString();
		else
			result = new String("");

		return result;
	}

	/**
	 * Calls the deprecated getBigDecimal(int, int), whose second argument is the scale of the
	 * result, so sqltype reaches the driver as that scale.
	 */
	public String GetParmDecimal(int index, int sqltype)
		throws NullPointerException, SQLException
	{
		m_Error = null;
		BigDecimal bigDecimal = null;
		String string = null;

		if((m_Statement == null) ||
		   (m_StatementType != sm_Callable))
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDecimal No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}

		try
		{
			bigDecimal = ((CallableStatement)m_Statement).getBigDecimal(index, sqltype);
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDecimal SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}

		if (bigDecimal != null)
		{
			string = bigDecimal.toString();
		}
		else
		{
			string = new String("");
		}

		return string;
	}

	/**
	 * m_Calendar holds one parameter at a time: when it was loaded for another parameter than
	 * nParm, nParm's load mark is dropped so that nParm is fetched again.
	 */
	private void PrepareCalendarFor(int nParm)
	{
		// Example: after parameter 2 and then 5 are read, a call for 2 finds m_iCalendarParm at 5,
		// removes "2" and fetches 2 again. A later read of 5 likewise removes "5".
		if (m_iCalendarParm != nParm)
			m_Hashtable.remove(String.valueOf(nParm));
		m_iCalendarParm = nParm;
	}

	/**
	 * The first Get-date-part call for a parameter fetches the value into m_Calendar and marks it
	 * in m_Hashtable. Later calls for the same parameter, such as GetMonth and GetDay, read from
	 * the Calendar without going back to the driver. A NULL value makes every part return 0.
	 * Reading another parameter's part in between fetches the value again.
	 */
	public short GetYear(int nParm, int java_sql_Types) throws NullPointerException, SQLException
	{
		m_Error = null;
		short result = 0;
		
		if ((m_Statement == null) || (m_StatementType != sm_Callable))
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetYear No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(nParm);
			// A missing key means nParm's value is not in m_Calendar. It is then fetched with the
			// JDBC getter that matches java_sql_Types.
			if ( !m_Hashtable.containsKey( String.valueOf(nParm) ) )
			{
				switch ( java_sql_Types )
				{
					case java.sql.Types.DATE:
					{
						Date date = ((CallableStatement)m_Statement).getDate(nParm);
						// if date is NULL, then set it in the hashtable, return 0
						if ( date == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(date);
						break;
					}
					case java.sql.Types.TIME:
					{
						Time time = ((CallableStatement)m_Statement).getTime(nParm);
						// if time is NULL, then set it in the hashtable, return 0
						if ( time == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(time);
						break;
					}
					case java.sql.Types.TIMESTAMP:
					{
						Timestamp timestamp = ((CallableStatement)m_Statement).getTimestamp(nParm);
						// if timestamp is NULL, then set it in the hashtable, return 0
						if ( timestamp == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						
						// Timestamp keeps its sub-second part in nanos: 250000000 nanos give 250
						// milliseconds.
						int nMilliSeconds = timestamp.getNanos() / 1000000;
						
						m_Calendar.clear();
						m_Calendar.setTime(timestamp);
						
						// restore the milliseconds from the nanos if setTime lost them
						if ( m_Calendar.get( Calendar.MILLISECOND ) == 0 && nMilliSeconds > 0)
							m_Calendar.set( Calendar.MILLISECOND, nMilliSeconds );
							
						break;
					}
					default:
					{
						PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetYear Not a time column");
						m_Error = new PbjdbcError(2, "Not a time column.");
						// Any other type constant becomes SQLException. The catch below traces it
						// and replaces the PbjdbcError set just above with one built from this
						// exception.
						throw new SQLException("Not a time column.");
					}
				}
				// for DATE, TIME and TIMESTAMP share the same code
				m_Hashtable.put( String.valueOf(nParm), String.valueOf(nParm) );
			}
			
			// The key is always present here, so only the "null" mark decides the result: 0 for a
			// NULL value, otherwise the Calendar year, which fits a short.
			result = m_Hashtable.containsKey( String.valueOf(nParm) ) && ((String)m_Hashtable.get(String.valueOf(nParm))).equals("null") ? 
					(short)0 : (short)m_Calendar.get(Calendar.YEAR);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetYear SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}
	
	/**
	 * Returns Calendar.MONTH, which is 0-based: 0 for January up to 11 for December. This matches
	 * the month argument of SetDate and fits a byte.
	 */
	public byte GetMonth(int nParm, int java_sql_Types) throws NullPointerException, SQLException
	{
		m_Error = null;
		byte result = 0;
		
		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMonth No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(nParm);
			if ( !m_Hashtable.containsKey( String.valueOf(nParm) ) )
			{
				switch ( java_sql_Types )
				{
					case java.sql.Types.DATE:
					{
						Date date = ((CallableStatement)m_Statement).getDate(nParm);
						// if date is NULL, then set it in the hashtable, return 0
						if ( date == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(date);
						break;
					}
					case java.sql.Types.TIME:
					{
						Time time = ((CallableStatement)m_Statement).getTime(nParm);
						// if time is NULL, then set it in the hashtable, return 0
						if ( time == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(time);
						break;
					}
					case java.sql.Types.TIMESTAMP:
					{
						Timestamp timestamp = ((CallableStatement)m_Statement).getTimestamp(nParm);
						// if timestamp is NULL, then set it in the hashtable, return 0
						if ( timestamp == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(timestamp);
						break;
					}
					default:
					{
						PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMonth Not a time column");
						m_Error = new PbjdbcError(2, "Not a time column.");
						throw new SQLException("Not a time column.");
					}
				}
				// for DATE, TIME and TIMESTAMP share the same code
				m_Hashtable.put( String.valueOf(nParm), String.valueOf(nParm) );
			}
			
			result = m_Hashtable.containsKey( String.valueOf(nParm) ) && ((String)m_Hashtable.get(String.valueOf(nParm))).equals("null") ? 
					(byte)0 : (byte)m_Calendar.get(Calendar.MONTH);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMonth SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}
	
	/**
	 * Returns Calendar.DATE, the day of the month from 1 to 31, so a result of 0 comes only from a
	 * NULL value.
	 */
	public byte GetDay(int nParm, int java_sql_Types) throws NullPointerException, SQLException
	{
		m_Error = null;
		byte result = 0;
		
		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetDay No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(nParm);
			if ( !m_Hashtable.containsKey( String.valueOf(nParm) ) )
			{
				switch ( java_sql_Types )
				{
					case java.sql.Types.DATE:
					{
						Date date = ((CallableStatement)m_Statement).getDate(nParm);
						// if date is NULL, then set it in the hashtable, return 0
						if ( date == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(date);
						break;
					}
					case java.sql.Types.TIME:
					{
						Time time = ((CallableStatement)m_Statement).getTime(nParm);
						// if time is NULL, then set it in the hashtable, return 0
						if ( time == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(time);
						break;
					}
					case java.sql.Types.TIMESTAMP:
					{
						Timestamp timestamp = ((CallableStatement)m_Statement).getTimestamp(nParm);
						// if timestamp is NULL, then set it in the hashtable, return 0
						if ( timestamp == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(timestamp);
						break;
					}
					default:
					{
						PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetDay Not a time column");
						m_Error = new PbjdbcError(2, "Not a time column.");
						throw new SQLException("Not a time column.");
					}
				}
				// for DATE, TIME and TIMESTAMP share the same code
				m_Hashtable.put( String.valueOf(nParm), String.valueOf(nParm) );
			}
			
			result = m_Hashtable.containsKey( String.valueOf(nParm) ) && ((String)m_Hashtable.get(String.valueOf(nParm))).equals("null") ? 
					(byte)0 : (byte)m_Calendar.get(Calendar.DATE);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetDay SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}
	
	/**
	 * HOUR_OF_DAY runs from 0 to 23 in the default time zone, so 0 is both midnight and the NULL
	 * result.
	 */
	public byte GetHour(int nParm, int java_sql_Types) throws NullPointerException, SQLException
	{
		m_Error = null;
		byte result = 0;
		
		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetHour No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(nParm);
			if ( !m_Hashtable.containsKey( String.valueOf(nParm) ) )
			{
				switch ( java_sql_Types )
				{
					case java.sql.Types.DATE:
					{
						Date date = ((CallableStatement)m_Statement).getDate(nParm);
						// if date is NULL, then set it in the hashtable, return 0
						if ( date == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(date);
						break;
					}
					case java.sql.Types.TIME:
					{
						Time time = ((CallableStatement)m_Statement).getTime(nParm);
						// if time is NULL, then set it in the hashtable, return 0
						if ( time == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(time);
						break;
					}
					case java.sql.Types.TIMESTAMP:
					{
						Timestamp timestamp = ((CallableStatement)m_Statement).getTimestamp(nParm);
						// if timestamp is NULL, then set it in the hashtable, return 0
						if ( timestamp == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}

						// Because of this restore, a later GetMillisecond for the same parameter
						// also sees the milliseconds when GetHour loads the value first.
						int nMilliSeconds = timestamp.getNanos() / 1000000;

						m_Calendar.clear();
						m_Calendar.setTime(timestamp);

						// restore the milliseconds from the nanos if setTime lost them
						if ( m_Calendar.get( Calendar.MILLISECOND ) == 0 && nMilliSeconds > 0 )
							m_Calendar.set( Calendar.MILLISECOND, nMilliSeconds );
							
						break;
					}
					default:
					{
						PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetHour Not a time column");
						m_Error = new PbjdbcError(2, "Not a time column.");
						throw new SQLException("Not a time column.");
					}
				}
				// for DATE, TIME and TIMESTAMP share the same code
				m_Hashtable.put( String.valueOf(nParm), String.valueOf(nParm) );
			}
			
			result = m_Hashtable.containsKey( String.valueOf(nParm) ) && ((String)m_Hashtable.get(String.valueOf(nParm))).equals("null")	? 
					(byte)0 : (byte)m_Calendar.get(Calendar.HOUR_OF_DAY);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetHour SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}
	
	/**
	 * Reads Calendar.MINUTE, 0 to 59, from the same one-parameter cache as the other date parts.
	 */
	public byte GetMinute(int nParm, int java_sql_Types) throws NullPointerException, SQLException
	{
		m_Error = null;
		byte result = 0;
		
		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMinute No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(nParm);
			if ( !m_Hashtable.containsKey( String.valueOf(nParm) ) )
			{
				switch ( java_sql_Types )
				{
					case java.sql.Types.DATE:
					{
						Date date = ((CallableStatement)m_Statement).getDate(nParm);
						// if date is NULL, then set it in the hashtable, return 0
						if ( date == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(date);
						break;
					}
					case java.sql.Types.TIME:
					{
						Time time = ((CallableStatement)m_Statement).getTime(nParm);
						// if time is NULL, then set it in the hashtable, return 0
						if ( time == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(time);
						break;
					}
					case java.sql.Types.TIMESTAMP:
					{
						Timestamp timestamp = ((CallableStatement)m_Statement).getTimestamp(nParm);
						// if timestamp is NULL, then set it in the hashtable, return 0
						if ( timestamp == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(timestamp);
						break;
					}
					default:
					{
						PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMinute Not a time column");
						m_Error = new PbjdbcError(2, "Not a time column.");
						throw new SQLException("Not a time column.");
					}
				}
				// for DATE, TIME and TIMESTAMP share the same code
				m_Hashtable.put( String.valueOf(nParm), String.valueOf(nParm) );
			}
			
			result = m_Hashtable.containsKey( String.valueOf(nParm) ) && ((String)m_Hashtable.get(String.valueOf(nParm))).equals("null")	? 
					(byte)0 : (byte)m_Calendar.get(Calendar.MINUTE);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMinute SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}

	/**
	 * Reads Calendar.SECOND, 0 to 59. Whole seconds only; the sub-second part is read through
	 * GetMillisecond.
	 */
	public byte GetSecond(int nParm, int java_sql_Types) throws NullPointerException, SQLException
	{
		m_Error = null;
		byte result = 0;
		
		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(nParm);
			if ( !m_Hashtable.containsKey( String.valueOf( nParm ) ) )
			{
				switch ( java_sql_Types )
				{
					case java.sql.Types.DATE:
					{
						Date date = ((CallableStatement)m_Statement).getDate(nParm);
						// if date is NULL, then set it in the hashtable, return 0
						if ( date == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(date);
						break;
					}
					case java.sql.Types.TIME:
					{
						Time time = ((CallableStatement)m_Statement).getTime(nParm);
						// if time is NULL, then set it in the hashtable, return 0
						if ( time == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(time);
						break;
					}
					case java.sql.Types.TIMESTAMP:
					{
						Timestamp timestamp = ((CallableStatement)m_Statement).getTimestamp(nParm);
						// if timestamp is NULL, then set it in the hashtable, return 0
						if ( timestamp == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(timestamp);
						break;
					}
					default:
					{
						PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond Not a time column");
						m_Error = new PbjdbcError(2, "Not a time column.");
						throw new SQLException("Not a time column.");
					}
				}
				// for DATE, TIME and TIMESTAMP share the same code
				m_Hashtable.put( String.valueOf(nParm), String.valueOf(nParm) );
			}
			
			result = m_Hashtable.containsKey( String.valueOf(nParm) ) && ((String)m_Hashtable.get(String.valueOf(nParm))).equals("null")	? 
					(byte)0 : (byte)m_Calendar.get(Calendar.SECOND);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}
	

	/**
	 * Returns microseconds: a value 250 ms past the second gives 250000, the unit that SetTime and
	 * SetTimestamp divide by 1000 on input. For TIMESTAMP, the milliseconds come from setTime
	 * here, or from the restored nanos when GetYear or GetHour loaded this parameter first.
	 */
	public int GetMillisecond(int nParm, int java_sql_Types) throws NullPointerException, SQLException
	{
		m_Error = null;
		int result = 0;
		
		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(nParm);
			if ( !m_Hashtable.containsKey( String.valueOf( nParm ) ) )
			{
				switch ( java_sql_Types )
				{
					case java.sql.Types.DATE:
					{
						Date date = ((CallableStatement)m_Statement).getDate(nParm);
						// if date is NULL, then set it in the hashtable, return 0
						if ( date == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(date);
						break;
					}
					case java.sql.Types.TIME:
					{
						Time time = ((CallableStatement)m_Statement).getTime(nParm);
						// if time is NULL, then set it in the hashtable, return 0
						if ( time == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(time);
						break;
					}
					case java.sql.Types.TIMESTAMP:
					{
						Timestamp timestamp = ((CallableStatement)m_Statement).getTimestamp(nParm);
						// if timestamp is NULL, then set it in the hashtable, return 0
						if ( timestamp == null )
						{
							m_Hashtable.put( String.valueOf(nParm), "null" );
							return 0;
						}
						m_Calendar.clear();
						m_Calendar.setTime(timestamp);
						break;
					}
					default:
					{
						PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond Not a time column");
						m_Error = new PbjdbcError(2, "Not a time column.");
						throw new SQLException("Not a time column.");
					}
				}
				// for DATE, TIME and TIMESTAMP share the same code
				m_Hashtable.put( String.valueOf(nParm), String.valueOf(nParm) );
			}
			
			// The result is at most 999 * 1000 = 999000.
			result = m_Hashtable.containsKey( String.valueOf(nParm) ) && ((String)m_Hashtable.get(String.valueOf(nParm))).equals("null")	? 
					0 : m_Calendar.get(Calendar.MILLISECOND) * 1000;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}

		return result;
	}

	/**
	 * Passes through CallableStatement.wasNull, which reports on the last value read from the
	 * statement, so it must follow the GetParm call it should describe. Date-part calls served
	 * from m_Calendar read nothing, so after them it still reports the earlier read.
	 */
	public boolean WasNull() throws NullPointerException, SQLException
	{
		m_Error = null;
		boolean bResult = false;

		if ((m_Statement == null) || (m_StatementType != sm_Callable) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::WasNull No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}

		try
		{
			bResult = ((CallableStatement)m_Statement).wasNull();
		}
		catch (SQLException e)
		{
			m_Error = new PbjdbcError(e);
			throw e;
		}

		return bResult;
	}

	/**
	 * Runs a prepared or callable statement. With cursor OUT parameters registered it takes the
	 * cursor path; otherwise it stores the ResultSet or the update count of the first result.
	 */
	public int Execute()
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		// Clearing the date-part marks makes every Get date-part call fetch again from this run's
		// values.
		m_Hashtable.clear();
		// The cursor counters restart from the registration, so running the statement again walks
		// the same cursor indices from the first.
		m_iTotalCursors = m_iCursorsRegistered;
		m_iCurrentCursor = m_iFirstCursor;

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute Cannot execute an empty statement");
			m_Error = new PbjdbcError(2, "Cannot execute an empty statement.");

			return -1;
		}
		
		if (m_iTotalCursors > 0)
		{
			// Any registered cursor sends the run to ExecuteForOracleCursor, which executes the
			// statement itself, so the plain execute below is skipped.
			return ExecuteForOracleCursor();
		}

		try 
		{
			// execute() returning true means the first result is a ResultSet; false means an
			// update count. Later results are reached through GetNextRowSet.
			if (true == ((PreparedStatement)m_Statement).execute())
				m_ResultSet = m_Statement.getResultSet();
			else
				m_UpdateCount = new Integer(m_Statement.getUpdateCount());

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}

	/**
	 * Only an sm_Empty command takes SQL text here; prepared and callable ones return -1.
	 * Date-part marks and cursor counters are left as they are on this path.
	 */
	public int Execute(String szCommand)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if ((m_Statement == null) || (m_StatementType != sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute Cannot reassign a prepared statement");
			m_Error = new PbjdbcError(2, "Cannot reassign a prepared statement.");

			return -1;
		}

		m_szCommand = szCommand;

		try 
		{
			// The results are stored exactly as in Execute(), and GetNextRowSet continues from
			// them.
			if (true == m_Statement.execute(m_szCommand))
				m_ResultSet = m_Statement.getResultSet();
			else
				m_UpdateCount = new Integer(m_Statement.getUpdateCount());

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
	}
	
	/**
	 * Executes the callable statement and opens its first cursor OUT parameter through the
	 * driver's getCursor(int), found by reflection on a class loaded by name. The Method is kept
	 * for GetNextRowSet. With cursors at 3 and 4, this reads 3 and leaves one cursor remaining
	 * with index 4 next.
	 */
	public int ExecuteForOracleCursor()
	{
		try 
		{
			((CallableStatement)m_Statement).execute();
			// A missing driver class, a missing method, or a statement of another class ends in
			// the Exception catch, recorded with the exception text.
			Class classOracleCallableStatement = Class.forName("oracle.jdbc.OracleCallableStatement");
			Class [] mthdArguments = new Class[1];
			mthdArguments[0] = Integer.TYPE;
			m_mthdCursor = classOracleCallableStatement.getMethod("getCursor", mthdArguments);
			Object[] objArguments = new Object [1];
			objArguments[0] = new Integer(m_iCurrentCursor);
			// A driver failure inside getCursor arrives as InvocationTargetException, so the
			// SQLException catch only ever sees failures of execute().
			m_ResultSet = (ResultSet)m_mthdCursor.invoke(m_Statement, objArguments);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute for Oracle Cursor SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}
		catch (Exception e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute for Oracle Cursor Exception thrown");
			m_Error = new PbjdbcError(1, e.toString());

			return -1;
		}
		// The counters move only after a successful read, so a failed run leaves the cursor still
		// counted.
		m_iTotalCursors--;
		m_iCurrentCursor++;
		
		return 0;
	}
	
	/**
	 * Hands the statement, cast to PreparedStatement, to a PbjdbcExecuteThread and returns 0 at
	 * once; the caller polls PeekExecuteAsync or calls Cancel. This path clears the date-part
	 * marks but neither resets the cursor counters nor takes the cursor path.
	 */
	public int ExecuteAsync(int iTimeoutSeconds)
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		m_Hashtable.clear();

		if ((m_Statement == null) || (m_StatementType == sm_Empty) )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute Cannot execute an empty statement");
			m_Error = new PbjdbcError(2, "Cannot execute an empty statement.");

			return -1;
		}

		try
		{
			// setQueryTimeout stays on the statement, so later synchronous Execute calls keep this
			// limit as well. In JDBC, 0 means no limit.
			m_Statement.setQueryTimeout(iTimeoutSeconds);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::ExecuteAsync/setQueryTimeout SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}

		// A fresh result holder is created for each run and shared with the thread;
		// PeekExecuteAsync reads the outcome from it.
		m_ExecResult = new PbjdbcExecuteThreadResult();
		m_ExecThread = new PbjdbcExecuteThread((PreparedStatement)m_Statement, m_ExecResult);
		m_ExecThread.start();

		return 0;
	}

	/**
	 * Returns 1 while the run is pending, 0 once its ResultSet or update count has been moved into
	 * this command, and -1 on failure or when no run is active. A finished run clears m_ExecResult
	 * and m_ExecThread, so peeking again afterwards returns -1 with a not-executing error.
	 */
	public int PeekExecuteAsync()
	{
		int iReturnValue = 0;

		if (m_ExecResult == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::PeekExecuteAsync Not executing asynchronously");
			m_Error = new PbjdbcError(2, "Not executing asynchronously.");

			return -1;
		}

		int iExecState = m_ExecResult.GetExecState();
		
		if (iExecState == PbjdbcExecuteThreadResult.sm_Pending)
		{
			// still executing
			iReturnValue = 1;
		}
		else if (iExecState == PbjdbcExecuteThreadResult.sm_ResultSet)
		{
			// The ResultSet moves from the holder into m_ResultSet for GetRowSet, and then the
			// holder and thread are dropped.
			m_ResultSet = m_ExecResult.GetResultSet();
			m_ExecResult = null;
			m_ExecThread = null;
		}
		else if (iExecState == PbjdbcExecuteThreadResult.sm_Updated)
		{
			m_UpdateCount = m_ExecResult.GetUpdateCount();
			m_ExecResult = null;
			m_ExecThread = null;
		}
		else // exception or unknown state
		{
			// Any state other than pending, ResultSet or updated counts as failure, and the error
			// is taken from the holder.
			m_Error = m_ExecResult.GetError();
			m_ExecResult = null;
			m_ExecThread = null;

			iReturnValue = -1;
		}

		return iReturnValue;
	}
	
	/**
	 * Only a run started by ExecuteAsync can be cancelled. If the driver rejects the cancel, the
	 * thread and holder are kept, so PeekExecuteAsync can still collect the outcome.
	 */
	public int Cancel()
	{
		if ((m_Statement == null) || (m_ExecThread == null))
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Cancel No Statement or ExecThread");
			m_Error = new PbjdbcError(2, "No Statement or ExecThread.");
			
			return -1;
		}
		
		try
		{
			m_Statement.cancel();
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Cancel SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);

			return -1;
		}

		// The worker thread is only interrupted after the driver has accepted the cancel.
		m_ExecThread.interrupt();
		// Dropping the holder means a later PeekExecuteAsync returns -1 rather than the cancelled
		// run's outcome.
		m_ExecResult = null;
		m_ExecThread = null;
		
		return 0;
	}

	/**
	 * Hands out the ResultSet stored by Execute or PeekExecuteAsync exactly once: the field is
	 * cleared, so a second call returns null with an error. After an update-count result there is
	 * no ResultSet, and this also returns null.
	 */
	public PbjdbcRowSet GetRowSet()
	{
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetRowSet No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet. The command did not produce any ResultSet.");

			return null;
		}

		PbjdbcRowSet rowSet = new PbjdbcRowSet(m_ResultSet);
		m_ResultSet = null;

		return rowSet;
	}

	public PbjdbcRowSet GetNextRowSet() throws NullPointerException, SQLException
	{
		/*****************************************************
		SYNTAX: public PbjdbcRowSet GetNextRowSet() throws NullPointerException, SQLException

		Return values:
			PbjdbcRowSet	One RowSet object.
			null	        - No more RowSet
		*****************************************************/
		int iUpdateCount = 0;
		boolean bHasResultSet = false;

		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if (m_Statement == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetNextRowSet No statement");
			m_Error = new PbjdbcError(2, "No statement.");
			throw new NullPointerException();
		}

		// While cursors remain, the next cursor index is read; when none are registered, the
		// driver's result chain is walked instead. With cursors at 3 and 4, after Execute the
		// total is 1 and the index 4. This call then reads 4, leaving total 0 and index 5, and the
		// next call returns null at the check below.
		if (m_iTotalCursors <= 0)
		{
			if (m_iTotalCursors == 0 && m_iCurrentCursor > 0) return null; //no more result for Oracle Cursor
		
			try
			{
				do // skip update counts until a ResultSet or the end of the results
				{
			        // As JDBC specifies, getMoreResults closes any ResultSet the statement still
			        // has open from the previous result. The previous rowset must therefore be
			        // read through before this call.
			        bHasResultSet = m_Statement.getMoreResults();
		
					if (!bHasResultSet)
					{
						try {iUpdateCount = m_Statement.getUpdateCount();}
						catch (SQLException xe)
						{
							PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetNextRowSet SQLException thrown");
							PbjdbcTrace.TraceMessage("------->SQLState = " + xe.getSQLState());
							PbjdbcTrace.TraceMessage("------->ErrorCode = " + xe.getErrorCode());
							PbjdbcTrace.TraceMessage("------->Message = " + xe.getMessage());

							// a failing getUpdateCount ends the loop as if there were no more results
							iUpdateCount = -1;
						}
		
						// A count of -1 with no ResultSet is the JDBC end of results. Each count
						// of 0 or more is kept in m_UpdateCount and the loop moves on, so a count
						// of 5 followed by a ResultSet returns that ResultSet with m_UpdateCount
						// left at 5.
						if (iUpdateCount >= 0)
						{
							m_UpdateCount = new Integer(iUpdateCount);
						}
					}
				} while ( !(bHasResultSet || iUpdateCount < 0 ) );


				if (bHasResultSet)
				{ // We have a ResultSet
					m_ResultSet = m_Statement.getResultSet();
				}
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetNextRowSet SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

				m_Error = new PbjdbcError(e);
				throw e;
			}
		}
		else	
		{
	        // Reads the next cursor through the Method cached by ExecuteForOracleCursor. If that
	        // call fails, m_Error records it and SQLException is thrown, as on the other path.
	        try 
			{
				// m_mthdCursor comes from ExecuteForOracleCursor. Before that has run it is null,
				// and the call ends in the catch below.
				Object [] objArguments = new Object [1];
				objArguments[0] = new Integer(m_iCurrentCursor);
				m_ResultSet = (ResultSet)m_mthdCursor.invoke(m_Statement, objArguments);
				bHasResultSet = true;
				m_iTotalCursors--;
				m_iCurrentCursor++;
			}
			catch (Exception e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Fetch next result from Oracle Cursor Exception thrown");
				m_Error = new PbjdbcError(1, e.toString());
				throw new SQLException(e.toString());
			}
		}
		
		if (bHasResultSet)
		{
			PbjdbcRowSet rowset = new PbjdbcRowSet(m_ResultSet);
			m_ResultSet = null;

			return rowset;
		}
		else
		{	// Returning null without receiving an exception 
			// means no more ResultSets
			return null;
		}
	}

	/**
	 * 0 is returned both for a real count of zero and when the latest result was a ResultSet or
	 * nothing has run, so the value alone does not tell these cases apart.
	 */
	public int GetAffectedRows()
	{
		m_Error = null;

		if (m_UpdateCount == null)
			return 0;
		else
			return m_UpdateCount.intValue();
	}

	public int GetStatementType()
	{
		return m_StatementType;
	}

	/**
	 * Only a plain sm_Empty command can be reused. Prepared and callable ones return -1 and keep
	 * their state, and pending results are dropped without being closed.
	 */
	public int Reset()
	{
		if (m_StatementType != sm_Empty)
			return -1;

		m_szCommand = null;
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		return 0;
	}

	public PbjdbcError GetLastError()
	{
		return m_Error;
	}
	
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so the lookup can sit inside an
	 * expression without a checked exception.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ce)
		{
			throw new NoClassDefFoundError(ce.getMessage());
		}
	}

	/**
	 * Cached Class object for BigDecimal, filled by SetASEDecimal on first use and shared by all
	 * instances.
	 */
	static Class bigDecimalClass;

}
