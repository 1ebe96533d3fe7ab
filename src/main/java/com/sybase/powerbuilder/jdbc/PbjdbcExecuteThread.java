/*
 * Runs a prepared statement on its own thread and posts the outcome to a shared
 * PbjdbcExecuteThreadResult that another thread reads: the result set when execute returns true,
 * otherwise the update count, or the wrapped SQLException.
 */
package com.sybase.powerbuilder.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class PbjdbcExecuteThread extends Thread
{
	public PbjdbcExecuteThread(PreparedStatement preparedStatement, PbjdbcExecuteThreadResult result)
	{
		m_Statement = preparedStatement;
		m_Result = result;
	}	
	
	public void run()
	{
		boolean rc;

		// Only SQLException is caught; any other exception ends the thread with the result object
		// still at its prior state.
		try {
			rc = m_Statement.execute();
				
			if (true == rc)
			{
				m_Result.SetResultSet(m_Statement.getResultSet());
			}
			else				
			{
				m_Result.SetUpdateCount(new Integer(m_Statement.getUpdateCount()));
			}
		}
		catch (SQLException sqlexp)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcExecuteThread::run SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqlexp.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqlexp.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqlexp.getMessage());
			m_Result.SetError(new PbjdbcError(sqlexp));
		}
	}

	PreparedStatement m_Statement;
	PbjdbcExecuteThreadResult m_Result;
}
