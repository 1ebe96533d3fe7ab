package com.sybase.powerbuilder.jspobject;

import com.sybase.powerbuilder.jdbc.PbjdbcError;
import com.sybase.powerbuilder.jdbc.PbjdbcTrace;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Manages the PowerScript CommandClass object
 */
public class PSCommandClass
{
	/**
	 * Represents a connection to a server database.
	 */
	public PSConnectionClass _conn;
	/**
	 * The SQL command to use.
	 */
	public String			 _strSql = null;

	/**
	 * These defaults give a scrollable, updatable cursor unless Execute is given other settings.
	 */
	public int          _resultSetType = java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE;
	public int          _resultSetConcurrency = java.sql.ResultSet.CONCUR_UPDATABLE;
	public PbjdbcError  m_Error = null;
	
	/**
	 * Sole constructor of CommandClass.
	 * @param strSql SQL command
	 * @param conn ConnectionClass to be used
	 */
	public PSCommandClass(String strSql, PSConnectionClass conn)
	{
		_strSql = strSql;
		_conn = conn;
	}
	
	/**
	 * Executes the command and returns a cursor to the result.
	 * 
	 * @param resultSetType type of result set to create
	 * @param resultSetConcurrency updatibility of result set created
	 * @return the new cursor or null.
	 */
	public PSCursorClass Execute(int resultSetType, int resultSetConcurrency)
	{
		_resultSetType = resultSetType;
		_resultSetConcurrency = resultSetConcurrency;
		return Execute();
	}
	
	/**
	 * Executes the command and returns a cursor to the result.
	 * 
	 * @return the new cursor or null.
	 */
	public PSCursorClass Execute()
	{
		Statement stmt = null;
		PSCursorClass newCursor = null;
		
		// The error is reset on each run, so GetLastError reports only the most recent Execute.
		m_Error = null;
		
		if (_strSql != null)
		{
			try
			{
				// Zero means the driver's default statement, and the concurrency setting is then
				// ignored.
				if (_resultSetType != 0)
				{
					stmt = _conn.GetConnection().createStatement(_resultSetType, _resultSetConcurrency);
				}
				else
				{
					stmt = _conn.GetConnection().createStatement();
				}

				// Returns null for statements that produce no result set, and also when _strSql is
				// null.
				if (stmt.execute(_strSql) == true)
				{
					newCursor = new PSCursorClass(stmt.getResultSet());
				}
				else
				{
					// not a SQL select, update count is thrown away.
					stmt.close();
				}
			}
			catch (SQLException sqe)
			{
		        PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand SQLException thrown");
		        PbjdbcTrace.TraceMessage("------->SQLState = "+sqe.getSQLState());
		        PbjdbcTrace.TraceMessage("------->ErrorCode = "+sqe.getErrorCode());
		        PbjdbcTrace.TraceMessage("------->Message = "+sqe.getMessage());
		        
		        m_Error = new PbjdbcError(sqe) ;
				try
				{
					if (stmt != null)
						stmt.close();
				}
				catch (SQLException closeError)
				{
				}
				return null;
			}
		}

		return newCursor;
	}
	
	/**
	 * Returns the errors object that contains information about the last error(s).
	 * 
	 * @return reference to PSErrorClass object containing information about last error.	
	 */
	public PSErrorClass GetLastError()
	{
		PSErrorClass newErr = null;
		if (m_Error != null)
		{
			// A general error code of 0 means the failure is described by the SQL code and message
			// instead.
			if (m_Error.GetErrorCode() == PbjdbcError.sm_SqlError)
			{
				newErr = new PSErrorClass(m_Error.GetSQLErrorCode(), m_Error.GetSQLError());
			}
			else
			{
				newErr = new PSErrorClass(m_Error.GetErrorCode(), m_Error.GetError());
			}
		}
		return newErr;
	}
	
}
