/*
 * Looks up one table's imported keys through DatabaseMetaData on a worker thread and passes the
 * resulting ResultSet to a PbjdbcRSImportedKeyList.
 */
package com.sybase.powerbuilder.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PbjdbcImportedKeyListThread extends Thread 
{
	public PbjdbcImportedKeyListThread(PbjdbcRSImportedKeyList rsImportedKeyList, Connection connection, DatabaseMetaData dbMetaData, String schemaPattern, String tableName)
	{
		m_RSImportedKeyList = rsImportedKeyList;
		m_Connection = connection;
		m_DBMetaData = dbMetaData;
		m_schemaPattern = schemaPattern;
		m_tableName = tableName;
	}
	
	public void run()
	{
		ResultSet rs = null;
		try 
		{
			// A null catalog leaves the catalog out of the search; schema and table go to the
			// driver as given.
			rs = m_DBMetaData.getImportedKeys(null, m_schemaPattern, m_tableName);
		}
		catch (SQLException sqlexp)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcImportedKeyListThread::run/getImportedKeys SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqlexp.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqlexp.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqlexp.getMessage());
		}

		// Reached after success or a SQLException; in the second case the receiver gets null
		// instead of rows, so it still learns the lookup ended.
		m_RSImportedKeyList.SetResultSet(rs);
	}
	
	PbjdbcRSImportedKeyList m_RSImportedKeyList;
	String m_schemaPattern;
	String m_tableName;
	
	Connection m_Connection;
	DatabaseMetaData m_DBMetaData;
}
