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
import java.sql.Types;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Wraps one JDBC Statement and holds the state of the last call on it. Methods return 0 for
 * success and -1 for failure, or throw, and leave the details in m_Error for GetLastError. Most
 * calls clear m_Error first, so the error must be read before the next call.
 */
public class PbjdbcCommand {
	/**
	 * With sm_Empty the statement is a plain Statement run by Execute(String). Only it may take
	 * new SQL text, and only it can be Reset. The other two types need prebound parameters and the
	 * no-argument Execute.
	 */
	public static final int sm_Empty = 0;
	public static final int sm_Prepared = 1;
	public static final int sm_Callable = 2;

	protected String m_szCommand;
	protected int m_StatementType;
	protected Statement m_Statement;
	protected ResultSet m_ResultSet;
	protected Integer m_UpdateCount;
	protected Calendar m_Calendar;
	/**
	 * Caches the columns whose date/time out parameter has already been read. The key is the
	 * parameter index as a string. The value is the same string, or "null" when the database
	 * returned SQL NULL.
	 */
	protected Hashtable m_Hashtable;
	protected PbjdbcError m_Error;
	
	PbjdbcExecuteThread m_ExecThread;
	PbjdbcExecuteThreadResult m_ExecResult;
	Method m_mthdCursor;
	/**
	 * RegisterOutCursor increments this once per cursor. Each result set taken from a cursor
	 * decrements it. A value above zero sends Execute down the getCursor path.
	 */
	int m_iTotalCursors;	// Oracle multiple cursor
	/**
	 * Index of the next cursor out parameter to fetch. RegisterOutCursor sets it to the first
	 * registered index, and each fetch adds one. The cursor parameters are therefore read as
	 * consecutive indices from that first one.
	 */
	int m_iCurrentCursor;	// Oracle multiple cursor

