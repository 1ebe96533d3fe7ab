/*
 * Holds one error report, filled either from a SQLException's state, message and vendor code or
 * from a category code with text, the other half staying at zero and empty strings.
 */
package com.sybase.powerbuilder.jdbc;

import java.sql.SQLException;

public class PbjdbcError
{
	/**
	 * Categories used as the error code of the second constructor and SetError; sm_SqlError equals
	 * the default code left by the SQLException constructor.
	 */
	public static final int sm_SqlError 		= 0;
	public static final int sm_NonSqlError 		= 1;
	public static final int sm_InternalError	= 2;
	public static final int sm_InternalWarning	= 3;

	public PbjdbcError(SQLException sqlResult)
	{
		m_iErrorCode = 0;
		m_iSQLErrorCode = 0;
		m_strSQLState = "";
		m_strError = "";
		m_strSQLError = "";

		if (sqlResult != null)
		{
			// The driver may return null state or message, which replaces the empty default.
			m_strSQLState = sqlResult.getSQLState();
			m_strSQLError = sqlResult.getMessage();
			m_iSQLErrorCode = sqlResult.getErrorCode();
		}
	}

	public PbjdbcError(int iErrorCode, String strError)
	{
		m_iErrorCode = iErrorCode;
		m_iSQLErrorCode = 0;
		m_strSQLState = "";
		m_strError = strError;
		m_strSQLError = "";
	}
	
	public void SetError(int iErrorCode, String strError)
	{
		m_iErrorCode = iErrorCode;
		m_strError = strError;
	}
				
	public int GetErrorCode()
	{
		return m_iErrorCode;
	}

	public int GetSQLErrorCode()
	{
		return m_iSQLErrorCode;
	}

	public String GetSQLState()
	{
		return m_strSQLState;
	}

	public String GetError()
	{
		return m_strError;
	}

	public String GetSQLError()
	{
		return m_strSQLError;
	}

	int m_iErrorCode;
	int m_iSQLErrorCode;
	String m_strSQLState;
	String m_strError;
	String m_strSQLError;
}
