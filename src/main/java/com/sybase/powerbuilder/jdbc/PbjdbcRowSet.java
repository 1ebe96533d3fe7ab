/*
 * Wraps one JDBC ResultSet for a caller that reads it column by column through status codes and a
 * saved error object, not through exception handling alone. FetchNext moves the cursor and clears
 * two per-row caches. The getters then read the current row by 1-based column index, or by name,
 * where the name overloads resolve the index with findColumn and delegate. Each getter resets
 * m_Error on entry and, on failure, stores a PbjdbcError that GetLastError hands back; most also
 * rethrow. Date and time parts share one Calendar that holds a single column's value at a time,
 * tracked by marks in a Hashtable, and the blob getters reuse the last Blob fetched for a column.
 */
package com.sybase.powerbuilder.jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * All state lives in fields shared by every method, so what GetLastError reports and what the
 * caches hold always refer to whichever call ran last on this object.
 */
public class PbjdbcRowSet
{
	/**
	 * Cursor that FetchNext advances and that the value getters read at its current row.
	 */
	ResultSet m_ResultSet;
	/**
	 * Read once in the constructor and stays null when that read fails. In that case the schema
	 * methods, FetchNext and most value getters stop with an error instead of reaching the driver.
	 */
	ResultSetMetaData m_RSMetaData;
	/**
	 * Single calendar reused for every date and time column. It holds the fields of whichever
	 * column was loaded last, so reading another column reloads it.
	 */
	Calendar m_Calendar;
	/**
	 * Outcome of the latest call: null after success, otherwise the error GetLastError returns.
	 * Calls reset it on entry, so it must be read right after the call it describes.
	 */
	PbjdbcError m_Error = null;
	/**
	 * Per-row load marks for m_Calendar, keyed by the column index as a string; for example,
	 * column 3 gives key "3". FetchNext clears the table.
	 */
	Hashtable m_Hashtable;
	/**
	 * Blob of column m_iBlobColumn on the current row, kept so that GetBlobLength and
	 * GetBlobStream on the same column go to the driver once. It is also null when the column is
	 * SQL NULL, and in that case it is fetched again on the next call.
	 */
	Blob m_blob;
	// the column m_blob was read from, and the column m_Calendar was last readied for
	int m_iBlobColumn;
	/**
	 * Both indexes start at 0, which matches no 1-based JDBC column, so the first date or blob
	 * read always counts as a change of column.
	 */
	int m_iCalendarColumn;

	/**
	 * Stores the ResultSet and reads its metadata up front. The Calendar and Hashtable are created
	 * only after getMetaData succeeds, so on failure all three stay null and the error is kept in
	 * m_Error rather than thrown.
	 */
	public PbjdbcRowSet(ResultSet resultSet)
	{
		m_ResultSet = resultSet;
		m_blob = null;

		try
		{
			// If this throws, the two assignments below are skipped.
			m_RSMetaData = resultSet.getMetaData();
			m_Calendar = Calendar.getInstance();
			m_Hashtable = new Hashtable();
		}
		catch (SQLException sqe)
		{
			// The trace gives SQLState, vendor error code and message as separate lines; the same
			// block recurs in most catch clauses below.
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::PbjdbcRowSet SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			// A constructor cannot return a status, so a caller learns of this failure only
			// through GetLastError.
			m_Error = new PbjdbcError(sqe);
		}
	}

	/**
	 * Closes the cursor and returns 0, or -1 with m_Error set when the driver fails. m_Error is
	 * not reset here, so after a success it still holds any earlier error.
	 */
	public int CloseResultSet()
	{
		try
		{
			m_ResultSet.close();
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::CloseResultSet SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			return -1;
		}
		return 0;
	}

	//////////////////////////////////////////////////////////////////////////
	/// Schema Information /////////////////////////////////////////////////