	/**
	 * All three constructors give the same defaults. Each command owns its own Calendar and cache,
	 * so commands do not share date/time state.
	 */
	protected PbjdbcCommand() {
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

	public PbjdbcCommand(Statement stmt) {
		m_szCommand = null;
		m_StatementType = sm_Empty;
		m_Statement = stmt;
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Calendar = Calendar.getInstance();
		m_Error = null;
		m_mthdCursor = null;
		m_iTotalCursors = 0;
		m_iCurrentCursor = 0;
		m_Hashtable = new Hashtable();
	}

	public PbjdbcCommand(String szCommand, int StatementType, Statement stmt) {
		m_szCommand = szCommand;
		m_StatementType = StatementType;
		m_Statement = stmt;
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
	 * Closes any pending result set before the statement. A result set already handed to a
	 * PbjdbcRowSet has been set to null here and is not closed.
	 */
	public int CloseStatement() {
		try {
			// close result set
			if (m_ResultSet != null) {
				// If this close throws, the statement below stays open and m_ResultSet keeps its
				// reference.
				m_ResultSet.close();
				m_ResultSet = null;
			}
			
			// close statement
			m_Statement.close();
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::CloseStatement SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		return 0;
	}

	/**
	 * Every setter first clears the previous result, update count and error. It then rejects a
	 * command that has no statement or is of type sm_Empty, because only prepared or callable
	 * statements take bound parameters.
	 */
	public int SetDecimal(int Index, String Value) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDecimal Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			// Value must be a decimal literal such as "123.45". Text that does not parse throws
			// NumberFormatException, which the SQLException handler does not catch, so it reaches
			// the caller.
			BigDecimal bd = new BigDecimal(Value);
			((PreparedStatement)m_Statement).setBigDecimal(Index, bd);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDecimal SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * Binds a decimal with an explicit precision and scale, for example (1, "12.5", 10, 2). It
	 * uses reflection so that this class loads even when the Sybase driver is absent.
	 */
	public int SetASEDecimal(int Index, String Value, int iPrecision, int iScale) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDecimal Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			// use reflection
			BigDecimal bd = new BigDecimal(Value);
			// Any failure lands in the generic handler with code 999: a missing driver class, a
			// missing method, a statement of another class, or a bad number.
			Class cCallableStatement = Class.forName("com.sybase.jdbcx.SybCallableStatement");
			Class[] parmtypes = new Class[4];
			parmtypes[0] = Integer.TYPE;
			parmtypes[1] = BigDecimal.class;
			parmtypes[2] = Integer.TYPE;
			parmtypes[3] = Integer.TYPE;
			Method mthdSetBigDecimal = cCallableStatement.getMethod("setBigDecimal", parmtypes);
			Object[] args = new Object[4];
			args[0] = new Integer(Index);
			args[1] = bd;
			args[2] = new Integer(iPrecision);
			args[3] = new Integer(iScale);
			// invoke wraps a driver SQLException in InvocationTargetException, so the SQLState and
			// vendor code are not traced here.
			mthdSetBigDecimal.invoke(m_Statement, args);
		}
		catch(Exception e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDecimal Exception thrown");
			m_Error = new PbjdbcError(999, e.toString());
			return -1;
		}
		
		return 0;
	}
	
	public int SetString(int Index, String Value) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetString Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			((PreparedStatement)m_Statement).setString(Index, Value);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetString SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	public int SetDouble(int Index, double Value) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDouble Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			((PreparedStatement)m_Statement).setDouble(Index, Value);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDouble SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	public int SetFloat(int Index, float Value) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetFloat Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			((PreparedStatement)m_Statement).setFloat(Index, Value);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetFloat SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	public int SetLong(int Index, long Value) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetLong Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			((PreparedStatement)m_Statement).setLong(Index, Value);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetLong SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	public int SetInt(int Index, int Value) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetInt Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			((PreparedStatement)m_Statement).setInt(Index, Value);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetInt SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	public int SetShort(int Index, short Value) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetShort Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			((PreparedStatement)m_Statement).setShort(Index, Value);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetShort SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	/**
	 * Month is passed straight to Calendar.set, so it is zero-based: 0 is January. GetMonth
	 * returns the same zero-based value.
	 */
	public int SetDate(int Index, int Year, int Month, int Day) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDate Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			// build date
			m_Calendar.clear();
			m_Calendar.set(Year, Month, Day);
			Date dt = new Date(m_Calendar.getTime().getTime());
			((PreparedStatement)m_Statement).setDate(Index, dt);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDate SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	/**
	 * Millisecond is in the same unit that GetMillisecond returns, which is thousandths of a
	 * millisecond. For example, 250000 becomes 250 ms.
	 */
	public int SetTime(int Index, int Hour, int Minute, int Second, int Millisecond) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTime Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			// build time
			m_Calendar.clear();
			// The date is pinned to 1 January 1970, so only the time of day reaches the driver.
			m_Calendar.set(1970, 0, 1, Hour, Minute, Second);
			// Zero or negative input leaves milliseconds at the 0 set by clear().
			if (Millisecond > 0) {
				m_Calendar.set(Calendar.MILLISECOND, (Millisecond / 1000));
			}
			Time t = new Time(m_Calendar.getTime().getTime());
			((PreparedStatement)m_Statement).setTime(Index, t);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTime SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	/**
	 * Month is zero-based, as in SetDate. Millisecond uses the same unit as SetTime, so 123000
	 * stores 123 ms.
	 */
	public int SetTimestamp(
			int Index, 
			int Year, 
			int Month, 
			int Day, 
			int Hour, 
			int Minute, 
			int Second, 
			int Millisecond) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTimestamp Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			// build timestamp
			m_Calendar.clear();
			m_Calendar.set(Year, Month, Day, Hour, Minute, Second);
			if (Millisecond != 0) {
				m_Calendar.set(Calendar.MILLISECOND, (Millisecond / 1000));
			}
			// The value is built through Date milliseconds, so sub-millisecond precision is
			// dropped. Timestamp nanos end up as a whole number of milliseconds.
			Timestamp ts = new Timestamp(m_Calendar.getTime().getTime());
			((PreparedStatement)m_Statement).setTimestamp(Index, ts);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTimestamp SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	/**
	 * The stream is read by the driver, possibly during execution, so it must stay open until
	 * Execute finishes. Length is the byte count the driver reads.
	 */
	public int SetBinaryStream(int Index, InputStream is, int Length) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetBinaryStream Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			((PreparedStatement)m_Statement).setBinaryStream(Index, is, Length);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetBinaryStream SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	public int SetAsciiStream(int Index, InputStream is, int Length) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetAsciiStream Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			((PreparedStatement)m_Statement).setAsciiStream(Index, is, Length);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetAsciiStream SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	/**
	 * The string is passed as a character stream. Length should be the number of characters in
	 * Value. A null Value throws NullPointerException from StringReader, and that is not caught
	 * here.
	 */
	public int SetClob(int Index, String Value, int Length) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetClob Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			StringReader sr = new StringReader(Value);
			((PreparedStatement)m_Statement).setCharacterStream(Index, sr, Length);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetClob SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	public int SetBinary(int Index, byte[] bArray) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetBinary Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			((PreparedStatement)m_Statement).setBytes(Index, bArray);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetBinary SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	/**
	 * SqlType is a java.sql.Types constant telling the driver the declared type of the null.
	 */
	public int SetNull(int Index, int SqlType) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetNull Cannot set parm on empty statement");
			m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
			return -1;
		}
		
