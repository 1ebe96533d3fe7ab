/*
 * Wraps one JDBC ResultSet as a cursor that callers drive through plain method calls: reading
 * column metadata, reading typed values from the current row, splitting date and time columns into
 * parts, and moving the row position. No method throws to its caller; failures go into the shared
 * m_Error field. Most methods clear that field on entry, record a PbjdbcError when a check or JDBC
 * call fails, and return a default such as -1, 0, false, null or an empty string. GetLastError
 * must therefore be read before the next call clears it. Move methods return true on failure, the
 * reverse of the JDBC calls they wrap, and every value read applies to whatever row the last move
 * left current.
 */
package com.sybase.powerbuilder.jspobject;

import com.sybase.powerbuilder.jdbc.PbjdbcError;
import com.sybase.powerbuilder.jdbc.PbjdbcTrace;

import java.io.InputStream;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

/**
 * Holds one result set, its metadata and one calendar for its whole life. The fields are public,
 * so other code can read or replace them between calls.
 */
public class PSCursorClass
{
	/**
	 * The cursor being wrapped. Every value read and row move goes to it, and the name-based
	 * overloads resolve names against it with findColumn.
	 */
	public ResultSet m_ResultSet;
	/**
	 * Loaded once in the constructor and never refreshed. It stays null if getMetaData threw
	 * there, which the metadata and getter methods check before their JDBC call.
	 */
	public ResultSetMetaData m_RSMetaData;
	/**
	 * Shared by the six date-part getters. Each sets its time from the column value and then reads
	 * one field, so every call overwrites what the previous one left. Calendar.getInstance gives
	 * it the default time zone and locale, and those decide every field read from it.
	 */
	public Calendar m_Calendar;
	/**
	 * Outcome of the most recent call: null for success, otherwise the failure that GetLastError
	 * turns into a PSErrorClass. A later call that clears it loses the earlier failure.
	 */
	public PbjdbcError m_Error = null;
	
	/**
	 * Stores the result set and loads its metadata. A failure is kept in m_Error rather than
	 * thrown, so a caller should check GetLastError right after construction.
	 */
	public PSCursorClass (ResultSet ResSet)
	{
		m_ResultSet = ResSet;
		try
		{
			m_RSMetaData = ResSet.getMetaData();
			// This sits after getMetaData in the same try block. If getMetaData throws, this line
			// never runs and m_Calendar stays null as well as m_RSMetaData.
			m_Calendar = Calendar.getInstance();
			
		}
		catch (SQLException sqe)
		{
			// Each catch block in this class follows the same pattern: write the SQLState, vendor
			// code and message to the trace, then keep the exception in m_Error for GetLastError.
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::PbjdbcRowSet SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
	}
		
	/**
	 * Closes the result set and then its statement. Returns 0 on success and -1 when either close
	 * throws. It does not clear m_Error first, so after a successful close an earlier error is
	 * still readable.
	 */
	public int Close()
	{
		try
		{
			// the statement that made the result set goes with it
			java.sql.Statement statement = m_ResultSet.getStatement();
			// getStatement has to be read before this close, because JDBC calls on a closed result
			// set may throw. It returns null for result sets that no statement produced, which is
			// why there is a null check next.
			m_ResultSet.close();
			if (statement != null)
				statement.close();
			
			return 0;
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::CloseResultSet SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);
			
			// If the result set close throws, control jumps here, so the statement close is
			// skipped as well.
			return -1;
		}
	}

