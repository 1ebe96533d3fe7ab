package com.sybase.powerbuilder.jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Hashtable;

public class PbjdbcRowSet
{
	ResultSet			m_ResultSet;
	ResultSetMetaData	m_RSMetaData;
	Calendar				m_Calendar;
	PbjdbcError			m_Error = null;
	// Column indexes already loaded into m_Calendar for the current row; "null" marks a NULL value
	Hashtable			m_Hashtable;

	/**
	 * If the metadata cannot be read, m_RSMetaData stays null and m_Error holds the cause. Every
	 * getter then throws NullPointerException with error code 2.
	 */
	public PbjdbcRowSet(ResultSet rs)
	{
		m_ResultSet = rs;
		
		try
		{
			m_RSMetaData = rs.getMetaData();
			m_Calendar = Calendar.getInstance();
			m_Hashtable = new Hashtable();
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::PbjdbcRowSet SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
			m_Error = new PbjdbcError(e);
		}
	}

	/**
	 * Returns 0 on success, or -1 with the cause in m_Error.
	 */
	public int CloseResultSet()
	{
		try {
			m_ResultSet.close();
			return 0;
		} catch (SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::CloseResultSet SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
	}

	/**
	 * Each public call first clears m_Error, so GetLastError reports only the outcome of the
	 * latest call.
	 */
	public int GetColumnCount() throws NullPointerException, SQLException
	{
		m_Error = null;

		if (null == m_RSMetaData)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnCount No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		else
		{
			try
			{
				return m_RSMetaData.getColumnCount();
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnCount SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error = new PbjdbcError(e);
				throw e;
			}
		}
	}

	public String GetColumnName(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (null == m_RSMetaData)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnName No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		else
		{
			String strName;

			try
			{
				strName = m_RSMetaData.getColumnName(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnName SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error = new PbjdbcError(e);
				throw e;
			}

			// A null name from the driver is returned as "".
			if (null == strName)
			{
				strName = "";
			}
			return strName;
		}
	}

	public int GetColumnType(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		if ( null == m_RSMetaData)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnType No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		else
		{
			try
			{
				return m_RSMetaData.getColumnType(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnType SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error = new PbjdbcError(e);
				throw e;
			}
		}
	}

	public int GetColumnLength(String ColName) throws NullPointerException, SQLException
	{
		m_Error = null;
		int ColIndex = 0;

		try
		{
			// The name is resolved with findColumn. An unknown name rethrows the driver's
			// SQLException without a trace message.
			ColIndex = m_ResultSet.findColumn(ColName);
		}
		catch (SQLException e)
		{
			m_Error =  new PbjdbcError(e);
			throw e;
		}
		return GetColumnLength(ColIndex);
	}

	public int GetColumnLength(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnLength No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		else
		{
			try
			{
				// The display size in characters is used as the column length.
				return m_RSMetaData.getColumnDisplaySize(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnLength SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
	}

	public int GetScale(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetScale No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		else
		{
			try
			{
				return m_RSMetaData.getScale(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetScale SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
	}

	public int GetPrecision(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetPrecision No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		else
		{
			try
			{
				return m_RSMetaData.getPrecision(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetPrecision SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
	}

	public int IsNullable(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::IsNullable No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		else
		{
			int isNull;

			try
			{
				isNull = m_RSMetaData.isNullable(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::IsNullable SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}

			// columnNullableUnknown is treated as nullable. Only columnNoNulls gives 0.
			if (isNull == ResultSetMetaData.columnNullable || isNull == ResultSetMetaData.columnNullableUnknown)
				return 1;
			else {
				return 0;
			}
		}
	}

	public String GetColumnTypeName(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnTypeName No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		else
		{
			String strTypeName;

			try
			{
				strTypeName = m_RSMetaData.getColumnTypeName(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnTypeName SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error = new PbjdbcError(e);
				throw e;
			}

			// A null type name from the driver is returned as "".
			if (null == strTypeName)
			{
				strTypeName = "";
			}
			return strTypeName;
		}
	}

	public int IsAutoIncrement(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::IsAutoIncrement No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		else
		{
			boolean flag;

			try
			{
				flag = m_RSMetaData.isAutoIncrement(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::IsAutoIncrement SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error = new PbjdbcError(e);
				throw e;
			}

			// The boolean is passed back as 1 or 0.
			if (flag) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	public int GetColumnInt(String ColName) throws NullPointerException, SQLException
	{
		m_Error = null;

		int ColIndex = 0;

		try
		{
			ColIndex = m_ResultSet.findColumn(ColName);
		}
		catch (SQLException e)
		{
			m_Error =  new PbjdbcError(e);
			throw e;
		}
		return GetColumnInt(ColIndex);
	}

	public int GetColumnInt(int ColIndex) throws NullPointerException, SQLException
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
		else
		{
			try
			{
				return m_ResultSet.getInt(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnInt SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
	}

	public long GetColumnLong(String ColName) throws NullPointerException, SQLException
	{
		m_Error = null;
		int ColIndex = 0;

		try
		{
			ColIndex = m_ResultSet.findColumn(ColName);
		}
		catch (SQLException e)
		{
			m_Error =  new PbjdbcError(e);
			throw e;
		}
		return GetColumnLong(ColIndex);
	}

	public long GetColumnLong(int ColIndex) throws NullPointerException, SQLException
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
		else
		{
			try
			{
				return m_ResultSet.getLong(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnLong SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
	}

	public short GetColumnShort(String ColName) throws NullPointerException, SQLException
	{
		m_Error = null;

		int ColIndex = 0;
		try
		{
			ColIndex = m_ResultSet.findColumn(ColName);
		}
		catch (SQLException e)
		{
			m_Error =  new PbjdbcError(e);
			throw e;
		}
		return GetColumnShort(ColIndex);
	}

	public short GetColumnShort(int ColIndex) throws NullPointerException, SQLException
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
		else
		{
			try
			{
				return m_ResultSet.getShort(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnShort SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
	}

	public float GetColumnFloat(String ColName) throws NullPointerException, SQLException
	{
		m_Error = null;
		int ColIndex = 0;
		try
		{
			ColIndex = m_ResultSet.findColumn(ColName);
		}
		catch (SQLException e)
		{
			m_Error =  new PbjdbcError(e);
			throw e;
		}
		return GetColumnFloat(ColIndex);
	}

	public float GetColumnFloat(int ColIndex) throws NullPointerException, SQLException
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
		else
		{
			try
			{
				return m_ResultSet.getFloat(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnFloat SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
	}

	public double GetColumnDouble(String ColName) throws NullPointerException, SQLException
	{
		m_Error = null;
		int ColIndex = 0;

		try
		{
			ColIndex = m_ResultSet.findColumn(ColName);
		}
		catch (SQLException e)
		{
			m_Error =  new PbjdbcError(e);
			throw e;
		}
		return GetColumnDouble(ColIndex);
	}

	public double GetColumnDouble(int ColIndex) throws NullPointerException, SQLException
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
		else
		{
			try
			{
				return m_ResultSet.getDouble(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnDouble SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
	}

	public InputStream GetBinaryStream(String ColName) throws NullPointerException, SQLException
	{
		m_Error = null;
		int ColIndex = 0;

		try
		{
			ColIndex = m_ResultSet.findColumn(ColName);
		}
		catch (SQLException e)
		{
			m_Error =  new PbjdbcError(e);
			throw e;
		}
		return GetBinaryStream(ColIndex);
	}

	public InputStream GetBinaryStream(int ColIndex) throws NullPointerException, SQLException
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
		else
		{
			try
			{
				return m_ResultSet.getBinaryStream(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetBinaryStream SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
	}

	public InputStream GetAsciiStream(String ColName) throws NullPointerException, SQLException
	{
		m_Error = null;
		int ColIndex = 0;

		try
		{
			ColIndex = m_ResultSet.findColumn(ColName);
		}
		catch (SQLException e)
		{
			m_Error =  new PbjdbcError(e);
			throw e;
		}
		return GetAsciiStream(ColIndex);
	}

	public InputStream GetAsciiStream(int ColIndex) throws NullPointerException, SQLException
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
		else
		{
			try
			{
				return m_ResultSet.getAsciiStream(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetAsciiStream SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
	}

	/**
	 * Reads at most BufferSize characters with a single read() call, so a longer value comes back
	 * cut to what that call returned.
	 */
	public String GetClob(int ColIndex, int BufferSize) throws NullPointerException, SQLException
	{
		String val = null;

		m_Error = null;

		if (m_ResultSet == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetClob No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}
		else if (m_RSMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetClob No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}

		try
		{
			// BufferSize sets the array length. A negative value throws
			// NegativeArraySizeException, which is not caught here.
			char charBuf[] = new char[BufferSize];
			int numRead = 0;
			Reader reader = m_ResultSet.getCharacterStream(ColIndex);
			if (null != reader)
			{
				numRead = reader.read(charBuf, 0, BufferSize);
				if (numRead < 0 || numRead > BufferSize)
				{
					val = new String(charBuf);
				}
				else if (numRead == 0)
				{
					val = null;
				}
				else
				{
					val = new String(charBuf, 0, numRead);
				}
			}
			else
			{
				val = null;
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetClob SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
			m_Error =  new PbjdbcError(e);
			throw e;
		}
		catch (IOException e)
		{
			PbjdbcTrace.TraceMessage(e.toString());
			m_Error = new PbjdbcError(1, e.toString());
		}
		return val;
	}

	public byte GetColumnByte(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

		if (m_ResultSet == null) {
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
		else
		{
			try
			{
				return m_ResultSet.getByte(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnByte SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
	}

	public String GetColumnString(String ColName) throws NullPointerException, SQLException
	{
		m_Error = null;
		int ColIndex = 0;
		try
		{
			ColIndex = m_ResultSet.findColumn(ColName);
		}
		catch (SQLException e)
		{
			m_Error =  new PbjdbcError(e);
			throw e;
		}
		return GetColumnString(ColIndex);
	}

	public String GetColumnString(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		String val = null;

		if (null == m_ResultSet)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnString No ResultSet");
			m_Error = new PbjdbcError(2, "No ResultSet.");
			throw new NullPointerException();
		}
		if (null == m_RSMetaData)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnString No ResultSetMetaData");
			m_Error = new PbjdbcError(2, "No ResultSetMetaData.");
			throw new NullPointerException();
		}
		else
		{
			try
			{
				val = m_ResultSet.getString(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnString SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error =  new PbjdbcError(e);
				throw e;
			}
		}
		// A NULL column, or a driver that returns null, comes back as an empty string. Use WasNull
		// to tell NULL apart from "".
		if (null == val)
		{
			val = new String("");
		}
		return val;
	}

	public boolean GetColumnBoolean(String ColName) throws NullPointerException, SQLException
	{
		m_Error = null;

		int ColIndex = 0;

		try
		{
			ColIndex = m_ResultSet.findColumn(ColName);
		}
		catch (SQLException e)
		{
			// A missing FIXED_PREC_SCALE column reads as false instead of failing. Surrounding
			// spaces in the name are ignored for this check.
			if ( (ColName != null) && ColName.trim().equals("FIXED_PREC_SCALE"))
				return false;
			m_Error = new PbjdbcError(e);
			throw e;
		}
		return GetColumnBoolean(ColIndex);
	}

	public boolean GetColumnBoolean(int ColIndex) throws NullPointerException, SQLException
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
		else
		{
			try
			{
				return m_ResultSet.getBoolean(ColIndex);
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetColumnBoolean SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
				m_Error = new PbjdbcError(e);
				throw e;
			}
		}
	}

	/**
	 * Same as GetYear, except that a DATE column is read through getTimestamp instead of getDate.
	 */
	public short GetYear1(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		int nanos = 0;
	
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
			// A column is read from the ResultSet once per row. Later calls for the same column on
			// this row use the cache, and the marker is cleared by FetchNext.
			if (!m_Hashtable.containsKey(String.valueOf(ColIndex)))
			{
				switch (m_RSMetaData.getColumnType(ColIndex))
				{
				case Types.DATE:
					// DATE columns are read as timestamps here
					Timestamp dateTs = m_ResultSet.getTimestamp(ColIndex);
					if (null == dateTs) {
						// Records the NULL so later date-part calls for this column on this row
						// return 0 without reading it again.
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(dateTs);
					break;
				case Types.TIME:
					Time time = m_ResultSet.getTime(ColIndex);
					if (null == time) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;
				case Types.TIMESTAMP:
					Timestamp ts = m_ResultSet.getTimestamp(ColIndex);
					if (null == ts) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
	
					// Whole milliseconds taken from the nanosecond field, for example 123456789 ns
					// becomes 123 ms.
					nanos = ts.getNanos();
					nanos = nanos / 1000000;
	
					m_Calendar.clear();
					m_Calendar.setTime(ts);
					// The millisecond field is filled from the nanoseconds only when the calendar
					// shows 0 ms, so a nonzero value already set is kept.
					if (m_Calendar.get(Calendar.MILLISECOND)==0&& (nanos>0))
					{
	
						m_Calendar.set(Calendar.MILLISECOND, nanos);
					}
	
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear1 Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					// Any column type other than DATE, TIME or TIMESTAMP is reported as an
					// SQLException, and m_Error is then replaced by the catch block below.
					throw new SQLException("Not a time column.");
				}
				// Marks the column as loaded with a value, which is any string other than "null".
				m_Hashtable.put(String.valueOf(ColIndex), String.valueOf(ColIndex));
			}
	
			// A NULL column returns 0, which cannot be told apart from a real zero part; WasNull
			// is not updated by this cache path.
			if (m_Hashtable.containsKey(String.valueOf(ColIndex)) && "null".equals(m_Hashtable.get(String.valueOf(ColIndex)))) {
				return 0;
			} else {
				return (short) (m_Calendar.get(Calendar.YEAR));
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear1 SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
			m_Error =  new PbjdbcError(e);
			throw e;
		}
	}

	/**
	 * Returns the year of a DATE, TIME or TIMESTAMP column for the current row, with 0 for NULL.
	 * It uses the shared calendar and the per-row cache.
	 */
	public short GetYear(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		int nanos = 0;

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
			// A column is read from the ResultSet once per row. Later calls for the same column on
			// this row use the cache, and the marker is cleared by FetchNext.
			if (!m_Hashtable.containsKey(String.valueOf(ColIndex)))
			{
				switch (m_RSMetaData.getColumnType(ColIndex))
				{
				case Types.DATE:
					Date date = m_ResultSet.getDate(ColIndex);
					if (null == date) {
						// Records the NULL so later date-part calls for this column on this row
						// return 0 without reading it again.
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;

				case Types.TIME:
					Time time = m_ResultSet.getTime(ColIndex);
					if (null == time) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;
				case Types.TIMESTAMP:
					Timestamp ts = m_ResultSet.getTimestamp(ColIndex);
					if (null == ts) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}

					nanos = ts.getNanos();
					nanos = nanos / 1000000;

					m_Calendar.clear();
					m_Calendar.setTime(ts);
					// The millisecond field is filled from the nanoseconds only when the calendar
					// shows 0 ms, so a nonzero value already set is kept.
					if (m_Calendar.get(Calendar.MILLISECOND) == 0 && (nanos > 0))
					{
						m_Calendar.set(Calendar.MILLISECOND, nanos);
					}

					break;

				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(ColIndex), String.valueOf(ColIndex));
			}

			if (m_Hashtable.containsKey(String.valueOf(ColIndex)) && "null".equals(m_Hashtable.get(String.valueOf(ColIndex)))) {
				return 0;
			} else {
				return (short) (m_Calendar.get(Calendar.YEAR));
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetYear SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
			m_Error =  new PbjdbcError(e);
			throw e;
		}
	}

	/**
	 * Returns the zero-based month of a date or time column, with 0 for NULL.
	 */
	public byte GetMonth(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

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
			if (!m_Hashtable.containsKey(String.valueOf(ColIndex)))
			{
				switch (m_RSMetaData.getColumnType(ColIndex))
				{
				case Types.DATE:
					Date date = m_ResultSet.getDate(ColIndex);
					if (null == date) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;
				case Types.TIME:
					Time time = m_ResultSet.getTime(ColIndex);
					if (null == time) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;
				case Types.TIMESTAMP:
					Timestamp ts = m_ResultSet.getTimestamp(ColIndex);
					if (null == ts) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(ts);
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMonth Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(ColIndex), String.valueOf(ColIndex));
			}

			if (m_Hashtable.containsKey(String.valueOf(ColIndex)) && "null".equals(m_Hashtable.get(String.valueOf(ColIndex)))) {
				return 0;
			} else {
				// Calendar.MONTH counts from zero, so January is returned as 0 and December as 11.
				return (byte) (m_Calendar.get(Calendar.MONTH));
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMonth SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
			m_Error =  new PbjdbcError(e);
			throw e;
		}
	}

	/**
	 * Returns the day of the month, from 1 to 31, with 0 for NULL.
	 */
	public byte GetDay(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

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
			if (!m_Hashtable.containsKey(String.valueOf(ColIndex)))
			{
				switch (m_RSMetaData.getColumnType(ColIndex))
				{
				case Types.DATE:
					Date date = m_ResultSet.getDate(ColIndex);
					if (null == date) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;
				case Types.TIME:
					Time time = m_ResultSet.getTime(ColIndex);
					if (null == time) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;
				case Types.TIMESTAMP:
					Timestamp ts = m_ResultSet.getTimestamp(ColIndex);
					if (null == ts) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(ts);
					break;

				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetDay Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(ColIndex), String.valueOf(ColIndex));
			}

			if (m_Hashtable.containsKey(String.valueOf(ColIndex)) && "null".equals(m_Hashtable.get(String.valueOf(ColIndex)))) {
				return 0;
			} else {
				return (byte) (m_Calendar.get(Calendar.DAY_OF_MONTH));
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetDay SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
			m_Error =  new PbjdbcError(e);
			throw e;
		}
	}

	public byte GetHour(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;
		int nanos = 0;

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
			if (!m_Hashtable.containsKey(String.valueOf(ColIndex)))
			{
				switch (m_RSMetaData.getColumnType(ColIndex))
				{
				case Types.DATE:
					Date date = m_ResultSet.getDate(ColIndex);
					if (null == date) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;
				case Types.TIME:
					Time time = m_ResultSet.getTime(ColIndex);
					if (null == time) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;
				case Types.TIMESTAMP:
					Timestamp ts = m_ResultSet.getTimestamp(ColIndex);
					if (null == ts) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}

					// Whole milliseconds from the nanosecond field, for example 500000000 ns
					// becomes 500 ms.
					nanos = ts.getNanos();
					nanos = nanos / 1000000;
					m_Calendar.clear();
					m_Calendar.setTime(ts);
					// The millisecond field is filled from the nanoseconds only when the calendar
					// shows 0 ms, so a nonzero value already set is kept.
					if (m_Calendar.get(Calendar.MILLISECOND) == 0 && (nanos > 0))
					{

						m_Calendar.set(Calendar.MILLISECOND, nanos);
					}
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetHour Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(ColIndex), String.valueOf(ColIndex));
			}

			if (m_Hashtable.containsKey(String.valueOf(ColIndex)) && "null".equals(m_Hashtable.get(String.valueOf(ColIndex)))) {
				return 0;
			} else {
				// A 24-hour value in the range 0 to 23.
				return (byte) (m_Calendar.get(Calendar.HOUR_OF_DAY));
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetHour SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
			m_Error =  new PbjdbcError(e);
			throw e;
		}
	}

	public byte GetMinute(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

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
			if (!m_Hashtable.containsKey(String.valueOf(ColIndex)))
			{
				switch (m_RSMetaData.getColumnType(ColIndex))
				{
				case Types.DATE:
					Date date = m_ResultSet.getDate(ColIndex);
					if (null == date) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;
				case Types.TIME:
					Time time = m_ResultSet.getTime(ColIndex);
					if (null == time) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;
				case Types.TIMESTAMP:
					Timestamp ts = m_ResultSet.getTimestamp(ColIndex);
					if (null == ts) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(ts);
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMinute Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(ColIndex), String.valueOf(ColIndex));
			}

			if (m_Hashtable.containsKey(String.valueOf(ColIndex)) && "null".equals(m_Hashtable.get(String.valueOf(ColIndex)))) {
				return 0;
			} else {
				return (byte) (m_Calendar.get(Calendar.MINUTE));
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMinute SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
			m_Error =  new PbjdbcError(e);
			throw e;
		}
	}

	public byte GetSecond(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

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
			if (!m_Hashtable.containsKey(String.valueOf(ColIndex)))
			{
				switch (m_RSMetaData.getColumnType(ColIndex))
				{
				case Types.DATE:
					Date date = m_ResultSet.getDate(ColIndex);
					if (null == date) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;
				case Types.TIME:
					Time time = m_ResultSet.getTime(ColIndex);
					if (null == time) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;
				case Types.TIMESTAMP:
					Timestamp ts = m_ResultSet.getTimestamp(ColIndex);
					if (null == ts) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(ts);
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetSecond Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(ColIndex), String.valueOf(ColIndex));
			}

			if (m_Hashtable.containsKey(String.valueOf(ColIndex)) && "null".equals(m_Hashtable.get(String.valueOf(ColIndex)))) {
				return 0;
			} else {
				return (byte) (m_Calendar.get(Calendar.SECOND));
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetSecond SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
			m_Error =  new PbjdbcError(e);
			throw e;
		}
	}

	/**
	 * Returns the sub-second part of a DATE, TIME or TIMESTAMP column as microseconds, with 0 for
	 * NULL.
	 */
	public int GetMillisecond(int ColIndex) throws NullPointerException, SQLException
	{
		m_Error = null;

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

		try {
			if (!m_Hashtable.containsKey(String.valueOf(ColIndex)))
			{
				switch (m_RSMetaData.getColumnType(ColIndex))
				{
				case Types.DATE:
					Date date = m_ResultSet.getDate(ColIndex);
					if (null == date) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(date);
					break;
				case Types.TIME:
					Time time = m_ResultSet.getTime(ColIndex);
					if (null == time) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(time);
					break;
				case Types.TIMESTAMP:
					Timestamp ts = m_ResultSet.getTimestamp(ColIndex);
					if (null == ts) {
						m_Hashtable.put(String.valueOf(ColIndex), "null");
						return 0;
					}
					m_Calendar.clear();
					m_Calendar.setTime(ts);
					break;
				default:
					PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMillisecond Not a time column");
					m_Error = new PbjdbcError(2, "Not a time column.");
					throw new SQLException("Not a time column.");
				}
				m_Hashtable.put(String.valueOf(ColIndex), String.valueOf(ColIndex));
			}

			if (m_Hashtable.containsKey(String.valueOf(ColIndex)) && "null".equals(m_Hashtable.get(String.valueOf(ColIndex)))) {
				return 0;
			} else {
				// Reported in microseconds
				return (m_Calendar.get(Calendar.MILLISECOND) * 1000);
			}
		}
		catch (SQLException e) {
			PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::GetMillisecond SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	/**
	 * Applies only to the last value read through the ResultSet. The cached date and time getters
	 * do not refresh it.
	 */
	public boolean WasNull() throws SQLException
	{
		m_Error = null;

		try
		{
			return m_ResultSet.wasNull();
		}
		catch (SQLException e)
		{
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	/**
	 * Moves to the next row. Returns 1 when a row is current, 0 at the end of the rows, and -1 on
	 * failure, with the cause kept in m_Error.
	 */
	public int FetchNext()
	{
		m_Error = null;
		int numCols = 0;

		// The per-row date cache is emptied before any check, so even a failed fetch leaves no
		// values from the previous row to be reused by the date and time getters.
		m_Hashtable.clear();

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
		else
		{
			boolean isNext;
			try
			{
				isNext = m_ResultSet.next();
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcRowSet::FetchNext SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = "  + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = "   + e.getMessage());
				m_Error = new PbjdbcError(e);
				return -1;
			}
			if (!isNext)
			{
				return 0;
			}
		}
		// Only reached when next() returned true.
		return 1;
	}

	/**
	 * Returns null when the latest call succeeded.
	 */
	public PbjdbcError GetLastError()
	{
		return m_Error;
	}
}
