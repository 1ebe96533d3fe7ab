package com.sybase.powerbuilder.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Runs one PreparedStatement on its own thread and hands the outcome to a shared result holder;
 * each run reports exactly one of a result set, an update count, or an error.
 */
public class PbjdbcExecuteThread extends Thread
{
////////////////////////////////
//
// Data Members
//
	PreparedStatement m_Statement;
	PbjdbcExecuteThreadResult m_Result;

////////////////////////////////
//
// Method Members
//
	public PbjdbcExecuteThread( PreparedStatement stmt, PbjdbcExecuteThreadResult pbjdbcResult ) {
		m_Statement = stmt;
		m_Result = pbjdbcResult;
	}

	public void run() {
		Integer TempUpdateCount = null;
		ResultSet TempResultSet = null;

		try {
			// execute() returns true only when the first result is a ResultSet; otherwise the
			// update count is read instead.
			if ( m_Statement.execute() ) {
				TempResultSet = m_Statement.getResultSet();
				m_Result.SetResultSet( TempResultSet );
			} else {
				TempUpdateCount = new Integer ( m_Statement.getUpdateCount() );
				m_Result.SetUpdateCount( TempUpdateCount );
			}
		} catch (SQLException e){
			PbjdbcTrace.TraceMessage("Java PbjdbcExecuteThread::run SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			// A SQLException is traced and stored rather than rethrown, so it never escapes run().
			PbjdbcError Error = new PbjdbcError( e );
			m_Result.SetError( Error );

		}
	}

}
