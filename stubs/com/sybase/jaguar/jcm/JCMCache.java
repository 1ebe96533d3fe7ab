// Stand-in for the application server's connection cache (JCMCache); JCM says how caches are
// defined. Connections are opened through DriverManager; released ones are handed out again,
// dropped ones are closed.
package com.sybase.jaguar.jcm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class JCMCache
{
	public static final int JCM_NOWAIT = 1;
	public static final int JCM_WAIT = 2;
	public static final int JCM_FORCE = 3;

	String m_Name;
	String m_URL;
	String m_User;
	String m_Password;
	int m_iSize;
	// Released connections per user ("" for the cache's own user), and the user of each connection
	// handed out.
	Hashtable m_Idle = new Hashtable();
	Hashtable m_InUse = new Hashtable();

	JCMCache(String name, String url, String user, String password, int size)
	{
		m_Name = name;
		m_URL = url;
		m_User = user;
		m_Password = password;
		m_iSize = size;
	}

	public synchronized Connection getConnection(int mode) throws SQLException
	{
		return GetFor(mode, m_User);
	}

	public synchronized Connection getProxyConnection(int mode, String proxyUser) throws SQLException
	{
		return GetFor(mode, proxyUser);
	}

	public synchronized void releaseConnection(Connection connection) throws SQLException
	{
		String key = TakeBack(connection);
		Vector idle = (Vector) m_Idle.get(key);
		if (idle == null)
		{
			idle = new Vector();
			m_Idle.put(key, idle);
		}
		idle.add(connection);
	}

	public synchronized void dropConnection(Connection connection) throws SQLException
	{
		TakeBack(connection);
		connection.close();
	}

	Connection GetFor(int mode, String user) throws SQLException
	{
		while (mode != JCM_FORCE && m_InUse.size() >= m_iSize)
		{
			if (mode == JCM_NOWAIT)
				throw new SQLException("Connection cache " + m_Name + " has no free connection");
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				throw new SQLException("Interrupted while waiting for connection cache " + m_Name);
			}
		}

		String key = (user == null) ? "" : user;
		Connection connection = null;
		Vector idle = (Vector) m_Idle.get(key);
		// Connections closed while they were idle are passed over.
		while (connection == null && idle != null && !idle.isEmpty())
		{
			connection = (Connection) idle.remove(idle.size() - 1);
			if (connection.isClosed())
				connection = null;
		}
		if (connection == null)
		{
			Properties props = new Properties();
			if (user != null)
				props.put("user", user);
			if (m_Password != null)
				props.put("password", m_Password);
			connection = DriverManager.getConnection(m_URL, props);
		}
		m_InUse.put(connection, key);
		return connection;
	}

	String TakeBack(Connection connection) throws SQLException
	{
		String key = (connection == null) ? null : (String) m_InUse.remove(connection);
		if (key == null)
			throw new SQLException("Connection was not handed out by connection cache " + m_Name);
		notifyAll();
		return key;
	}
}