	/**
	 * Returns the number of columns reported by the metadata. On failure it returns 0 with m_Error
	 * set, so 0 alone does not tell an empty result from an error.
	 */
	public int GetColumnCount()
	{
		int iCols = 0;
		
		// This clear lets GetLastError return null after a successful call, even if an earlier
		// call had failed.
		m_Error = null;
		
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnCount No ResultSetMetaData");

			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try
		{
			iCols = m_RSMetaData.getColumnCount();
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnCount SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return iCols;
	}

	/**
	 * Counts rows by moving the cursor, so the current row is lost. Afterwards a scrollable cursor
	 * sits on its last row and a forward-only one sits past its end. On failure it returns
	 * whatever count it had reached, with m_Error set.
	 */
	public int GetRowCount()
	{
		int iRows = 0;
		
		m_Error = null;
		
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetRowCount No ResultSet");

			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}
			
		try
		{    
			// Scrollable types can jump, so their count comes from row numbers. TYPE_FORWARD_ONLY
			// cannot call first or last, so it takes the stepping branch instead.
			int nType = m_ResultSet.getType();
						
		    if (nType == ResultSet.TYPE_SCROLL_SENSITIVE || nType == ResultSet.TYPE_SCROLL_INSENSITIVE) {
				// MoveFirst and MoveLast each clear m_Error and record their own failures, and
				// their boolean results are not checked here. An error either of them hits is
				// still what GetLastError reports afterwards.
				MoveFirst();
				int iStart = m_ResultSet.getRow();
				MoveLast();
				int iEnd = m_ResultSet.getRow();
				 
				// getRow returns 0 when there is no current row, as after last() on an empty set,
				// so an iEnd of 0 means no rows. With 5 rows, first gives iStart 1 and last gives
				// iEnd 5, so 5 - 1 + 1 = 5.
				iRows = (iEnd == 0) ? 0 : iEnd - iStart + 1;
			}
		    else {
			   // Non-scrollable cursors are counted by stepping through to the end
			   iRows = 0;
			   
			   // Every next call adds one, including the final call that returns false, so the
			   // loop ends one above the number of rows it passed. Only rows after the current
			   // position are counted: from row 2 of 5, it counts rows 3, 4 and 5.
			   while (! m_ResultSet.isAfterLast()) {
			       boolean bMore = m_ResultSet.next();
			       iRows++;
			       if (!bMore) break;
			   }
			   
			   // Removes the extra count from the final next that returned false. For 3 rows
			   // before the first: next returns true, true, true, false, giving 4, then 3. An
			   // empty set gives 1, then 0.
			   if (iRows > 0) iRows--;
			}
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetRowCount SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return iRows;
	}

	/**
	 * Returns the metadata name of a 1-based column. If the name is null or cannot be read, it
	 * returns an empty string, so only GetLastError tells a failure from a blank name.
	 */
	public String GetColumnName (int iCol)
	{
		String szColName = null;
		
		m_Error = null;
		
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnName No ResultSetMetaData");

			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try
		{
			szColName =  m_RSMetaData.getColumnName (iCol);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnName SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		if  (szColName == null)
			szColName = "";
		
		return szColName;
	}
	
	/**
	 * Returns the java.sql.Types code of a 1-based column. The date-part getters switch on this
	 * same code. Returns -1 with m_Error set when it cannot be read.
	 */
	public int GetColumnType (int iCol)
	{
		int iColType = -1;

		m_Error = null;
		
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnType No ResultSetMetaData");

			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try
		{
			iColType = m_RSMetaData.getColumnType (iCol);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnType SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return iColType;
	}
		
	/**
	 * Resolves the name with findColumn and passes the index to the int overload. For an unknown
	 * name iColNo stays -1, and the error recorded here is cleared when the overload starts. The
	 * caller therefore sees only what the overload records for index -1.
	 */
	public int GetColumnLength (String strColName)
	{
		m_Error = null;
		
		int iColNo = -1;
		
		try
		{
			iColNo = m_ResultSet.findColumn (strColName);
		}
		catch (SQLException sqe) {
		    
		    m_Error = new PbjdbcError (sqe);
		}
	
		return GetColumnLength (iColNo);
	}
	
	/**
	 * Reports getColumnDisplaySize, the column's normal maximum width in characters, not its
	 * storage size in bytes. Returns -1 with m_Error set on failure.
	 */
	public int GetColumnLength (int iCol)
	{
		int iColLen = -1;

		m_Error = null;
		
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnLength No ResultSetMetaData");

			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try
		{
			iColLen = m_RSMetaData.getColumnDisplaySize (iCol);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnLength SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return iColLen;
	}

	/**
	 * Returns the number of digits to the right of the decimal point, as reported by metadata.
	 * Returns -1 with m_Error set when it cannot be read.
	 */
	public int GetScale (int iCol)
	{
		int iColScale = -1;

		m_Error = null;
		
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetScale No ResultSetMetaData");

			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try
		{
			iColScale = m_RSMetaData.getScale (iCol);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetScale SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return iColScale;
	}

	/**
	 * Returns the column's declared precision from metadata. What this means depends on the type:
	 * digits for numbers, characters for text. Returns -1 on failure.
	 */
	public int GetPrecision (int iCol)
	{
		int iColPrec = -1;

		m_Error = null;
		
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetPrecision No ResultSetMetaData");

			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try
		{
			iColPrec = m_RSMetaData.getPrecision (iCol);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetPrecision SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return iColPrec;
	}

	/**
	 * Reduces the three-way JDBC nullability value to a flag. It returns 1 when the column may
	 * hold nulls or its nullability is unknown, and 0 when nulls are not allowed.
	 */
	public int IsNullable (int iCol)
	{
		int iNullable = -1;

		m_Error = null;
		
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::IsNullable No ResultSetMetaData");

			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try
		{
			iNullable = m_RSMetaData.isNullable (iCol);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::IsNullable SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		// A failed read leaves -1, which matches neither constant, so failure also maps to 0. Only
		// m_Error tells that case apart from a column declared columnNoNulls.
		if  (iNullable == ResultSetMetaData.columnNullable || iNullable == ResultSetMetaData.columnNullableUnknown)
		    iNullable = 1;
		else
			iNullable = 0;
		
		return iNullable;
	}

	/**
	 * Returns the type name as the database reports it. If that name is null or cannot be read, it
	 * returns an empty string.
	 */
	public String GetColumnTypeName (int iCol)
	{
		String szTypeName = null;
		
		m_Error = null;
		
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnTypeName No ResultSetMetaData");

			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try
		{
			szTypeName =  m_RSMetaData.getColumnTypeName (iCol);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnTypeName SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		if  (szTypeName == null)
			szTypeName = "";
		
		return szTypeName;
	}

	/**
	 * Returns 1 for an auto-increment column and 0 otherwise. A failed read also gives 0, with
	 * m_Error set.
	 */
	public int IsAutoIncrement (int iCol)
	{
		boolean bAutoInc = false;
		
		m_Error = null;
		
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::IsAutoIncrement No ResultSetMetaData");

			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try
		{
			bAutoInc = m_RSMetaData.isAutoIncrement (iCol);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::IsAutoIncrement SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		if  (bAutoInc)
		    return 1;
		else
			return 0;
	}
	
	/**
	 * Name-based form of the int getter. As with GetColumnLength(String), a findColumn failure
	 * leaves index -1, and the overload's reset hides the first error.
	 */
	public int GetColumnInt (String strColName)
	{
		m_Error = null;
		
		int iColNo = -1;
		
		try
		{
			iColNo = m_ResultSet.findColumn (strColName);
		}
		catch (SQLException sqe)
		{
		    m_Error = new PbjdbcError (sqe);
		}
	
		return GetColumnInt (iColNo);
	}

	/**
	 * Reads the current row's column as an int. JDBC getInt returns 0 for SQL NULL, so call
	 * WasNull right after to tell a null from a stored 0. -1 comes back only when the read throws.
	 */
	public int GetColumnInt (int iColNo)
	{
		m_Error = null;
		
		int iColumnInt = -1;
		
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnInt No ResultSet");	
			
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnInt No ResultSetMetaData");
							
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
			
		try
		{
			iColumnInt =  m_ResultSet.getInt (iColNo);
		}
		catch (SQLException sqe) {
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnInt SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return iColumnInt;
	}

	/**
	 * Name-based form of the long getter. It resolves the name with findColumn and delegates to
	 * the index overload.
	 */
	public long GetColumnLong (String strColName)
	{
		m_Error = null;
		
		int iColNo = -1;
		
		try
		{
			iColNo = m_ResultSet.findColumn (strColName);
		}
		catch (SQLException sqe) {
		    
		    m_Error = new PbjdbcError (sqe);
		}
	
		return GetColumnLong (iColNo);
	}

	/**
	 * Reads a long from the current row. Gives 0 for SQL NULL, which WasNull distinguishes, and -1
	 * with m_Error set when the read throws.
	 */
	public long GetColumnLong (int iColNo)
	{
		m_Error = null;
		
		long lColumnLong = -1;
		
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnLong No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnLong No ResultSetMetaData");
							
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
			
		try
		{
			lColumnLong =  m_ResultSet.getLong (iColNo);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnLong SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return lColumnLong;
	}
	
	/**
	 * Name-based form of the short getter. It resolves the name with findColumn and delegates to
	 * the index overload.
	 */
	public short GetColumnShort (String strColName)
	{
		m_Error = null;
		
		int iColNo = -1;
		
		try
		{
			iColNo = m_ResultSet.findColumn (strColName);
		}
		catch (SQLException sqe) {
		    
		    m_Error = new PbjdbcError (sqe);
		}
	
		return GetColumnShort (iColNo);
	}
	
	/**
	 * Reads a short from the current row. The driver converts the stored value; a value outside
	 * the short range makes getShort throw, which ends here as -1.
	 */
	public short GetColumnShort (int iColNo)
	{
		m_Error = null;
		
		short sColumnShort = -1;
		
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnShort No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnShort No ResultSetMetaData");
							
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
			
		try
		{
			sColumnShort =  m_ResultSet.getShort (iColNo);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnShort SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return sColumnShort;
	}	
	
	/**
	 * Name-based form of the float getter. It resolves the name with findColumn and delegates to
	 * the index overload.
	 */
	public float GetColumnFloat (String strColName)
	{
		m_Error = null;
		
		int iColNo = -1;
		
		try
		{
			iColNo = m_ResultSet.findColumn (strColName);
		}
		catch (SQLException sqe) {
		    
		    m_Error = new PbjdbcError (sqe);
		}
	
		return GetColumnFloat (iColNo);
	}

	/**
	 * Reads a float from the current row. SQL NULL gives 0, and a failed read gives -1 with
	 * m_Error set.
	 */
	public float GetColumnFloat (int iColNo)
	{
		m_Error = null;
		
		float fColumnFloat = -1;
		
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnFloat No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnFloat No ResultSetMetaData");
							
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
			
		try
		{
			fColumnFloat =  m_ResultSet.getFloat (iColNo);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnFloat SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return fColumnFloat;
	}

	/**
	 * Name-based form of the double getter. It resolves the name with findColumn and delegates to
	 * the index overload.
	 */
	public double GetColumnDouble (String strColName)
	{
		m_Error = null;
		
		int iColNo = -1;
		
		try
		{
			iColNo = m_ResultSet.findColumn (strColName);
		}
		catch (SQLException sqe) {
		    
		    m_Error = new PbjdbcError (sqe);
		}
	
		return GetColumnDouble (iColNo);
	}

	/**
	 * Reads a double from the current row. SQL NULL gives 0, and a failed read gives -1 with
	 * m_Error set.
	 */
	public double GetColumnDouble (int iColNo)
	{
		m_Error = null;
		
		double dColumnDouble = -1;
		
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnDouble No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnDouble No ResultSetMetaData");
							
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
			
		try
		{
			dColumnDouble =  m_ResultSet.getDouble (iColNo);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnDouble SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return dColumnDouble;
	}
	
	/**
	 * Name-based form of the binary stream getter. It resolves the name with findColumn and
	 * delegates to the index overload.
	 */
	public InputStream GetBinaryStream (String strColName)
	{
		m_Error = null;
		
		int iColNo = -1;
		
		try
		{
			iColNo = m_ResultSet.findColumn (strColName);
		}
		catch (SQLException sqe) {
		    
		    m_Error = new PbjdbcError (sqe);
		}
	
		return GetBinaryStream (iColNo);
	}

	/**
	 * Returns a byte stream over the column, owned by the result set. Read it fully before moving
	 * the cursor or reading another column, since JDBC may close it then. It is null for SQL NULL
	 * or on failure.
	 */
	public InputStream GetBinaryStream (int iColNo)
	{
		m_Error = null;
		
		InputStream inputStream = null;
		
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetBinaryStream No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetBinaryStream No ResultSetMetaData");
							
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
			
		try
		{
			inputStream =  m_ResultSet.getBinaryStream (iColNo);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetBinaryStream SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return inputStream;
	}

	/**
	 * Name-based form of the ASCII stream getter. It resolves the name with findColumn and
	 * delegates to the index overload.
	 */
	public InputStream GetAsciiStream (String strColName)
	{
		m_Error = null;
		
		int iColNo = -1;
		
		try
		{
			iColNo = m_ResultSet.findColumn (strColName);
		}
		catch (SQLException sqe) {
		    
		    m_Error = new PbjdbcError (sqe);
		}
	
		return GetAsciiStream (iColNo);
	}

	/**
	 * Returns the column as a stream of ASCII bytes, with the same lifetime as the binary stream.
	 * It is null for SQL NULL or when the read throws.
	 */
	public InputStream GetAsciiStream (int iColNo)
	{
		m_Error = null;
		
		InputStream inputStream = null;
		
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetAsciiStream No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetAsciiStream No ResultSetMetaData");
							
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
			
		try
		{
			inputStream =  m_ResultSet.getAsciiStream (iColNo);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetAsciiStream SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}

		return inputStream;
	}

	/**
	 * Name-based form of the byte getter. It resolves the name with findColumn and delegates to
	 * the index overload.
	 */
	public byte GetColumnByte (String strColName)
	{
		m_Error = null;
		
		int iColNo = -1;
		
		try
		{
			iColNo = m_ResultSet.findColumn (strColName);
		}
		catch (SQLException sqe) {
		    
		    m_Error = new PbjdbcError (sqe);
		}
	
		return GetColumnByte (iColNo);
	}

	/**
	 * Reads a byte from the current row. SQL NULL gives 0, and a failed read gives -1. Values
	 * outside the byte range make getByte throw.
	 */
	public byte GetColumnByte (int iColNo)
	{
		m_Error = null;
		
		byte zColumnByte = -1;
		
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnByte No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnByte No ResultSetMetaData");
							
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
			
		try
		{
			zColumnByte =  m_ResultSet.getByte (iColNo);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnByte SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return zColumnByte;
	}
	
	/**
	 * Name-based form of the string getter. It resolves the name with findColumn and delegates to
	 * the index overload.
	 */
	public String GetColumnString (String strColName)
	{
		m_Error = null;
		
		int iColNo = -1;
		
		try
		{
			iColNo = m_ResultSet.findColumn (strColName);
		}
		catch (SQLException sqe) {
		    
		    m_Error = new PbjdbcError (sqe);
		}
	
		return GetColumnString (iColNo);
	}

	/**
	 * Reads the column as text and never returns null.
	 */
	public String GetColumnString (int iColNo)
	{
		m_Error = null;
		
		String strColumnString = null;
		
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnString No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnString No ResultSetMetaData");
							
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
			
		try
		{
			strColumnString =  m_ResultSet.getString (iColNo);
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnString SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}

		// SQL NULL and a failed read both end here as an empty string. Use WasNull or GetLastError
		// to tell them from a stored empty value.
		if (strColumnString == null)
			strColumnString = new String ("");
			
		return strColumnString;
	}

	/**
	 * Name-based form of the boolean getter. It resolves the name with findColumn and delegates to
	 * the index overload.
	 */
	public boolean GetColumnBoolean (String strColName)
	{
		m_Error = null;
		
		int iColNo = -1;
		
		try
		{
			iColNo = m_ResultSet.findColumn (strColName);
		}
		catch (SQLException sqe) {
		    
		    m_Error = new PbjdbcError (sqe);
		}
	
		return GetColumnBoolean (iColNo);
	}

	/**
	 * Reads a boolean from the current row. It returns false for SQL NULL and on failure, so use
	 * WasNull and GetLastError to tell those apart from a stored false.
	 */
	public boolean GetColumnBoolean (int iColNo)
	{
		m_Error = null;
		
		boolean bColumnBoolean = false;
		
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnBoolean No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnBoolean No ResultSetMetaData");
							
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
			
		try
		{
			bColumnBoolean =  m_ResultSet.getBoolean (iColNo);
		}
		catch (SQLException sqe) {
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetColumnBoolean SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return bColumnBoolean;
	}
	
	/**
	 * Returns the calendar year of a DATE, TIME or TIMESTAMP column in the current row, as seen in
	 * m_Calendar's default time zone. SQL NULL returns 0 with no error recorded. Any other column
	 * type, or a failed read, returns -1 with m_Error set.
	 */
	public short GetYear (int iColNo)
	{
		m_Error = null;
		
	    short sYear = -1;
			
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetYear No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}
	
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetYear No ResultSetMetaData");
					
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try {
			// The column's type code chooses the getter, so each kind of value reaches the
			// calendar as its own java.sql class.
			int iType = m_RSMetaData.getColumnType(iColNo);
			
			switch (iType) {
			    case Types.DATE: {
			        Date dateCol = m_ResultSet.getDate(iColNo);
			        
			        if (dateCol == null) {
			        	// Returning here skips the calendar, so m_Calendar keeps the time from the
			        	// previous call.
			        	return 0;
			        }
			        
			        m_Calendar.setTime(dateCol);
			        
			        break;
			    }
			    case Types.TIME: {
			        Time timeCol = m_ResultSet.getTime(iColNo);
			        
			        if (timeCol == null) {
			        	return 0;
			        }
		        
			        // A TIME value holds a time of day, so the year read after this comes from the
			        // value's date part, not from any stored date.
			        m_Calendar.setTime(timeCol);
		        
			        break;
			    }
			    case Types.TIMESTAMP: {
			        Timestamp tsCol	 = m_ResultSet.getTimestamp(iColNo);
			        
			        if (tsCol == null) {
			        	return 0;
			        }
			        
			        m_Calendar.setTime(tsCol);
			        
			        break;
			    }
			    default: {
			    	PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetYear Not a time column");
							
					m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "Not a time column.");
					
					// This throw is caught by this method's own catch below. That catch replaces
					// the internal error just stored with one built from this exception and leaves
					// sYear at -1.
					throw new SQLException ("Not a time column.");
			    }
			}
			
			// Calendar.YEAR fits in a short for any year up to 32767, so the cast keeps it
			// unchanged.
			sYear = (short) m_Calendar.get(Calendar.YEAR);
			
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetYear SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return sYear;
	}
	
	/**
	 * Returns the month, 1 to 12, of a DATE, TIME or TIMESTAMP column in the current row. It gives
	 * 0 for SQL NULL, and -1 for other types or failures, with m_Error set.
	 */
	public byte GetMonth (int iColNo)
	{
		m_Error = null;
		
	    byte zMonth = -1;
			
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetMonth No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}
	
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetMonth No ResultSetMetaData");
					
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try {
			// The column type code chooses the getter, the same way as in GetYear.
			int iType = m_RSMetaData.getColumnType(iColNo);
			
			switch (iType) {
			    case Types.DATE: {
			        Date dateCol = m_ResultSet.getDate(iColNo);
			        
			        if (dateCol == null) {
			        	return 0;
			        }
			        
			        m_Calendar.setTime(dateCol);
			        
			        break;
			    }
			    case Types.TIME: {
			        Time timeCol = m_ResultSet.getTime(iColNo);
			        
			        if (timeCol == null) {
			        	return 0;
			        }
			        
			        m_Calendar.setTime(timeCol);
			        
			        break;
			    }
			    case Types.TIMESTAMP: {
			        Timestamp tsCol	 = m_ResultSet.getTimestamp(iColNo);
					        
			        if (tsCol == null) {
			        	return 0;
			        }
					        
			        m_Calendar.setTime(tsCol);
					        
			        break;
			    }
			    default: {
			    	PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetMonth Not a time column");
							
					m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "Not a time column.");
					
					// Caught by the catch below, which overwrites the internal error with one
					// built from this exception and keeps -1.
					throw new SQLException ("Not a time column.");
			    }
			}
			
			// Calendar.MONTH counts from 0, so one is added. A March value reads as 2 and is
			// returned as 3.
			zMonth = (byte) (m_Calendar.get(Calendar.MONTH) + 1);
			
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetMonth SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return zMonth;
	}
	
    /**
     * Returns the day of the month of a date or time column in the current row. It gives 0 for SQL
     * NULL and -1 with m_Error set for other types or failures.
     */
    public byte GetDay (int iColNo)
    {
    	m_Error = null;
    		
        byte zDay = -1;
    		
    	if (m_ResultSet == null)
    	{
    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetDay No ResultSet");	
    		
    		m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
    	}
    
    	if (m_RSMetaData == null)
    	{
    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetDay No ResultSetMetaData");
    					
    		m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
    	}
    	
    	try {
    		// The type code chooses which java.sql getter reads the value before it goes into the
    		// shared calendar.
    		int iType = m_RSMetaData.getColumnType(iColNo);
    		
    		switch (iType) {
    			case Types.DATE: {
    				Date dateCol = m_ResultSet.getDate(iColNo);
    				
    				if (dateCol == null) {
    		        	return 0;
    		        }
    		        
    		        m_Calendar.setTime(dateCol);
    		        
    				break;
    			}
    			case Types.TIME: {
    				Time timeCol = m_ResultSet.getTime(iColNo);
    				
    				if (timeCol == null) {
    		        	return 0;
    		        }
    		        
    		        m_Calendar.setTime(timeCol);
    		        
    				break;
    			}
    			case Types.TIMESTAMP: {
    				Timestamp tsCol	 = m_ResultSet.getTimestamp(iColNo);
    						        
    				if (tsCol == null) {
    		        	return 0;
    		        }
    				        
    				m_Calendar.setTime(tsCol);
    						        
    				break;
    			}
    			default: {
    				PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetDay Not a time column");
    							
    				m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "Not a time column.");
    					
    				// Caught below in this same method, so the stored error becomes one built from
    				// this exception.
    				throw new SQLException ("Not a time column.");
    			}
    		}
    			
    		// DAY_OF_MONTH already counts from 1, so no adjustment is needed, unlike the month.
    		zDay = (byte) m_Calendar.get(Calendar.DAY_OF_MONTH);
    			
    	}
    	catch (SQLException sqe)
    	{
    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetDay SQLException thrown");
    		PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
    		PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
    		PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
    			
    		m_Error = new PbjdbcError (sqe);            
    	}
    		
    	return zDay;
    }

    /**
     * Returns the hour of a date or time column in the current row. For a DATE column the hour
     * comes from whatever time part that Date carries. It gives 0 for SQL NULL and -1 on failure.
     */
    public byte GetHour (int iColNo)
    {
    	m_Error = null;
    		
        byte zHour = -1;
    		
    	if (m_ResultSet == null)
    	{
    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetHour No ResultSet");	
    		
    		m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
    	}
    
    	if (m_RSMetaData == null)
    	{
    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetHour No ResultSetMetaData");
    					
    		m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
    	}
    	
    	try {
    		// The type code chooses the getter, as in the other date-part methods.
    		int iType = m_RSMetaData.getColumnType(iColNo);
    		
    		switch (iType) {
    			case Types.DATE: {
    				Date dateCol = m_ResultSet.getDate(iColNo);
    				
    				if (dateCol == null) {
    		        	return 0;
    		        }
    		        
    		        m_Calendar.setTime(dateCol);
    		        
    				break;
    			}
    			case Types.TIME: {
    				Time timeCol = m_ResultSet.getTime(iColNo);
    				
    				if (timeCol == null) {
    		        	return 0;
    		        }
    		        
    		        m_Calendar.setTime(timeCol);
    		        
    				break;
    			}
    			case Types.TIMESTAMP: {
    				Timestamp tsCol	 = m_ResultSet.getTimestamp(iColNo);
    						        
    				if (tsCol == null) {
    		        	return 0;
    		        }
    				        
    				m_Calendar.setTime(tsCol);
    						        
    				break;
    			}
    			default: {
    				PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetHour Not a time column");
    							
    				m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "Not a time column.");
    					
    				throw new SQLException ("Not a time column.");
    			}
    		}
    			
    		// HOUR_OF_DAY is the 24-hour field, so a value at 3 PM is returned as 15, not 3.
    		zHour = (byte) m_Calendar.get(Calendar.HOUR_OF_DAY);
    			
    	}
    	catch (SQLException sqe)
    	{
    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetHour SQLException thrown");
    		PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
    		PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
    		PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
    			
    		m_Error = new PbjdbcError (sqe);            
    	}
    		
    	return zHour;
    }
    
    /**
     * Returns the minute, 0 to 59, of a date or time column in the current row. It gives 0 for SQL
     * NULL and -1 with m_Error set for other types or failures.
     */
    public byte GetMinute (int iColNo)
    {
    	m_Error = null;
    		
        byte zMinute = -1;
    		
    	if (m_ResultSet == null)
    	{
    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetMinute No ResultSet");	
    		
    		m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
    	}
    
    	if (m_RSMetaData == null)
    	{
    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetMinute No ResultSetMetaData");
    					
    		m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
    	}
    	
    	try {
    		// The type code chooses which java.sql getter feeds the shared calendar.
    		int iType = m_RSMetaData.getColumnType(iColNo);
    		
    		switch (iType) {
    			case Types.DATE: {
    				Date dateCol = m_ResultSet.getDate(iColNo);
    				
    				if (dateCol == null) {
    		        	return 0;
    		        }
    		        
    		        m_Calendar.setTime(dateCol);
    		        
    				break;
    			}
    			case Types.TIME: {
    				Time timeCol = m_ResultSet.getTime(iColNo);
    				
    				if (timeCol == null) {
    		        	return 0;
    		        }
    		        
    		        m_Calendar.setTime(timeCol);
    		        
    				break;
    			}
    			case Types.TIMESTAMP: {
    				Timestamp tsCol	 = m_ResultSet.getTimestamp(iColNo);
    						        
    				if (tsCol == null) {
    		        	return 0;
    		        }
    				        
    				m_Calendar.setTime(tsCol);
    						        
    				break;
    			}
    			default: {
    				PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetMinute Not a time column");
    							
    				m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "Not a time column.");
    					
    				throw new SQLException ("Not a time column.");
    			}
    		}
    			
    		// Calendar.MINUTE is read from the calendar that this call just set.
    		zMinute = (byte) m_Calendar.get(Calendar.MINUTE);
    			
    	}
    	catch (SQLException sqe)
    	{
    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetMinute SQLException thrown");
    		PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
    		PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
    		PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
    			
    		m_Error = new PbjdbcError (sqe);            
    	}
    		
    	return zMinute;
    }	
    
    /**
     * Returns the second, 0 to 59, of a date or time column in the current row. It gives 0 for SQL
     * NULL and -1 for other types or failures.
     */
    public byte GetSecond (int iColNo)
	{
		m_Error = null;
		
	    byte zSecond = -1;
			
		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetSecond No ResultSet");	
		
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
		}
	
		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetSecond No ResultSetMetaData");
					
			m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSetMetaData.");
		}
		
		try {
			// The type code chooses the getter, the same way as in the other five date-part
			// methods.
			int iType = m_RSMetaData.getColumnType(iColNo);
			
			switch (iType) {
			    case Types.DATE: {
			        Date dateCol = m_ResultSet.getDate(iColNo);
			        
			        if (dateCol == null) {
			        	return 0;
			        }
			        
			        m_Calendar.setTime(dateCol);
			        
			        break;
			    }
			    case Types.TIME: {
			        Time timeCol = m_ResultSet.getTime(iColNo);
			        
			        if (timeCol == null) {
			        	return 0;
			        }
			        
			        m_Calendar.setTime(timeCol);
			        
			        break;
			    }
			    case Types.TIMESTAMP: {
			        Timestamp tsCol	 = m_ResultSet.getTimestamp(iColNo);
					        
			        if (tsCol == null) {
			        	return 0;
			        }
					        
			        m_Calendar.setTime(tsCol);
					        
			        break;
			    }
			    default: {
			    	PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetSecond Not a time column");
							
					m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "Not a time column.");
					
					throw new SQLException ("Not a time column.");
			    }
			}
			
			// Calendar.SECOND holds whole seconds only, so a TIMESTAMP's fractional part is
			// dropped.
			zSecond = (byte) m_Calendar.get(Calendar.SECOND);
			
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::GetSecond SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
		}
		
		return zSecond;
	}
	
	/**
	 * Reports whether the last column value read was SQL NULL. Call it right after the getter,
	 * with no other column read in between. Although it declares SQLException, it catches that
	 * itself and returns false with m_Error set.
	 */
	public boolean WasNull () throws SQLException
	{
		m_Error = null;
		
		boolean bNull = false;
		
		try
		{
			bNull = m_ResultSet.wasNull ();
		}
		catch (SQLException sqe)
		{
		    m_Error = new PbjdbcError (sqe);
		}
	
		return bNull;
	}

	/**
	 * Builds a new PSErrorClass from m_Error on each call, or returns null when the last call
	 * succeeded. SQL errors take GetSQLErrorCode and GetSQLError; other errors take GetErrorCode
	 * and GetError.
	 */
	public PSErrorClass GetLastError()
	{
	    PSErrorClass newErr = null;
	        
	    if (m_Error != null)
	    {
	        if (m_Error.GetErrorCode() == PbjdbcError.sm_SqlError)
	            newErr = new PSErrorClass (m_Error.GetSQLErrorCode(), m_Error.GetSQLError());
	        else
	            newErr = new PSErrorClass (m_Error.GetErrorCode(), m_Error.GetError());
	    }
	    
	    return newErr;
	}

	/**
	 * Hands out the wrapped result set itself. Moves made through it change the row this cursor
	 * reads from.
	 */
	public java.sql.ResultSet GetResultSet()
	{
	    return m_ResultSet;
	}
	
	/**
	 * Returns the metadata loaded in the constructor, which may be null.
	 */
	public java.sql.ResultSetMetaData GetResultSetMetaData()
	{
	    return m_RSMetaData;
	}

    /**
     * Returns true when the cursor is past the last row, and also when the check throws, so a loop
     * on EOF stops on error. It does not clear m_Error first. isAfterLast is false for a result
     * set with no rows, so EOF alone does not detect an empty result.
     */
    public boolean EOF()
    {
    	boolean bEOF = false;
		
		try
		{
			bEOF = m_ResultSet.isAfterLast ();
		}
		catch (SQLException sqe)
		{
			PbjdbcTrace.TraceMessage ("Java PSCursorClass::EOF SQLException thrown");
			PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
			PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
			PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
			
			m_Error = new PbjdbcError (sqe);            
			
			bEOF = true;
		}
	
		return bEOF;
    }

	/**
	 * Moves to the first row. Returns false on success, and true when there is no first row, no
	 * result set, or when first throws. A forward-only result set makes first throw, which ends in
	 * the catch.
	 */
	public boolean MoveFirst()
	{
	    m_Error = null;
	    
	    boolean bRtn = false;
	    
	    if (m_ResultSet == null)
	    {
	    	PbjdbcTrace.TraceMessage ("Java PSCursorClass::FetchNext No ResultSet");
	        
	    	m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
	       
	       	bRtn = true;
	    }
	    
	    if (!bRtn)
	    {
	        try
	        {
	            // Negated so that true means the move failed, the same as in every other move
	            // method.
	            bRtn = !m_ResultSet.first();
	        }
	    	catch (SQLException sqe)
	    	{
	    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::FetchNext SQLException thrown");
	    		PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
	    		PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
	    		PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
	    		
	    		m_Error = new PbjdbcError (sqe);            
	    		
	    		bRtn = true;
	    	}
	    }
	
	    return bRtn;
	}
	
	/**
	 * Moves to the last row. Returns true when the set is empty, when there is no result set, or
	 * when last throws, as it does on a forward-only result set.
	 */
	public boolean MoveLast()
	{
	    m_Error = null;
	    
	    boolean bRtn = false;
	    
	    if (m_ResultSet == null)
	    {
	    	PbjdbcTrace.TraceMessage ("Java PSCursorClass::FetchNext No ResultSet");
	        
	    	m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
	       
	       	bRtn = true;
	    }
	    
	    if (!bRtn)
	    {
	        try
	        {
	            // last returns false for an empty set, so this gives true, the failure value.
	            bRtn = !m_ResultSet.last();
	        }
	    	catch (SQLException sqe)
	    	{
	    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::FetchNext SQLException thrown");
	    		PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
	    		PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
	    		PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
	    		
	    		m_Error = new PbjdbcError (sqe);            
	    		
	    		bRtn = true;
	    	}
	    }
	
	    return bRtn;
	}

	/**
	 * Steps back one row. Returns true when that leaves the cursor before the first row or when
	 * the call fails. Forward-only result sets throw here.
	 */
	public boolean MovePrevious()
	{
	    m_Error = null;
	    
	    boolean bRtn = false;
	    
	    if (m_ResultSet == null)
	    {
	    	PbjdbcTrace.TraceMessage ("Java PSCursorClass::FetchNext No ResultSet");
	        
	    	m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
	       
	       	bRtn = true;
	    }
	    
	    if (!bRtn)
	    {
	        try
	        {
	            bRtn = !m_ResultSet.previous();
	        }
	    	catch (SQLException sqe)
	    	{
	    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::FetchNext SQLException thrown");
	    		PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
	    		PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
	    		PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
	    		
	    		m_Error = new PbjdbcError (sqe);            
	    		
	    		bRtn = true;
	    	}
	    }
	
	    return bRtn;
	}
	
	/**
	 * Advances one row. Returns true once the cursor passes the last row, so a loop that reads
	 * while MoveNext returns false reads each row once, starting from before the first row. A
	 * failure also ends such a loop, so check GetLastError afterwards.
	 */
	public boolean MoveNext()
	{
	    m_Error = null;
	    
	    boolean bRtn = false;
	    
	    if (m_ResultSet == null)
	    {
	    	PbjdbcTrace.TraceMessage ("Java PSCursorClass::FetchNext No ResultSet");
	        
	    	m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
	       
	       	bRtn = true;
	    }
	    
	    if (!bRtn)
	    {
	        try
	        {
	            bRtn = !m_ResultSet.next();
	        }
	    	catch (SQLException sqe)
	    	{
	    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::FetchNext SQLException thrown");
	    		PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
	    		PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
	    		PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
	    		
	    		m_Error = new PbjdbcError (sqe);            
	    		
	    		bRtn = true;
	    	}
	    }
	
	    return bRtn;
	}
	
	/**
	 * Jumps to an absolute row number. A positive rec counts from the first row, which is 1; a
	 * negative rec counts from the end, with -1 the last row. 0 puts the cursor before the first
	 * row, so it returns true.
	 */
	public boolean Move(int rec)
	{
	    m_Error = null;
	    
	    boolean bRtn = false;
	    
	    if (m_ResultSet == null)
	    {
	    	PbjdbcTrace.TraceMessage ("Java PSCursorClass::Move No ResultSet");
	        
	    	m_Error = new PbjdbcError (PbjdbcError.sm_InternalError, "No ResultSet.");
	       
	       	bRtn = true;
	    }
	    
	    if (!bRtn)
	    {
	        try
	        {
	            // A row beyond either end leaves the cursor before the first or after the last
	            // row, and absolute returns false there, so the result is true.
	            bRtn = !m_ResultSet.absolute(rec);
	        }
	    	catch (SQLException sqe)
	    	{
	    		PbjdbcTrace.TraceMessage ("Java PSCursorClass::Move SQLException thrown");
	    		PbjdbcTrace.TraceMessage ("------->SQLState = " + sqe.getSQLState());
	    		PbjdbcTrace.TraceMessage ("------->ErrorCode = " +  sqe.getErrorCode());
	    		PbjdbcTrace.TraceMessage ("------->Message = " + sqe.getMessage());
	    		
	    		m_Error = new PbjdbcError (sqe);            
	    		
	    		bRtn = true;
	    	}
	    }
	
	    return bRtn;
	}
}
