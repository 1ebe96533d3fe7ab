/*
 * Hand-off object between an executing thread and a reader: state starts at sm_Pending, and each
 * setter stores its payload and moves the state to the matching outcome. Every accessor is
 * synchronized on the instance, so a reader that sees the new state also sees the payload stored
 * with it.
 */
package com.sybase.powerbuilder.jdbc;

import java.sql.ResultSet;

public class PbjdbcExecuteThreadResult
{
	public static final int sm_Pending 		= 0;

	public static final int sm_ResultSet 	= 1;
	public static final int sm_Updated 		= 2;
	public static final int sm_Errored 		= 3;

	public PbjdbcExecuteThreadResult()
	{
		m_ExecState = sm_Pending;
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;
	}

	public synchronized void SetResultSet(ResultSet resultSet)
	{
		m_ResultSet = resultSet;
		m_ExecState = sm_ResultSet;
	}

	public synchronized void SetUpdateCount(Integer updateCount)
	{
		m_UpdateCount = updateCount;
		m_ExecState = sm_Updated;
	}

	public synchronized void SetError(PbjdbcError error)
	{
		m_Error = error;
		m_ExecState = sm_Errored;
	}

	public synchronized int GetExecState()
	{
		return m_ExecState;
	}

	public synchronized ResultSet GetResultSet()
	{
		return m_ResultSet;
	}

	public synchronized Integer GetUpdateCount()
	{
		return m_UpdateCount;
	}
	
	public synchronized PbjdbcError GetError()
	{
		return m_Error;
	}
	
	int m_ExecState;
	ResultSet m_ResultSet;
	Integer m_UpdateCount;
	PbjdbcError m_Error;
}
