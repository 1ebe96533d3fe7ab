/*
 * Carries one ResultSet between threads: SetResultSet stores it and wakes waiters, and
 * GetResultSet waits up to 60 seconds before returning it.
 */
package com.sybase.powerbuilder.jdbc;

import java.sql.ResultSet;

public class PbjdbcRSExportedKeyList {

	ResultSet	m_ResSet;
	boolean		m_bDone = false;

    public PbjdbcRSExportedKeyList ()
    {
        super();
        m_ResSet = null;
    }
    
	synchronized public ResultSet GetResultSet()
	{
		if (!m_bDone) {
			try {
				// Waits once; on timeout or interrupt the stored value, possibly null, is
				// returned.
				wait (60000);
			} catch (InterruptedException iex) {
			}
		}
		return m_ResSet;
	}    
    
	synchronized public void SetResultSet(ResultSet resultSet)
	{
		m_ResSet = resultSet;
		m_bDone = true;
		notifyAll();
		return;
	}
}