	public int GetColumnCount() throws NullPointerException, SQLException
	{
		// Returns the metadata's column count. This shows the pattern the schema methods share:
		// clear m_Error, throw NullPointerException when no metadata was read, otherwise pass on
		// the driver's answer, tracing and saving any SQLException before rethrowing it.
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnCount No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_RSMetaData.getColumnCount();
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnCount SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Returns the column's name from the metadata and turns a null name into an empty string, so
	 * the caller never receives null.
	 */
	public String GetColumnName(int columnIndex) throws NullPointerException, SQLException
	{
		String str;
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnName No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			str = m_RSMetaData.getColumnName(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnName SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		if (str == null)
		{
			str = new String("");
		}
		return str;
	}

	/**
	 * Returns the column's JDBC type code as a java.sql.Types constant, the same code the date and
	 * time getters switch on.
	 */
	public int GetColumnType(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnType No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_RSMetaData.getColumnType(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnType SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Resolves the name to an index with findColumn and delegates. A lookup failure sets m_Error
	 * and rethrows without tracing; on success the delegate clears m_Error again before its own
	 * checks.
	 */
	public int GetColumnLength(String columnName) throws NullPointerException, SQLException
	{
		m_Error = null;
		int columnIndex;

		try
		{
			columnIndex = m_ResultSet.findColumn(columnName);
		}
		catch (SQLException sqe)
		{
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		return GetColumnLength(columnIndex);
	}

	/**
	 * Reports the column's display size from getColumnDisplaySize as its length.
	 */
	public int GetColumnLength(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnLength No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_RSMetaData.getColumnDisplaySize(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnLength SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Returns the metadata scale, the digits right of the decimal point; for example, 2 for a
	 * column holding values such as 123.45.
	 */
	public int GetScale(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetScale No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_RSMetaData.getScale(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetScale SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}
	
	/**
	 * Returns the metadata precision; for the same 123.45 column, a driver counting decimal digits
	 * reports 5.
	 */
	public int GetPrecision(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetPrecision No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_RSMetaData.getPrecision(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetPrecision SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}
	
	/**
	 * Reduces the three-way JDBC nullability to 1 or 0 for callers that take integers.
	 */
	public int IsNullable(int columnIndex) throws NullPointerException, SQLException
	{
		int value;
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::IsNullable No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			value = m_RSMetaData.isNullable(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::IsNullable SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
		
		// Unknown nullability counts as nullable, so only columnNoNulls yields 0.
		if(value == ResultSetMetaData.columnNullable ||
		   value == ResultSetMetaData.columnNullableUnknown)
		{
			return 1;
		}
		
		return 0;
	}	

	/**
	 * Returns the database-specific type name, empty rather than null.
	 */
	public String GetColumnTypeName(int columnIndex) throws NullPointerException, SQLException
	{
		String str;
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnTypeName No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			str = m_RSMetaData.getColumnTypeName(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnTypeName SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		if (str == null)
		{
			str = new String("");
		}
		return str;
	}
	
	/**
	 * Turns the boolean from isAutoIncrement into 1 or 0.
	 */
	public int IsAutoIncrement(int columnIndex) throws NullPointerException, SQLException
	{
		boolean value;
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::IsAutoIncrement No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			value = m_RSMetaData.isAutoIncrement(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::IsAutoIncrement SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
		
		if(value)
		{
			return 1;
		}
		
		return 0;
	}	
	//////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////
    /// Value Methods

	public int GetColumnInt(String columnName) throws NullPointerException, SQLException
	{
		int columnIndex;
		m_Error = null;

		try
		{
			// findColumn gives the 1-based index of the first matching column. On failure, m_Error
			// is set and the exception is rethrown without tracing; the other name overloads below
			// do the same.
			columnIndex = m_ResultSet.findColumn(columnName);
		}
		catch (SQLException sqe)
		{
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		return GetColumnInt(columnIndex);
	}

	/**
	 * Reads an int at the cursor's current row, so FetchNext must have returned 1 first. The value
	 * getters share this shape: clear m_Error, fail on a missing ResultSet or metadata, then call
	 * the driver's getter. A SQL NULL comes back as the driver's default of 0, and only WasNull
	 * tells it apart.
	 */
	public int GetColumnInt(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnInt No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnInt No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_ResultSet.getInt(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnInt SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Same lookup as GetColumnInt(String), for a long value.
	 */
	public long GetColumnLong(String columnName) throws NullPointerException, SQLException
	{
		int columnIndex;
		m_Error = null;

		try
		{
			columnIndex = m_ResultSet.findColumn(columnName);
		}
		catch (SQLException sqe)
		{
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		return GetColumnLong(columnIndex);
	}

	/**
	 * Reads a long; SQL NULL reads as 0 and is distinguishable only through WasNull.
	 */
	public long GetColumnLong(int columnIndex)  throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnLong No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnLong No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_ResultSet.getLong(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnLong SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Same lookup as GetColumnInt(String), for a short value.
	 */
	public short GetColumnShort(String columnName) throws NullPointerException, SQLException
	{
		int columnIndex;
		m_Error = null;

		try
		{
			columnIndex = m_ResultSet.findColumn(columnName);
		}
		catch (SQLException sqe)
		{
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		return GetColumnShort(columnIndex);
	}

	/**
	 * Reads a short; SQL NULL reads as 0.
	 */
	public short GetColumnShort(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnShort No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnShort No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_ResultSet.getShort(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnShort SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	
	/**
	 * Same lookup as GetColumnInt(String), for a float value.
	 */
	public float GetColumnFloat(String columnName) throws NullPointerException, SQLException
	{
		int columnIndex;
		m_Error = null;

		try
		{
			columnIndex = m_ResultSet.findColumn(columnName);
		}
		catch (SQLException sqe)
		{
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		return GetColumnFloat(columnIndex);
	}

	/**
	 * Reads a float; SQL NULL reads as 0.
	 */
	public float GetColumnFloat(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnFloat No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnFloat No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_ResultSet.getFloat(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnFloat SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}	
	
	/**
	 * Same lookup as GetColumnInt(String), for a double value.
	 */
	public double GetColumnDouble(String columnName) throws NullPointerException, SQLException
	{
		int columnIndex;
		m_Error = null;

		try
		{
			columnIndex = m_ResultSet.findColumn(columnName);
		}
		catch (SQLException sqe)
		{
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		return GetColumnDouble(columnIndex);
	}

	/**
	 * Reads a double; SQL NULL reads as 0.
	 */
	public double GetColumnDouble(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnDouble No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnDouble No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_ResultSet.getDouble(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnDouble SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}	
	
	/**
	 * Same lookup as GetColumnInt(String), returning the column's binary stream.
	 */
	public InputStream GetBinaryStream(String columnName) throws NullPointerException, SQLException
	{
		int columnIndex;
		m_Error = null;

		try
		{
			columnIndex = m_ResultSet.findColumn(columnName);
		}
		catch (SQLException sqe)
		{
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		return GetBinaryStream(columnIndex);
	}

	/**
	 * Returns the driver's stream of the column's raw bytes, or null for SQL NULL. Under JDBC the
	 * stream is only good until the next getter call or cursor move, so the caller has to drain it
	 * first.
	 */
	public InputStream GetBinaryStream(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetBinaryStream No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetBinaryStream No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_ResultSet.getBinaryStream(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetBinaryStream SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}	
	
	/**
	 * Same lookup as GetColumnInt(String), returning the column's ASCII stream.
	 */
	public InputStream GetAsciiStream(String columnName) throws NullPointerException, SQLException
	{
		int columnIndex;
		m_Error = null;

		try
		{
			columnIndex = m_ResultSet.findColumn(columnName);
		}
		catch (SQLException sqe)
		{
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		return GetAsciiStream(columnIndex);
	}

	/**
	 * Returns the driver's ASCII stream for the column, with the same null and lifetime rules as
	 * GetBinaryStream.
	 */
	public InputStream GetAsciiStream(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetAsciiStream No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetAsciiStream No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_ResultSet.getAsciiStream(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetAsciiStream SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}	

	/**
	 * Reads up to length characters of a character column and returns them as a String, or null
	 * for SQL NULL or when nothing could be read. Example with length 10: a first read of 4
	 * characters and then one of 6 leave i at 10 and give a 10-character string; if the second
	 * read had hit the end, the result would be the 4 characters.
	 */
	public String GetClob(int columnIndex, int length) throws NullPointerException, SQLException
	{
		String str = null;
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetClob No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetClob No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			// The caller's length bounds both the buffer and the read. A single read call may
			// return fewer characters than are available, so reading goes on to length or the end.
			char buffer[] = new char[length];
			Reader reader = m_ResultSet.getCharacterStream(columnIndex);
			int i = 0;
			// getCharacterStream gives null for a SQL NULL column.
			if (reader == null)
			{
				str = null;
			}
			else
			{
				i = reader.read(buffer, 0, length);
				// The loop stops at a full buffer, at end of stream (-1) or at a zero-length read,
				// so it cannot spin; text beyond length characters is left unread.
				for (int n; i > 0 && i < length && (n = reader.read(buffer, i, length - i)) > 0; )
					i += n;
				// -1 means end of stream before any character, which gives null like 0.
				if (i <= 0)
				{
					str = null;
				}
				else
				{
					str = new String(buffer, 0, i);
				}
			}
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetClob SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
		catch (IOException ioe)
		{
			// An I/O failure is not rethrown. The method returns the null still held in str and
			// leaves the message in m_Error, under a numeric code different from the one used for
			// missing state.
			PbjdbcTrace.TraceMessage(ioe.toString());
			m_Error = new PbjdbcError(1, ioe.toString());
		}

		return str;
	}

	/**
	 * Returns a new binary stream over the column's Blob, or null for SQL NULL. Unlike most
	 * getters, it does not check the metadata.
	 */
	public InputStream GetBlobStream(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetBlobStream No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		try
		{
			// The blob read last on a row is cached and reused until FetchNext or another column.
			if (m_iBlobColumn != columnIndex)
				m_blob = null;
			// Recorded even when the Blob turns out null; the next call on the same column then
			// retries getBlob, because m_blob is still null.
			m_iBlobColumn = columnIndex;
			// The driver is asked only after a change of column, after FetchNext, or after a NULL.
			if (m_blob == null )
				m_blob = m_ResultSet.getBlob(columnIndex);
			// a SQL NULL column has no stream
			if (m_blob == null)
				return null;
			// Each call asks the Blob for a new stream, while the cached Blob stays for
			// GetBlobLength.
			return m_blob.getBinaryStream();
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetBlobStream SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}	
	
	/**
	 * Returns the Blob's length in bytes, or 0 for SQL NULL, sharing the cache with GetBlobStream.
	 * Example: GetBlobLength(5) then GetBlobStream(5) on one row call getBlob once. A
	 * GetBlobStream(6) in between would replace the cache, and column 5 would be fetched again.
	 */
	public long GetBlobLength(int columnIndex) throws NullPointerException, SQLException
	{
		long length = 0;
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetBlobLength No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		try
		{
			if (m_iBlobColumn != columnIndex)
				m_blob = null;
			m_iBlobColumn = columnIndex;
			if (m_blob == null )
				m_blob = m_ResultSet.getBlob(columnIndex);
				
			// a SQL NULL column has length 0
			if (m_blob == null)
				return length;
			// Blob.length() is a long, so sizes past the int range come back whole.
			return m_blob.length();
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetBlobLength SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}	
	
	/**
	 * Reads a byte by index only; SQL NULL reads as 0.
	 */
	public byte GetColumnByte(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnByte No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnByte No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_ResultSet.getByte(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnByte SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

	}

	/**
	 * Same lookup as GetColumnInt(String), returning text.
	 */
	public String GetColumnString(String columnName) throws NullPointerException, SQLException
	{
		int columnIndex;
		m_Error = null;

		try
		{
			columnIndex = m_ResultSet.findColumn(columnName);
		}
		catch (SQLException sqe)
		{
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		return GetColumnString(columnIndex);
	}

	/**
	 * Reads the column as text and turns SQL NULL into an empty string. An empty value and NULL
	 * therefore look alike unless WasNull is called straight after.
	 */
	public String GetColumnString(int columnIndex) throws NullPointerException, SQLException
	{
		String str = null;
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnString No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnString No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			str = m_ResultSet.getString(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnString SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		if (str == null)
		{
			str = new String("");
		}
		return str;
	}

	/**
	 * Looks up a boolean by name, with one exception: when the lookup fails for FIXED_PREC_SCALE,
	 * ignoring surrounding spaces, it returns false and leaves m_Error null instead of throwing.
	 */
	public boolean GetColumnBoolean(String columnName) throws NullPointerException, SQLException
	{
		int columnIndex;
		m_Error = null;

		try
		{
			columnIndex = m_ResultSet.findColumn(columnName);
		}
		catch (SQLException sqe)
		{
			// The null test guards trim(); any other unknown name still fails as usual.
			if (columnName != null && columnName.trim().equals("FIXED_PREC_SCALE"))
			{
				return false;
			}
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}

		return GetColumnBoolean(columnIndex);
	}

	/**
	 * Reads a boolean; SQL NULL reads as false.
	 */
	public boolean GetColumnBoolean(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnBoolean No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnBoolean No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			return m_ResultSet.getBoolean(columnIndex);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnBoolean SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * m_Calendar holds one column at a time: when it was loaded for another column than
	 * columnIndex, columnIndex's load mark is dropped so that the column is read again.
	 */
	private void PrepareCalendarFor(int columnIndex)
	{
		// Example: GetYear(2), GetYear(5), then GetMonth(2). The third call finds
		// m_iCalendarColumn at 5, removes key "2" and so reloads column 2. Key "5" is dropped the
		// same way if column 5 is asked for again.
		if (m_iCalendarColumn != columnIndex)
			m_Hashtable.remove(String.valueOf(columnIndex));
		m_iCalendarColumn = columnIndex;
	}

	/**
	 * Returns the year of a TIME, DATE or TIMESTAMP column as a short, or 0 for SQL NULL, loading
	 * m_Calendar only when this row's value of the column is not held. Unlike GetYear, it reads
	 * DATE columns through getTimestamp. Both share the cache, so whichever loads the column first
	 * on a row decides which read was used.
	 */
	public short GetYear1(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		Time time;
		Timestamp timestamp;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear1 No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear1 No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		try
		{
			// Per-row cache keyed by the column index as a string: the value "null" marks a SQL
			// NULL and any other value means m_Calendar holds this column. Only one column is held
			// at a time, so PrepareCalendarFor drops this key when another column was read since.
			PrepareCalendarFor(columnIndex);
			// A missing key means this column has not been loaded on this row, or was dropped by
			// PrepareCalendarFor.
			if (!m_Hashtable.containsKey(String.valueOf(columnIndex)))
			{
				// The type is looked up only on a load, not on a cache hit.
				switch (m_RSMetaData.getColumnType(columnIndex))
				{
				case Types.TIME:
					time = m_ResultSet.getTime(columnIndex);
					if (time == null)
					{
						// Recording the NULL lets the other part getters for this column return 0
						// without another driver read, as long as no other column is loaded in
						// between.
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					// clear() drops every field before setTime, so nothing of the previously
					// loaded column survives.
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;

				case Types.DATE:
					// DATE columns are read as timestamps here
					timestamp = m_ResultSet.getTimestamp(columnIndex);
					if (timestamp == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(timestamp);
					break;

				case Types.TIMESTAMP:
					timestamp = m_ResultSet.getTimestamp(columnIndex);
					if (timestamp == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					// Example: 450000000 nanoseconds give 450. The value is applied only when the
					// calendar shows 0 milliseconds after setTime and the nanoseconds give more,
					// so a calendar that already holds milliseconds keeps them.
					int millisecond = timestamp.getNanos() / 1000000;
					m_Calendar.clear();
					m_Calendar.setTime(timestamp);
					if (m_Calendar.get(Calendar.MILLISECOND) == 0 && millisecond > 0)
					{
						m_Calendar.set(Calendar.MILLISECOND, millisecond);
					}
					break;

				default:	
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear1 Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					// This method's own catch below takes the exception, traces it and replaces
					// the error set here with one built from the exception. No mark is stored, so
					// the next call checks the type again.
					throw new SQLException("Not a time column.");
				}
				// Any value other than "null" marks the column as loaded; the index itself serves
				// as that value.
				m_Hashtable.put(String.valueOf(columnIndex), String.valueOf(columnIndex));
			}
			// Reached both after a fresh load and on a cache hit; a stored NULL mark gives 0
			// without reading m_Calendar.
			if (m_Hashtable.containsKey(String.valueOf(columnIndex)) && ((String)m_Hashtable.get(String.valueOf(columnIndex))).equals("null"))
			{
				return 0;
			}
			// A four-digit year fits the short range, whose maximum is 32767.
			return (short)m_Calendar.get(Calendar.YEAR);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear1 SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Works like GetYear1, except that DATE columns are read through getDate. Its TIMESTAMP branch
	 * applies the milliseconds from the nanoseconds, which GetMillisecond later reuses when this
	 * call loaded the column.
	 */
	public short GetYear(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		Time time = null;
		Timestamp timestamp;
		Date date;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			PrepareCalendarFor(columnIndex);
			if (!m_Hashtable.containsKey(String.valueOf(columnIndex)))
			{
				switch (m_RSMetaData.getColumnType(columnIndex))
				{
				case Types.TIME:
					time = m_ResultSet.getTime(columnIndex);
					if (time == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;

				case Types.DATE:
					date = m_ResultSet.getDate(columnIndex);
					if (date == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;

				case Types.TIMESTAMP:
					timestamp = m_ResultSet.getTimestamp(columnIndex);
					if (timestamp == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					int millisecond = timestamp.getNanos() / 1000000;
					m_Calendar.clear();
					m_Calendar.setTime(timestamp);
					if (m_Calendar.get(Calendar.MILLISECOND) == 0 && millisecond > 0)
					{
						m_Calendar.set(Calendar.MILLISECOND, millisecond);
					}
					break;

				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(columnIndex), String.valueOf(columnIndex));
			}
			if (m_Hashtable.containsKey(String.valueOf(columnIndex)) && ((String)m_Hashtable.get(String.valueOf(columnIndex))).equals("null"))
			{
				return 0;
			}
			return (short)m_Calendar.get(Calendar.YEAR);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Returns the month from Calendar.MONTH, which counts from 0, so March gives 2 and December
	 * 11. A SQL NULL also gives 0, so 0 alone does not tell January from NULL.
	 */
	public byte GetMonth(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		Time time;
		Timestamp timestamp;
		Date date;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMonth No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMonth No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(columnIndex);
			if (!m_Hashtable.containsKey(String.valueOf(columnIndex)))
			{
				switch (m_RSMetaData.getColumnType(columnIndex))
				{
				case Types.TIME:
					time = m_ResultSet.getTime(columnIndex);
					if (time == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;

				case Types.DATE:
					date = m_ResultSet.getDate(columnIndex);
					if (date == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;

				case Types.TIMESTAMP:
					timestamp = m_ResultSet.getTimestamp(columnIndex);
					if (timestamp == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					// This TIMESTAMP branch does not copy milliseconds from the nanoseconds,
					// unlike those in GetYear1, GetYear and GetHour.
					m_Calendar.clear();
					m_Calendar.setTime(timestamp);
					break;

				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMonth Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(columnIndex), String.valueOf(columnIndex));
			}
			if (m_Hashtable.containsKey(String.valueOf(columnIndex)) && ((String)m_Hashtable.get(String.valueOf(columnIndex))).equals("null"))
			{
				return 0;
			}
			return (byte)m_Calendar.get(Calendar.MONTH);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMonth SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Returns the day of the month, 1 to 31, from Calendar.DATE. Here 0 can only mean SQL NULL,
	 * since no real day is 0.
	 */
	public byte GetDay(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		Time time;
		Timestamp timestamp;
		Date date;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetDay No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetDay No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(columnIndex);
			if (!m_Hashtable.containsKey(String.valueOf(columnIndex)))
			{
				switch (m_RSMetaData.getColumnType(columnIndex))
				{
				case Types.TIME:
					time = m_ResultSet.getTime(columnIndex);
					if (time == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;

				case Types.DATE:
					date = m_ResultSet.getDate(columnIndex);
					if (date == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;

				case Types.TIMESTAMP:
					timestamp = m_ResultSet.getTimestamp(columnIndex);
					if (timestamp == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(timestamp);
					break;

				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetDay Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(columnIndex), String.valueOf(columnIndex));
			}
			if (m_Hashtable.containsKey(String.valueOf(columnIndex)) && ((String)m_Hashtable.get(String.valueOf(columnIndex))).equals("null"))
			{
				return 0;
			}
			return (byte)m_Calendar.get(Calendar.DATE);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetDay SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Returns the hour on the 24-hour clock from HOUR_OF_DAY; for example, 15 for 3 p.m. Midnight
	 * and SQL NULL both give 0. The switch lists DATE first, but it handles the same three types
	 * as the other part getters.
	 */
	public byte GetHour(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		Timestamp timestamp;
		Time time;
		Date date;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetHour No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetHour No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			PrepareCalendarFor(columnIndex);
			if (!m_Hashtable.containsKey(String.valueOf(columnIndex)))
			{
				switch (m_RSMetaData.getColumnType(columnIndex))
				{
				case Types.DATE:
					date = m_ResultSet.getDate(columnIndex);
					if (date == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;

				case Types.TIME:
					time = m_ResultSet.getTime(columnIndex);
					if (time == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;

				case Types.TIMESTAMP:
					timestamp = m_ResultSet.getTimestamp(columnIndex);
					if (timestamp == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					// Same millisecond adjustment as in GetYear1: 450000000 nanoseconds give 450
					// when the calendar shows 0.
					int millisecond = timestamp.getNanos() / 1000000;
					m_Calendar.clear();
					m_Calendar.setTime(timestamp);
					if (m_Calendar.get(Calendar.MILLISECOND) == 0 && millisecond > 0)
					{
						m_Calendar.set(Calendar.MILLISECOND, millisecond);
					}
					break;

				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetHour Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(columnIndex), String.valueOf(columnIndex));
			}
			if (m_Hashtable.containsKey(String.valueOf(columnIndex)) && ((String)m_Hashtable.get(String.valueOf(columnIndex))).equals("null"))
			{
				return 0;
			}
			return (byte)m_Calendar.get(Calendar.HOUR_OF_DAY);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetHour SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Returns the minute, 0 to 59; a SQL NULL also gives 0.
	 */
	public byte GetMinute(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		Time time;
		Timestamp timestamp;
		Date date;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMinute No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMinute No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(columnIndex);
			if (!m_Hashtable.containsKey(String.valueOf(columnIndex)))
			{
				switch (m_RSMetaData.getColumnType(columnIndex))
				{
				case Types.TIME:
					time = m_ResultSet.getTime(columnIndex);
					if (time == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;

				case Types.DATE:
					date = m_ResultSet.getDate(columnIndex);
					if (date == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;

				case Types.TIMESTAMP:
					timestamp = m_ResultSet.getTimestamp(columnIndex);
					if (timestamp == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(timestamp);
					break;

				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMinute Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(columnIndex), String.valueOf(columnIndex));
			}
			if (m_Hashtable.containsKey(String.valueOf(columnIndex)) && ((String)m_Hashtable.get(String.valueOf(columnIndex))).equals("null"))
			{
				return 0;
			}
			return (byte)m_Calendar.get(Calendar.MINUTE);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMinute SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Returns the second, 0 to 59; a SQL NULL also gives 0.
	 */
	public byte GetSecond(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		Time time;
		Timestamp timestamp;
		Date date;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetSecond No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetSecond No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(columnIndex);
			if (!m_Hashtable.containsKey(String.valueOf(columnIndex)))
			{
				switch (m_RSMetaData.getColumnType(columnIndex))
				{
				case Types.TIME:
					time = m_ResultSet.getTime(columnIndex);
					if (time == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;

				case Types.DATE:
					date = m_ResultSet.getDate(columnIndex);
					if (date == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;

				case Types.TIMESTAMP:
					timestamp = m_ResultSet.getTimestamp(columnIndex);
					if (timestamp == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(timestamp);
					break;

				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetSecond Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(columnIndex), String.valueOf(columnIndex));
			}
			if (m_Hashtable.containsKey(String.valueOf(columnIndex)) && ((String)m_Hashtable.get(String.valueOf(columnIndex))).equals("null"))
			{
				return 0;
			}
			return (byte)m_Calendar.get(Calendar.SECOND);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetSecond SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Returns the millisecond field times 1000, so 250 milliseconds come back as 250000. Its own
	 * TIMESTAMP load does not copy milliseconds from the nanoseconds; that happens only when
	 * GetYear1, GetYear or GetHour loaded the column first on this row.
	 */
	public int GetMillisecond(int columnIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		Time time;
		Timestamp timestamp;
		Date date;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMillisecond No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMillisecond No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		
		try
		{
			PrepareCalendarFor(columnIndex);
			if (!m_Hashtable.containsKey(String.valueOf(columnIndex)))
			{
				switch (m_RSMetaData.getColumnType(columnIndex))
				{
				case Types.TIME:
					time = m_ResultSet.getTime(columnIndex);
					if (time == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;

				case Types.DATE:
					date = m_ResultSet.getDate(columnIndex);
					if (date == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;

				case Types.TIMESTAMP:
					timestamp = m_ResultSet.getTimestamp(columnIndex);
					if (timestamp == null)
					{
						m_Hashtable.put(String.valueOf(columnIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(timestamp);
					break;

				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMillisecond Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(columnIndex), String.valueOf(columnIndex));
			}
			if (m_Hashtable.containsKey(String.valueOf(columnIndex)) && ((String)m_Hashtable.get(String.valueOf(columnIndex))).equals("null"))
			{
				return 0;
			}
			// The result is an int because the product reaches 999000.
			return 1000 * m_Calendar.get(Calendar.MILLISECOND);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMillisecond SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	/**
	 * Reports whether the last value the driver read was SQL NULL. The date part getters and the
	 * blob getters can answer from their caches without reading, so call this right after a getter
	 * that actually read the column.
	 */
	public boolean WasNull() throws SQLException
	{
		m_Error = null;

		try
		{
			return m_ResultSet.wasNull();
		}
		catch (SQLException sqe)
		{
			m_Error = new PbjdbcError(sqe);
			throw sqe;
		}
	}

	//////////////////////////////////////////////////////////////////////////
	/// Statement Information //////////////////////////////////////////////

	public int FetchNext()
	{
		boolean hasRow;
		// Returns 1 when the cursor is on a new row, 0 once it has passed the last row, and -1
		// with m_Error set when state is missing or next() fails.
		m_Error = null;
		
		// The caches are cleared before anything else, so no date part or Blob of the previous row
		// is served even when the move fails. The null test covers a failed construction, where
		// the table was never created. m_iCalendarColumn keeps its value, which matters little
		// because no mark is left.
		if (m_Hashtable != null)
			m_Hashtable.clear();
		// the cached blob belongs to the previous row
		m_blob = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::FetchNext No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			return -1;
		}

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::FetchNext No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			return -1;
		}


		try
		{
			hasRow = m_ResultSet.next();
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::FetchNext SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqe.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqe.getMessage());
			m_Error = new PbjdbcError(sqe);
			return -1;
		}

		// On 0 there is no current row, so the value getters have nothing to read.
		if (!hasRow)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}
	
	/**
	 * Returns the error of the most recent call, or null when it succeeded, without clearing it.
	 */
	public PbjdbcError GetLastError()
	{
		return m_Error;
	}
	
}