		try {
			((PreparedStatement)m_Statement).setNull(Index, SqlType);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetNull SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	/**
	 * Registers a cursor out parameter and counts it, so Execute later fetches its rows through
	 * getCursor. Cursors must be registered at consecutive indices. For example, cursors
	 * registered at 2 and 3 give current=2 and total=2.
	 */
	public int RegisterOutCursor(int Index, int SqlType) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter Can only register cursor on Callable Statement");
			m_Error = new PbjdbcError(2, "Can only register curosr on Callable Statement.");
			return -1;
		}
		
		try {
			((CallableStatement)m_Statement).registerOutParameter(Index, SqlType);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutCurosr SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		// Only the first registration sets the starting index. Later cursors are assumed to follow
		// it.
		if (m_iCurrentCursor == 0) {
			m_iCurrentCursor = Index;
		}
		m_iTotalCursors++;
		
		return 0;
	}

	/**
	 * A plain out parameter. It does not affect the cursor counters, so Execute uses the normal
	 * execute path unless a cursor was also registered.
	 */
	public int RegisterOutParameter(int Index, int SqlType) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter Can only register outparm on Callable Statement");
			m_Error = new PbjdbcError(2, "Can only register outparm on Callable Statement.");
			return -1;
		}
		
		try {
			((CallableStatement)m_Statement).registerOutParameter(Index, SqlType);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	public int RegisterOutParameter(int Index, int SqlType, int Scale) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter Can only register outparm on Callable Statement");
			m_Error = new PbjdbcError(2, "Can only register outparm on Callable Statement.");
			return -1;
		}
		
		try {
			((CallableStatement)m_Statement).registerOutParameter(Index, SqlType, Scale);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		
		return 0;
	}

	/**
	 * Getters signal a wrong statement type with NullPointerException rather than a return code,
	 * with m_Error set first. JDBC rules apply: an out parameter is read only after Execute, and a
	 * NULL value reads as 0, which WasNull can tell apart.
	 */
	public long GetParmLong(int Index) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmLong No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			return ((CallableStatement)m_Statement).getLong(Index);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmLong SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public int GetParmInt(int Index) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmInt No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			return ((CallableStatement)m_Statement).getInt(Index);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmInt SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public short GetParmShort(int Index) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmShort No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			return ((CallableStatement)m_Statement).getShort(Index);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmShort SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public float GetParmFloat(int Index) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmFloat No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			return ((CallableStatement)m_Statement).getFloat(Index);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmFloat SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public double GetParmDouble(int Index) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDouble No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			return ((CallableStatement)m_Statement).getDouble(Index);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDouble SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public String GetParmString(int Index) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		String sReturn = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmString No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			// SQL NULL is returned as an empty string, so callers cannot tell it from a real empty
			// string. WasNull reports it.
			sReturn = ((CallableStatement)m_Statement).getString(Index);
			if (sReturn == null) {
				sReturn = new String("");
			}
			return sReturn;
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmString SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public String GetParmDecimal(int Index) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		BigDecimal  bdValue = null;
		String sReturn = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDecimal No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			// The decimal is returned as BigDecimal.toString text, for example "12.50", and NULL
			// gives "". toString may use exponent notation for some scales.
			bdValue = ((CallableStatement)m_Statement).getBigDecimal(Index);
			if (bdValue != null) {
				sReturn = bdValue.toString();
			}
			else {
				sReturn = new String("");
			}
			return sReturn;
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDecimal SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	/**
	 * GetYear through GetMillisecond share one scheme. The first call for an index reads the
	 * parameter as the given SqlType into m_Calendar and marks the index in m_Hashtable. Later
	 * calls for that index skip the database read and take their field from m_Calendar. A NULL
	 * value is marked "null", and 0 is returned for every field.
	 */
	public short GetYear(int Index, int SqlType) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		short usReturn = 0;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetYear No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			// String keys are required. The same index must map to the same key each time,
			// otherwise the cache check fails.
			if (!m_Hashtable.containsKey(String.valueOf(Index))) {
				switch (SqlType) {
				case Types.DATE:
					Date dtValue;
					dtValue = ((CallableStatement)m_Statement).getDate(Index);
					if (dtValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(dtValue);
					break;
				case Types.TIME:
					Time tValue;
					tValue = ((CallableStatement)m_Statement).getTime(Index);
					if (tValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tValue);
					break;
				case Types.TIMESTAMP:
					Timestamp tsValue;
					tsValue = ((CallableStatement)m_Statement).getTimestamp(Index);
					if (tsValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					// restore milliseconds from the nanoseconds if the calendar lost them
					int iNanoSeconds;
					iNanoSeconds = tsValue.getNanos();	// in nanoseconds
					int iMillisecondFromNanosec;
					iMillisecondFromNanosec = iNanoSeconds / 1000000;	// in milliseconds
					m_Calendar.clear();
					m_Calendar.setTime(tsValue);
					if (m_Calendar.get(Calendar.MILLISECOND) == 0) {
						if (iMillisecondFromNanosec > 0) {
							m_Calendar.set(Calendar.MILLISECOND, iMillisecondFromNanosec);
						}
					}
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetYear Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					// Thrown inside the try, so the handler below traces it and replaces m_Error
					// with this exception's data before rethrowing.
					throw new SQLException("Not a time column.");
				}

				// Marks the index as loaded. Every later field getter for this index then reads
				// m_Calendar without going back to the statement.
				m_Hashtable.put(String.valueOf(Index), String.valueOf(Index));
			}

			// The else branch cannot be reached after the block above, because the key is always
			// present by this point. It only repeats the same read.
			if (m_Hashtable.containsKey(String.valueOf(Index))) {
				if (((String) m_Hashtable.get(String.valueOf(Index))).equals(
						"null")) {
					usReturn = 0;
				} else {
					usReturn = (short) m_Calendar.get(Calendar.YEAR);
				}
			} else {
				usReturn = (short) m_Calendar.get(Calendar.YEAR);
			}
			return usReturn;
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetYear SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public byte GetMonth(int Index, int SqlType) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		byte ucReturn;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMonth No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			if (!m_Hashtable.containsKey(String.valueOf(Index))) {
				switch (SqlType) {
				case Types.DATE:
					Date dtValue;
					dtValue = ((CallableStatement)m_Statement).getDate(Index);
					if (dtValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(dtValue);
					break;
				case Types.TIME:
					Time tValue;
					tValue = ((CallableStatement)m_Statement).getTime(Index);
					if (tValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tValue);
					break;
				case Types.TIMESTAMP:
					Timestamp tsValue;
					tsValue = ((CallableStatement)m_Statement).getTimestamp(Index);
					if (tsValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tsValue);
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMonth Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}

				m_Hashtable.put(String.valueOf(Index), String.valueOf(Index));
			}

			if (m_Hashtable.containsKey(String.valueOf(Index))) {
				if (((String) m_Hashtable.get(String.valueOf(Index))).equals(
						"null")) {
					ucReturn = 0;
				} else {
					// Calendar.MONTH is zero-based, so December returns 11, matching the input of
					// SetDate.
					ucReturn = (byte) m_Calendar.get(Calendar.MONTH);
				}
			} else {
				ucReturn = (byte) m_Calendar.get(Calendar.MONTH);
			}
			return ucReturn;
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMonth SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public byte GetDay(int Index, int SqlType) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		byte ucReturn;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetDay No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			if (!m_Hashtable.containsKey(String.valueOf(Index))) {
				switch (SqlType) {
				case Types.DATE:
					Date dtValue;
					dtValue = ((CallableStatement)m_Statement).getDate(Index);
					if (dtValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(dtValue);
					break;
				case Types.TIME:
					Time tValue;
					tValue = ((CallableStatement)m_Statement).getTime(Index);
					if (tValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tValue);
					break;
				case Types.TIMESTAMP:
					Timestamp tsValue;
					tsValue = ((CallableStatement)m_Statement).getTimestamp(Index);
					if (tsValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tsValue);
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetDay Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}

				m_Hashtable.put(String.valueOf(Index), String.valueOf(Index));
			}

			if (m_Hashtable.containsKey(String.valueOf(Index))) {
				if (((String) m_Hashtable.get(String.valueOf(Index))).equals(
						"null")) {
					ucReturn = 0;
				} else {
					// Calendar.DATE is the day of the month, from 1 to 31.
					ucReturn = (byte) m_Calendar.get(Calendar.DATE);
				}
			} else {
				ucReturn = (byte) m_Calendar.get(Calendar.DATE);
			}
			return ucReturn;
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetDay SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public byte GetHour(int Index, int SqlType) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		byte ucReturn = 0;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetHour No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			if (!m_Hashtable.containsKey(String.valueOf(Index))) {
				switch (SqlType) {
				case Types.DATE:
					Date dtValue;
					dtValue = ((CallableStatement)m_Statement).getDate(Index);
					if (dtValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(dtValue);
					break;
				case Types.TIME:
					Time tValue;
					tValue = ((CallableStatement)m_Statement).getTime(Index);
					if (tValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tValue);
					break;
				case Types.TIMESTAMP:
					Timestamp tsValue;
					tsValue = ((CallableStatement)m_Statement).getTimestamp(Index);
					if (tsValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					// restore milliseconds from the nanoseconds if the calendar lost them
					int iNanoSeconds;
					iNanoSeconds = tsValue.getNanos();	// in nanoseconds
					int iMillisecondFromNanosec;
					iMillisecondFromNanosec = iNanoSeconds / 1000000;	// in milliseconds
					m_Calendar.clear();
					m_Calendar.setTime(tsValue);
					if (m_Calendar.get(Calendar.MILLISECOND) == 0) {
						if (iMillisecondFromNanosec > 0) {
							m_Calendar.set(Calendar.MILLISECOND, iMillisecondFromNanosec);
						}
					}
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetHour Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}

				m_Hashtable.put(String.valueOf(Index), String.valueOf(Index));
			}

			if (m_Hashtable.containsKey(String.valueOf(Index))) {
				if (((String) m_Hashtable.get(String.valueOf(Index))).equals(
						"null")) {
					ucReturn = 0;
				} else {
					// HOUR_OF_DAY gives a 24-hour value, from 0 to 23.
					ucReturn = (byte) m_Calendar.get(Calendar.HOUR_OF_DAY);
				}
			} else {
				ucReturn = (byte) m_Calendar.get(Calendar.HOUR_OF_DAY);
			}
			return ucReturn;
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetHour SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public byte GetMinute(int Index, int SqlType) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		byte ucReturn;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMinute No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			if (!m_Hashtable.containsKey(String.valueOf(Index))) {
				switch (SqlType) {
				case Types.DATE:
					Date dtValue;
					dtValue = ((CallableStatement)m_Statement).getDate(Index);
					if (dtValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(dtValue);
					break;
				case Types.TIME:
					Time tValue;
					tValue = ((CallableStatement)m_Statement).getTime(Index);
					if (tValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tValue);
					break;
				case Types.TIMESTAMP:
					Timestamp tsValue;
					tsValue = ((CallableStatement)m_Statement).getTimestamp(Index);
					if (tsValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tsValue);
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMinute Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}

				m_Hashtable.put(String.valueOf(Index), String.valueOf(Index));
			}

			if (m_Hashtable.containsKey(String.valueOf(Index))) {
				if (((String) m_Hashtable.get(String.valueOf(Index))).equals(
						"null")) {
					ucReturn = 0;
				} else {
					ucReturn = (byte) m_Calendar.get(Calendar.MINUTE);
				}
			} else {
				ucReturn = (byte) m_Calendar.get(Calendar.MINUTE);
			}
			return ucReturn;
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMinute SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public byte GetSecond(int Index, int SqlType) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		byte ucReturn;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			if (!m_Hashtable.containsKey(String.valueOf(Index))) {
				switch (SqlType) {
				case Types.DATE:
					Date dtValue;
					dtValue = ((CallableStatement)m_Statement).getDate(Index);
					if (dtValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(dtValue);
					break;
				case Types.TIME:
					Time tValue;
					tValue = ((CallableStatement)m_Statement).getTime(Index);
					if (tValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tValue);
					break;
				case Types.TIMESTAMP:
					Timestamp tsValue;
					tsValue = ((CallableStatement)m_Statement).getTimestamp(Index);
					if (tsValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tsValue);
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}

				m_Hashtable.put(String.valueOf(Index), String.valueOf(Index));
			}

			if (m_Hashtable.containsKey(String.valueOf(Index))) {
				if (((String) m_Hashtable.get(String.valueOf(Index))).equals(
						"null")) {
					ucReturn = 0;
				} else {
					ucReturn = (byte) m_Calendar.get(Calendar.SECOND);
				}
			} else {
				ucReturn = (byte) m_Calendar.get(Calendar.SECOND);
			}
			return ucReturn;
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	/**
	 * Returns milliseconds times 1000, so 250 ms comes back as 250000. This matches the unit
	 * SetTime and SetTimestamp expect. Only the TIMESTAMP branch of GetYear and GetHour restores
	 * milliseconds from nanos; this method reads the calendar as setTime left it.
	 */
	public int GetMillisecond(int Index, int SqlType) throws NullPointerException, SQLException {
		// initialize
		m_Error = null;
		int iReturn;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}
		
		try {
			if (!m_Hashtable.containsKey(String.valueOf(Index))) {
				switch (SqlType) {
				case Types.DATE:
					Date dtValue;
					dtValue = ((CallableStatement)m_Statement).getDate(Index);
					if (dtValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(dtValue);
					break;
				case Types.TIME:
					Time tValue;
					tValue = ((CallableStatement)m_Statement).getTime(Index);
					if (tValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tValue);
					break;
				case Types.TIMESTAMP:
					Timestamp tsValue;
					tsValue = ((CallableStatement)m_Statement).getTimestamp(Index);
					if (tsValue == null) {
						m_Hashtable.put(String.valueOf(Index), "null");
						return 0;						
					}
					m_Calendar.clear();
					m_Calendar.setTime(tsValue);
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}

				m_Hashtable.put(String.valueOf(Index), String.valueOf(Index));
			}

			if (m_Hashtable.containsKey(String.valueOf(Index))) {
				if (((String) m_Hashtable.get(String.valueOf(Index))).equals(
						"null")) {
					iReturn = 0;
				} else {
					iReturn = (m_Calendar.get(Calendar.MILLISECOND) * 1000);
				}
			} else {
				iReturn = (m_Calendar.get(Calendar.MILLISECOND) * 1000);
			}
			return iReturn;
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	/**
	 * Reports whether the last getter read SQL NULL. It is valid only right after a getter that
	 * went to the statement. The cached date/time getters do not touch the statement.
	 */
	public boolean WasNull() throws NullPointerException, SQLException {
		// initialize
		m_Error = null;

		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Callable)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::WasNull No Callable Statement");
			m_Error = new PbjdbcError(2, "No Callable Statement.");
			throw new NullPointerException();
		}

		try {
			return ((CallableStatement)m_Statement).wasNull();
		}
		catch (SQLException e) {
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}
	
	/**
	 * Runs a prepared or callable statement. A result set, an update count or an error is left in
	 * the fields for GetRowSet, GetAffectedRows or GetLastError.
	 */
	public int Execute() {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		int nOK;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute Cannot execute an empty statement");
			m_Error = new PbjdbcError(2, "Cannot execute an empty statement.");
			return -1;
		}
		
		try {
			// When cursors are registered, the first cursor's rows become the result instead of
			// what execute() reports.
			if(m_iTotalCursors > 0) {
				return ExecuteForOracleCursor();
			}
			
			// execute() returns true when the first result is a result set. Otherwise the update
			// count is kept, which is -1 when there is no result at all.
			if(true == ((PreparedStatement)m_Statement).execute()) {
				m_ResultSet = m_Statement.getResultSet();
			}
			else {
				nOK = m_Statement.getUpdateCount();
				m_UpdateCount = new Integer(nOK);
			}
			return 0;
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
	}

	/**
	 * Runs ad-hoc SQL on a plain Statement. Prepared and callable commands are refused because
	 * their SQL is fixed.
	 */
	public int Execute(String szCommand) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		int nOK;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType != sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute Cannot reassign a prepared statement");
			m_Error = new PbjdbcError(2, "Cannot reassign a prepared statement.");
			return -1;
		}
		
		// The command text is recorded before execution, so it is kept even when the execution
		// fails.
		m_szCommand = szCommand;
		try {
			if(true == m_Statement.execute(szCommand)) {
				m_ResultSet = m_Statement.getResultSet();
			}
			else {
				nOK = m_Statement.getUpdateCount();
				m_UpdateCount = new Integer(nOK);
			}
			return 0;
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
	}

	// used to handle Oracle's multiple cursor
	public int ExecuteForOracleCursor() {
		// try reflection of OracleCallableStatement.getCursor
		try {
			((CallableStatement)m_Statement).execute();
			
			Class cCallableStatement = Class.forName("oracle.jdbc.OracleCallableStatement");
			Class[] parmtypes = new Class[1];
			parmtypes[0] = Integer.TYPE;
			m_mthdCursor = cCallableStatement.getMethod("getCursor", parmtypes);
			Object[] args = new Object[1];
			args[0] = new Integer(m_iCurrentCursor);
			m_ResultSet = (ResultSet)m_mthdCursor.invoke(m_Statement, args);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute for Oracle Cursor SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		catch(Exception e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute for Oracle Cursor Exception thrown");
			return -1;
		}

		// The counters advance only on success. A failure leaves them as they were, so a retry
		// starts again from the same cursor.
		m_iTotalCursors--;
		m_iCurrentCursor++;
		return 0;
	}

	/**
	 * Starts execution on a background thread and returns at once. The caller must poll
	 * PeekExecuteAsync until it returns something other than 1.
	 */
	public int ExecuteAsync(int iMSecs) {
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if ((m_Statement == null) || (m_StatementType == sm_Empty)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute Cannot execute an empty statement");
			m_Error = new PbjdbcError(2, "Cannot execute an empty statement.");
			return -1;
		}
		
		// try setting query timeout
		try {
			// iMSecs goes to setQueryTimeout, which JDBC measures in seconds, so 30 means a
			// 30-second limit. 0 means no limit.
			m_Statement.setQueryTimeout(iMSecs);
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::ExecuteAsync/setQueryTimeout SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}

		// execute on a background thread
		m_ExecResult = new PbjdbcExecuteThreadResult();
		// The cast means a plain sm_Empty statement never reaches here; the empty check above
		// rejects it first.
		m_ExecThread = new PbjdbcExecuteThread((PreparedStatement)m_Statement, m_ExecResult);
		
		m_ExecThread.start();
		return 0;
	}

	public int PeekExecuteAsync() {
		int nExecResult;
		int nExecState;
		
		// check execute thread
		if (m_ExecResult == null) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::PeekExecuteAsync Not executing asynchronously");
			m_Error = new PbjdbcError(2, "Not executing asynchronously.");
			return -1;
		}

		// peek engine: 0 = still executing, 1 = result set, 2 = update count, otherwise error
		nExecState = m_ExecResult.GetExecState();
		// 1 means still running. The thread and holder are kept so the next peek or Cancel can use
		// them.
		if (nExecState == 0) {
			nExecResult = 1;
		}
		else if (nExecState == 1) {
			m_ResultSet = m_ExecResult.GetResultSet();
			// Once a final state is read, the thread and holder are dropped. A further peek then
			// fails with "Not executing asynchronously".
			m_ExecResult = null;
			m_ExecThread = null;
			nExecResult = 0;
		}
		else if (nExecState == 2) {
			m_UpdateCount = m_ExecResult.GetUpdateCount();
			m_ExecResult = null;
			m_ExecThread = null;
			nExecResult = 0;
		}
		else {
			// The worker's error replaces m_Error, which may be null if the holder stored none.
			m_Error = m_ExecResult.GetError();
			m_ExecResult = null;
			m_ExecThread = null;
			nExecResult = -1;
		}
		
		return nExecResult;
	}

	/**
	 * Valid only while an async execution is held, meaning before PeekExecuteAsync has seen a
	 * final state.
	 */
	public int Cancel() {
		// check statement
		if ((m_Statement == null) || (m_ExecThread == null)) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Cancel No Statement or ExecThread");
			m_Error = new PbjdbcError(2, "No Statement or ExecThread.");
			return -1;
		}
		
		// cancel statement and destroy thread
		try {
			// The driver's cancel runs first, so the worker is asked to stop before its thread is
			// torn down. If cancel throws, the thread and holder stay in place.
			m_Statement.cancel();
		}
		catch(SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Cancel SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}

		m_ExecThread.destroy();
		m_ExecResult = null;
		m_ExecThread = null;
		return 0;
	}

	/**
	 * Hands the pending result set to a new PbjdbcRowSet and forgets it. A second call returns
	 * null with an error, and CloseStatement no longer closes that set.
	 */
	public PbjdbcRowSet GetRowSet() {
		PbjdbcRowSet rs;
		
		// initialize
		m_Error = null;
		
		// check rowset
		if (m_ResultSet == null) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetRowSet No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet. The command did not produce any ResultSet.");
			return null;
		}
		
		// construct rowset
		rs = new PbjdbcRowSet(m_ResultSet);
		m_ResultSet = null;
		return rs;
	}

	/**
	 * Moves to the next result. Update counts on the way are skipped, but the last one is kept in
	 * m_UpdateCount. The result is null when nothing is left. With registered cursors it takes the
	 * next cursor instead of calling getMoreResults.
	 */
	public PbjdbcRowSet GetNextRowSet() throws NullPointerException, SQLException {
		boolean bResultSet = false;
		int nUpdateCount = 0;
		PbjdbcRowSet rs;
		
		// initialize
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
		
		// check statement
		if (m_Statement == null) {
			PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetNextRowSet No statement");
			m_Error = new PbjdbcError(2, "No statement.");
			throw new NullPointerException();
		}
		
		if (m_iTotalCursors <= 0) {
			// All registered cursors have been fetched: total is 0 and current has advanced past
			// the first one. This branch stops here instead of asking the driver for more results.
			if (m_iTotalCursors == 0 && m_iCurrentCursor > 0) {
				return null;
			}
			
			try {
				// check for remaining RowSets
				do {
					// try next operation
					bResultSet = m_Statement.getMoreResults();
					if (!bResultSet) {
						try {
							nUpdateCount = m_Statement.getUpdateCount();
						} 
						catch (SQLException e) {
							PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetNextRowSet SQLException thrown");
							PbjdbcTrace.TraceMessage("------->SQLState = "
									+ e.getSQLState());
							PbjdbcTrace.TraceMessage("------->ErrorCode = "
									+ e.getErrorCode());
							PbjdbcTrace.TraceMessage("------->Message = "
									+ e.getMessage());
							// A failing getUpdateCount is treated as "no more results", which ends
							// the loop without an error.
							nUpdateCount = -1;
						}
						// could be update count or no more data
						if (nUpdateCount >= 0) {
							m_UpdateCount = new Integer(nUpdateCount);
						}
					}
				} 
				while (!bResultSet && nUpdateCount >= 0);
	
				// get ResultSet
				if (bResultSet) {
					m_ResultSet = m_Statement.getResultSet();
				}
			}
			catch (SQLException e) {
				PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetNextRowSet SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
				m_Error = new PbjdbcError(e);
				throw e;
			}
		}
		else {
			try {
				Object[] args = new Object[1];
				args[0] = new Integer(m_iCurrentCursor);
				// Uses the Method found by ExecuteForOracleCursor. A cursor registered without
				// that execute having run leaves it null, and the resulting exception returns null
				// here.
				m_ResultSet = (ResultSet)m_mthdCursor.invoke(m_Statement, args);
			}
			catch (Exception e) {
				PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Fetch next result from Oracle Cursor Exception thrown");
				return null;
			}

			// The counters are updated as in ExecuteForOracleCursor. For example, with cursors at
			// 2 and 3, this reads 3 and leaves total=0, current=4, so the next call returns null.
			bResultSet = true;
			m_iTotalCursors--;
			m_iCurrentCursor++;
		}

		// construct rowset
		if (bResultSet) {
			rs = new PbjdbcRowSet(m_ResultSet);
			m_ResultSet = null;
			return rs;
		}
		else {
			return null;
		}
	}

	/**
	 * Returns 0 when no update count is held, for example after a query. A held -1 from execute is
	 * returned as it is.
	 */
	public int GetAffectedRows() {
		m_Error = null;
		if (m_UpdateCount == null) {
			return 0;
		}
		else {
			return m_UpdateCount.intValue();
		}
	}

	public int GetStatementType() {
		return m_StatementType;
	}

	/**
	 * Clears the text and results so a plain statement can run new SQL. Prepared or callable
	 * commands return -1. The date/time cache and the cursor counters are not touched here.
	 */
	public int Reset() {
		// only reusable for non-prepared statements
		if (m_StatementType != sm_Empty) {
			return -1;
		}

		// clean the setter and re-assignable data
		m_szCommand = null;
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		return 0;
	}

	public PbjdbcError GetLastError() {
		return m_Error;
	}
}
