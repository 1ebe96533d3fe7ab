/*
 * Fetches the exported foreign keys of one table on a separate thread and hands the result to a
 * PbjdbcRSExportedKeyList holder. The constructor only stores its arguments. run queries the
 * metadata and then calls SetResultSet, passing null when the query throws an SQLException, so a
 * thread waiting in GetResultSet is woken either way.
 */
package com.sybase.powerbuilder.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PbjdbcExportedKeyListThread extends java.lang.Thread {

	PbjdbcRSExportedKeyList 	m_RSExportedKeyList;
	Connection					m_Connection;
	DatabaseMetaData			m_DBMetaData;
	String						m_schemaPattern;
	String						m_tableName;
	
    public PbjdbcExportedKeyListThread (PbjdbcRSExportedKeyList rsExportedKeyList, 
											Connection connection,
											DatabaseMetaData dbMetaData,
											String schemaPattern,
											String tableName)
    {
        super();
		m_RSExportedKeyList = rsExportedKeyList;
		m_Connection = connection;
		m_DBMetaData = dbMetaData;
		m_schemaPattern = schemaPattern;
		m_tableName = tableName;
    }
    
    public void run()
    {
		ResultSet rs = null;

		try {
			// A null catalog tells JDBC not to narrow the search by catalog; the schema pattern
			// and table name do the filtering.
			rs = m_DBMetaData.getExportedKeys(null,m_schemaPattern,m_tableName);
		} catch (SQLException ex) {
			PbjdbcTrace.TraceMessage("Java PbjdbcExportedKeyListThread::run/getExportedKeys SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + ex.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + ex.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + ex.getMessage());
        }
		m_RSExportedKeyList.SetResultSet(rs);
    }
}
