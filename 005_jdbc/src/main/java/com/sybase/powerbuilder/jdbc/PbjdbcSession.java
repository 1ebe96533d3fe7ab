package com.sybase.powerbuilder.jdbc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Wraps one JDBC connection and its metadata for the caller. Most methods report failure through a
 * return value of -1 or null and leave the detail in m_Error, which GetLastError returns. A direct
 * JDBC session needs m_iInTS to be sm_iNoTransactionServer, and a pooled session needs
 * sm_iJaguarCTS.
 */
public class PbjdbcSession
{
	String				m_DriverName;
	String				m_URL;
	String				m_User;
	String				m_Password;
	Connection			m_Connection;
	DatabaseMetaData	m_DBMetaData;
	/**
	 * This is set only by the constructors. It decides whether the CreateSession/EndSession or the
	 * CreateJaguarSession/EndJaguarSession pair is allowed.
	 */
	int					m_iInTS; // keeps track of type of Transaction Server

    // Constants for type of Transaction Server
	public static final int	sm_iNoTransactionServer = 0;	// not in a Transaction Server
	public static final int	sm_iJaguarCTS			= 1;	// in Jaguar Transaction Server
	public static final int	sm_iMTS					= 2;	// in MTS

	/**
	 * Most public methods reset this to null on entry, so it describes only the most recent
	 * failing call.
	 */
	PbjdbcError		m_Error;
	/**
	 * The cache object returned by JCM.getCache or getCacheByName. EndJaguarSession needs it to
	 * hand the connection back to the pool.
	 */
	Object			m_jagCache;


	// public methods implemented in Java

	public Connection GetConnection()
	{
		return m_Connection;
	}

	public PbjdbcSession() 
	{
		m_iInTS = sm_iNoTransactionServer;
	}

	public PbjdbcSession( int	iInTS )
	{
		m_iInTS = iInTS;
	}

	/**
	 * This sets a process-wide DriverManager setting, so it affects every session and not just
	 * this one.
	 */
	public static boolean SetLoginTimeOut( int seconds )
	{
		DriverManager.setLoginTimeout(seconds);
		return true;
	}

	/**
	 * Returns 0 on success, or -1 with m_Error set. Code 2 means the session is inside a
	 * transaction server, and code 1 means the driver class could not be loaded.
	 */
	public int CreateSession(String	drivername, String	url) 
	{
		// Create the session with the driver name and URL
		if(m_iInTS != sm_iNoTransactionServer)
		{
			m_Error = new PbjdbcError(2, "Cannot create session in a Transaction Server");
			return -1;
		}
		m_DriverName = drivername;
		m_URL = url;
		try 
		{
			m_Error = null;
			// Loading the class lets older drivers register themselves with DriverManager before
			// getConnection is called.
			Class.forName(drivername);
			m_Connection = DriverManager.getConnection(url);
			m_DBMetaData = m_Connection.getMetaData();
			return 0;
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		catch (ClassNotFoundException ignore) 
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession ClassNotFoundException thrown for " +
									 drivername);
			m_Error = new PbjdbcError(1, "Could not load class " + drivername);
			return -1;
		}
	}


	/**
	 * m_User and m_Password are kept so that GetImportedKeys can open a second connection with the
	 * same credentials.
	 */
	public int CreateSession(String	drivername, String	url,
                             String	user, String password) 
	{
		// Create the session with the driver name and URL
		if(m_iInTS != sm_iNoTransactionServer)
		{
			m_Error = new PbjdbcError(2, "Cannot create session in a Transaction Server");
			return -1;
		}
		m_DriverName = drivername;
		m_URL = url;
		m_User = user;
		m_Password = password;
		try 
		{
			m_Error = null;
			Class.forName(drivername);
			m_Connection = DriverManager.getConnection(url, user, password);
			m_DBMetaData = m_Connection.getMetaData();
			return 0;
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		catch (ClassNotFoundException ignore) 
		{
			PbjdbcTrace.TraceMessage(
                "Java PbjdbcSession::CreateSession ClassNotFoundException thrown for " + 
                drivername);
			m_Error = new PbjdbcError(1, "Could not load class " + drivername);
			return -1;
		}
	}

	/**
	 * properties takes the form "key=value;key=value;". Each key and value is trimmed before it is
	 * passed to the driver as a Properties object.
	 */
	public int CreateSession(String	drivername, String	url,
                             String	properties)
	{
		// Create the session with the driver name and URL
		if(m_iInTS != sm_iNoTransactionServer)
		{
			m_Error = new PbjdbcError(2, "Cannot create session in a Transaction Server");
			return -1;
		}
		m_DriverName = drivername;
		m_URL = url;
		try 
		{
			m_Error = null;
			Class.forName(drivername);
			
			properties = properties.trim();
			// A blank or all-whitespace properties string falls back to the URL-only connect. A
			// null string throws NullPointerException, which is not caught here.
			if (properties.length() > 0) {
//Build New properties based on input
					Properties props = new Properties();
					int nFindPos = 0;
					while (true) {
						int nEqPos;
						int nEqualPos;
						int nSemicolonPos;
						String KeyString;
						String ValueString;
						// Trimming inside the loop only removes whitespace at the string ends; the
						// string was already trimmed before the loop, so nFindPos stays valid
						// against it.
						properties = properties.trim();
						// Scan for key=value pairs starting at nFindPos. Each pair must end in ';'
						// to be stored; a trailing pair without ';' is dropped, and text after the
						// last ';' with no '=' is ignored. Example: "user=a; pwd=b;" yields
						// {user=a, pwd=b}, while "user=a; pwd=b" yields only {user=a}.
						nEqualPos = properties.indexOf('=',nFindPos);
						if (nEqualPos != -1){
							KeyString = properties.substring(nFindPos,nEqualPos).trim();
							nEqualPos++;
							nSemicolonPos = properties.indexOf(';',nEqualPos);
							
							if (nSemicolonPos != -1) {
								ValueString = properties.substring(nEqualPos,nSemicolonPos).trim();
	
								// The next search starts just past the ';'. Once that reaches the
								// end of the string, no further pair can follow.
								nEqPos = (nSemicolonPos + 1);
								nFindPos = nEqPos;
								props.put(KeyString,ValueString);
								
								// Check if this is the last property keyword;value; set
								if (nEqPos <= 0 || nEqPos >= properties.length()) {
									break;
								}
							} else { // No ';' found
								break;
							}
						} else { // No '=' Found
							break;
						}
					} // While
					m_Connection = DriverManager.getConnection(url,props);
			} else { // Empty Properties String
				m_Connection = DriverManager.getConnection(url);
			}

			
			m_DBMetaData = m_Connection.getMetaData();
			return 0;
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		catch (ClassNotFoundException ignore) 
		{
			PbjdbcTrace.TraceMessage(
				"Java PbjdbcSession::CreateSession ClassNotFoundException thrown for" + 
				drivername);
			m_Error = new PbjdbcError(1, "Could not load class " + drivername);
			return -1;
		}
	}

	/**
	 * m_Connection is cleared only after close() succeeds. A failed close leaves the connection in
	 * place and returns -1 without setting m_Error. If no session was ever created, close() throws
	 * NullPointerException.
	 */
	public int EndSession()
	{
		// End the session closing the connection to the database
		if(m_iInTS != sm_iNoTransactionServer)
		{
			m_Error = new PbjdbcError(2, "Cannot end session in a Transaction Server");
			return -1;
		}
		m_DriverName = null;
		m_DBMetaData = null;
		try 
		{
			m_Connection.close();
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndSession SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			return -1;
		}
		m_Connection = null;
		return 0;
	}

	/**
	 * Same as the overload below with an empty proxy, so a plain getConnection is used.
	 */
	public int		CreateJaguarSession(String	username, String	servername,
										String	databasename, String	cachename,
										String	waitmode)
	{
	    return CreateJaguarSession(username, servername, databasename, cachename, "", waitmode);
	}
	
	/**
	 * Reaches the pool classes through reflection only, so this class loads even when they are
	 * absent. Returns 0 on success and -1 with m_Error set on failure.
	 */
	public int		CreateJaguarSession(String	username, String	servername,
										String	databasename, String	cachename, String	proxy,
										String	waitmode)
	{
		if (m_iInTS != sm_iJaguarCTS)
		{
			m_Error = new PbjdbcError(2, "Not in Jaguar Transaction Server");
			return -1;
		}
		m_DriverName = null;
		try 
		{
			m_Error = null;
			Class			jcmClass = Class.forName("com.sybase.jaguar.jcm.JCM");
			Class			jcmCacheClass = Class.forName("com.sybase.jaguar.jcm.JCMCache");

			// get parameters for the call
			int				waitParam = 0;
			// Any waitmode other than the NOWAIT or WAIT names, including null, selects JCM_FORCE.
			if (waitmode != null && waitmode.equalsIgnoreCase("JAG_CM_NOWAIT"))
			{
				Field		fieldJCMNowait = jcmCacheClass.getField("JCM_NOWAIT");
				waitParam = fieldJCMNowait.getInt(null);
			}
			else if (waitmode != null && waitmode.equalsIgnoreCase("JAG_CM_WAIT"))
			{
				Field		fieldJCMWait = jcmCacheClass.getField("JCM_WAIT");
				waitParam = fieldJCMWait.getInt(null);
			}
			else
			{
				Field		fieldJCMForce = jcmCacheClass.getField("JCM_FORCE");
				waitParam = fieldJCMForce.getInt(null);
			}

			// getCache or getCacheByName, depending on cachename passed
			if (cachename == null || cachename.compareTo("") == 0)
			{
				Class[]				cacheParms = new Class[3];
				cacheParms[0] = Class.forName("java.lang.String");
				cacheParms[1] = Class.forName("java.lang.String");
				cacheParms[2] = Class.forName("java.lang.String");
				Method				method = jcmClass.getDeclaredMethod("getCache", cacheParms);
				Object[]			objs = new Object[3];
				objs[0] = new String(servername);
				objs[1] = new String(databasename);
				objs[2] = new String(username);
				try
				{
					m_jagCache = method.invoke(null, objs);
				}
				catch(InvocationTargetException ite)
				{
					PbjdbcTrace.TraceMessage(
					"Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getCache");
					// The pool's own exception is unwrapped so that m_Error carries its message
					// and not the reflection wrapper's.
					Throwable 		targete = ite.getTargetException();
					String			ite_msg = "InvocationTargetException: On getCache.\n" + targete.getMessage();
					m_Error = new PbjdbcError(1, ite_msg);	
					m_jagCache = null;
					return -1;
				}
				catch(Exception e)
				{
					PbjdbcTrace.TraceMessage(
					"Java PbjdbcSession::CreateJaguarSession Exception thrown on getCache" + e.getMessage());
					String			e_msg = "Exception: On getCache.\n" + e.getMessage();
					m_Error = new PbjdbcError(1, e_msg);
					m_jagCache = null;
					return -1;
				}
			}
			else
			{
				Class[]				cacheParms = new Class[1];
				cacheParms[0] = Class.forName("java.lang.String");
				Method				method = jcmClass.getDeclaredMethod("getCacheByName", cacheParms);
				Object[]			objs = new Object[1];
				objs[0] = new String(cachename);
				try
				{
					m_jagCache = method.invoke(null, objs);
				}
				catch(InvocationTargetException ite)
				{
					PbjdbcTrace.TraceMessage(
					"Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getCacheByName");
					Throwable 		targete = ite.getTargetException();
					String			ite_msg = "InvocationTargetException: On getCacheByName.\n" + targete.getMessage();
					m_Error = new PbjdbcError(1, ite_msg);	
					m_jagCache = null;
					return -1;
				}
				catch(Exception e)
				{
					PbjdbcTrace.TraceMessage(
					"Java PbjdbcSession::CreateJaguarSession Exception thrown on getCacheByName" + e.getMessage());
					String			e_msg = "Exception: On getCacheByName.\n" + e.getMessage();
					m_Error = new PbjdbcError(1, e_msg);
					m_jagCache = null;
					return -1;
				}
			}

			// get the connection--with or without proxy
			if (proxy == null || proxy.compareTo("") == 0)
			{
				// getConnection
				Class[]				connParms = new Class[1];
				connParms[0] = int.class;
				Method				method = jcmCacheClass.getDeclaredMethod("getConnection", connParms);
				Object[]			objs = new Object[1];
				objs[0] = new Integer(waitParam);
				try
				{
					m_Connection = (Connection)method.invoke(m_jagCache, objs);
				}
				catch(InvocationTargetException ite)
				{
					Throwable targete = ite.getTargetException();
					PbjdbcTrace.TraceMessage(
					"Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getConnection " + 
					targete.getMessage());
					String			ite_msg = "InvocationTargetException: On getConnection.\n" + targete.getMessage();
					m_Error = new PbjdbcError(1, ite_msg);	
					m_jagCache = null;
					m_Connection = null;
					return -1; 
				}
				catch(Exception e)
				{
					PbjdbcTrace.TraceMessage(
					"Java PbjdbcSession::CreateJaguarSession Exception thrown on getConnection");
					String			e_msg = "Exception: On getConnection. \n" + e.getMessage();
					m_Error = new PbjdbcError(1, e_msg);
					return -1;
				}
			}
			else
			{
				// getProxyConnection
				Class[]				connParms = new Class[2];
				connParms[0] = int.class;
				connParms[1] = Class.forName("java.lang.String");
				Method				method = jcmCacheClass.getDeclaredMethod("getProxyConnection", connParms);
				Object[]			objs = new Object[2];
				objs[0] = new Integer(waitParam);
				objs[1] = new String(proxy);
				try
				{
					m_Connection = (Connection)method.invoke(m_jagCache, objs);
				}
				catch(InvocationTargetException ite)
				{
					Throwable targete = ite.getTargetException();
					PbjdbcTrace.TraceMessage(
					"Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getProxyConnection " + 
					targete.getMessage());
					String			ite_msg = "InvocationTargetException: On getProxyConnection.\n" + targete.getMessage();
					m_Error = new PbjdbcError(1, ite_msg);	
					m_jagCache = null;
					m_Connection = null;
					return -1; 
				}
				catch(Exception e)
				{
					PbjdbcTrace.TraceMessage(
					"Java PbjdbcSession::CreateJaguarSession Exception thrown on getProxyConnection");
					String			e_msg = "Exception: On getProxyConnection. \n" + e.getMessage();
					m_Error = new PbjdbcError(1, e_msg);
					return -1;
				}
			}

			m_DBMetaData = m_Connection.getMetaData();
			// A null metadata result fails without setting m_Error.
			if (m_DBMetaData == null) return -1;
			return 0;
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		catch (ClassNotFoundException e) 
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession ClassNotFoundException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			String		et_msg = "ClassNotFoundException: " + e.getMessage();
			m_Error = new PbjdbcError(1, et_msg);
			return -1;
		}
		catch (NoSuchFieldException e) 
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession NoSuchFieldException thrown");
			String		et_msg = "NoSuchFieldException: " + e.getMessage();
			m_Error = new PbjdbcError(1, et_msg);
			return -1;
		}
		catch (IllegalAccessException e) 
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession IllegalAccessException thrown");
			String		et_msg = "IllegalAccessException: " + e.getMessage();
			m_Error = new PbjdbcError(1, et_msg);
			return -1;
		}
		catch (NoSuchMethodException e) 
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession NoSuchMethodException thrown");
			String		et_msg = "NoSuchMethodException: " + e.getMessage();
			m_Error = new PbjdbcError(1, et_msg);
			return -1;
		}
		catch (Exception e) 
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession Exception thrown");
			String		et_msg = "Exception: " + e.getMessage();
			m_Error = new PbjdbcError(1, et_msg);
			return -1;
		}
	}

	/**
	 * Hands m_Connection back to the pool. "JAG_CM_DROP" discards it, and any other value,
	 * including null, releases it for reuse. m_Connection and m_jagCache are left unchanged.
	 */
	public int		EndJaguarSession(String	closemode)
	{
		if (m_iInTS != sm_iJaguarCTS)
		{
			m_Error = new PbjdbcError(2, "Not in Jaguar Transaction Server");
			return -1;
		}
		if (m_jagCache == null)
		{
			m_Error = new PbjdbcError(2, "No Jaguar Cache found");
			return -1;
		}
		
		try 
		{
			Class.forName("com.sybase.jaguar.jcm.JCM");
			Class			jcmCacheClass = Class.forName("com.sybase.jaguar.jcm.JCMCache");
			Class[]			parms = new Class[1];
			parms[0] = Class.forName("java.sql.Connection");
			Method			method = null;
			if (closemode != null && closemode.equalsIgnoreCase("JAG_CM_DROP"))
				method = jcmCacheClass.getDeclaredMethod("dropConnection", parms);
			else
				method = jcmCacheClass.getDeclaredMethod("releaseConnection", parms);
			Object[]			objs = new Object[1];
			objs[0] = m_Connection;
			method.invoke(m_jagCache, objs);
		}
		catch (ClassNotFoundException e) 
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession ClassNotFoundException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			String		et_msg = "ClassNotFoundException: " + e.getMessage();
			m_Error = new PbjdbcError(1, et_msg);
			return -1;
		}
		catch (IllegalAccessException e) 
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession IllegalAccessException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			String		et_msg = "IllegalAccessException: " + e.getMessage();
			m_Error = new PbjdbcError(1, et_msg);
			return -1;
		}
		catch (NoSuchMethodException e) 
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession NoSuchMethodException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			String		et_msg = "NoSuchMethodException: " + e.getMessage();
			m_Error = new PbjdbcError(1, et_msg);
			return -1;
		}
		catch (InvocationTargetException e) 
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession InvocationTargetException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			String		et_msg = "InvocationTargetException: " + e.getMessage();
			m_Error = new PbjdbcError(1, et_msg);
			return -1;
		}
		return 0;
	}	

	/**
	 * Returns null with m_Error set when no session exists or the driver fails.
	 */
	public String GetUserName()
	{
		String username;
		m_Error = null;
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetUserName Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		try 
		{
			username = m_DBMetaData.getUserName();
			return username;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetUserName SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return null;
		}
	}

	public PbjdbcCommand CreateCommand()
	{
		// Create a command for the session
		Statement statement;
		m_Error = null;
                if(m_Connection == null)
                {
                  PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand Not Connected");
                  m_Error = new PbjdbcError(2, "Not Connected.");
                  return null;
                }
		try 
		{
			statement = m_Connection.createStatement();
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return null;
		}
		return new PbjdbcCommand(statement);
	}

	/**
	 * type 1 prepares a plain SQL statement, and any other value prepares a callable statement for
	 * a stored procedure.
	 */
	public PbjdbcCommand CreateCommand(String sql, int type)
	{
		// Create a command for the session
		PreparedStatement statement;
		PbjdbcCommand returncommand = null;
		m_Error = null;
                if(m_Connection == null)
                {
                  PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand Not Connected");
                  m_Error = new PbjdbcError(2, "Not Connected.");
                  return null;
                }
		try 
		{
			if (type == 1) /* SQL Statement */
				statement = m_Connection.prepareStatement(sql);
			else		/* Stored Procedure definition */
				statement = m_Connection.prepareCall(sql);
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return null;
		}
		// Any other failure yields no command and no error
		catch (Exception e)
		{
			return null;
		}
		if (statement != null)
			returncommand = new PbjdbcCommand(sql, type, statement);
		return returncommand;
	}

	public PbjdbcError GetLastError()
	{
		return m_Error;
	}

	/**
	 * Null schema or table pattern becomes "%", matching everything. cats is passed through
	 * unchanged, so null means the catalog does not narrow the search. A null types array means
	 * the five standard object kinds below.
	 */
	public PbjdbcRowSet GetTableList(String 	cats,
							  		 String 	schema,
									 String 	tablepat,
									 String 	types[])
	{
		m_Error = null;
		ResultSet	resultset = null;
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetTableList Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		try 
		{
			if (schema == null)
				schema = "%";
			if (tablepat == null)
				tablepat = "%";

			if (types == null)
			{
				types = new String[5];
				types[0] = "TABLE";
				types[1] = "VIEW";
				types[2] = "SYSTEM TABLE";
				types[3] = "SYSTEM VIEW";
				types[4] = "ALIAS";
			}
			
			resultset = m_DBMetaData.getTables(cats, schema, tablepat, types);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetTableList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return null;
		}
		if (resultset != null)
			return new PbjdbcRowSet(resultset);
		return null;
	}

	public PbjdbcRowSet GetProcedureList(String 	schema,
									 String 	procpat)
	{
		m_Error = null;
		ResultSet	resultset = null;
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureList Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		try 
		{
			if (schema == null)
				schema = "%";
			if (procpat == null)
				procpat = "%";

			resultset = m_DBMetaData.getProcedures(null, schema, procpat);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return null;
		}
		if (resultset != null)
			return new PbjdbcRowSet(resultset);
		return null;
	}

	public PbjdbcRowSet GetProcedureColumns(String  schema,
									 	    String 	procpat)
	{
		m_Error = null;
		ResultSet	resultset = null;
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureColumns Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		try 
		{
			if (schema == null)
				schema = "%";
			if (procpat == null)
				procpat = "%";

			// The final "%" returns every parameter and result column of the matched procedures.
			resultset = m_DBMetaData.getProcedureColumns(null, schema, procpat, "%");
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureColumns SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return null;
		}
		if (resultset != null)
			return new PbjdbcRowSet(resultset);
		return null;
	}


	public PbjdbcRowSet GetColumnList(String 	schema,
									  String 	tablepat,
									  String 	colpat)
	{
		m_Error = null;
		ResultSet	resultset = null;
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetColumnList Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		if (schema == null)
			schema = "%";
		if (tablepat == null)
			tablepat = "%";
		if (colpat == null)
			colpat = "%";
		try 
		{
			resultset = m_DBMetaData.getColumns(null, schema, tablepat, colpat);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetColumnList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return null;
		}
		if (resultset != null)
			return new PbjdbcRowSet(resultset);
		return null;
	}

	public PbjdbcRowSet GetIndexList(String 	schema,
									 String 	tablepat)
	{
		m_Error = null;
		ResultSet	resultset = null;
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetIndexList Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		if (schema == null)
			schema = "%";
		if (tablepat == null)
			tablepat = "%";
		try 
		{
			// The two false arguments ask for non-unique indexes as well and allow approximate
			// statistics.
			resultset = m_DBMetaData.getIndexInfo(null, schema, tablepat, false, false);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetIndexList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return null;
		}
		if (resultset != null)
			return new PbjdbcRowSet(resultset);
		return null;
	}

	/**
	 * tablename must be a real name because getPrimaryKeys takes no pattern. A null schema becomes
	 * "%".
	 */
	public PbjdbcRowSet GetPrimaryKeys(String 	schema,
									   String 	tablename)
	{
		m_Error = null;
		ResultSet	resultset = null;
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetPrimaryKeys Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		if (tablename == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetPrimaryKeys Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Table Name cannot be null");
			return null;
		}
		if (schema == null)
			schema = "%";
		try 
		{
			resultset = m_DBMetaData.getPrimaryKeys(null, schema, tablename);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetPrimaryKeys SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return null;
		}
		if (resultset != null)
			return new PbjdbcRowSet(resultset);
		return null;
	}

	public PbjdbcRowSet GetImportedKeys(String 	schema,
									   	String 	tablename)
	{
		m_Error = null;
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetImportedKeys Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		if (tablename == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetImportedKeys Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Table Name cannot be null");
			return null;
		}
		if (schema == null)
			schema = "%";

		// Open a separate connection for the imported key query

		DatabaseMetaData	metaData;
		Connection			conn;
		try 
		{
			if (m_User != null && m_Password != null) 
					conn = DriverManager.getConnection(m_URL, m_User, m_Password);
			else
					conn = DriverManager.getConnection(m_URL);
			metaData = conn.getMetaData();				
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetImportedKeys SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			return null;
		}

		// Use a list object to return information between thread and caller
		PbjdbcRSImportedKeyList			importedKeyList = new PbjdbcRSImportedKeyList();
		PbjdbcImportedKeyListThread		thread = new PbjdbcImportedKeyListThread(importedKeyList, conn,
																				 metaData, schema, tablename);					   
		// The thread owns conn and fills importedKeyList. The GetResultSet call below is where the
		// caller receives the result the thread produces.
		thread.start();
		ResultSet						resultset = importedKeyList.GetResultSet();
		if (resultset != null)
			return new PbjdbcRowSet(resultset);		
		return null;
	}


	/**
	 * Begins a transaction by turning auto-commit off. Commit turns it back on, so each
	 * transaction must be started again.
	 */
	public int StartTransaction()
	{
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::StartTransaction Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return -1;
		}
                if(m_Connection == null)
                {
                  PbjdbcTrace.TraceMessage("Java PbjdbcSession::StartTransaction Not Connected");
                  m_Error = new PbjdbcError(2, "Not Connected.");
                  return -1;
                }
		try 
		{
			m_Error = null;
			if (m_DBMetaData.supportsTransactions())
			{
				if (m_Connection.getAutoCommit())
					m_Connection.setAutoCommit(false);
				return 0;
			}
			else
			{
				m_Error = new PbjdbcError(1, "The database (or the database driver) does not support transactions.");
				return -1;
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::StartTransaction SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
	}

	/**
	 * Reports failure by throwing rather than by returning a code. Commit depends on this and maps
	 * a NullPointerException to -1.
	 */
	public boolean CanCommit() throws NullPointerException, SQLException
	{
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CanCommit Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			throw new NullPointerException();
		}
                if(m_Connection == null)
                {
                  PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit Not Connected");
                  m_Error = new PbjdbcError(2, "Not Connected.");
                  throw new NullPointerException();
                }
		try 
		{
			// Commit is possible only while a transaction is open, meaning transactions are
			// supported and auto-commit is off.
			return (m_DBMetaData.supportsTransactions() && !m_Connection.getAutoCommit());
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CanCommit SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	public int Commit()
	{
		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit Not Connected");
			m_Error = new PbjdbcError(2, "Not Connected.");
			return -1;
		}
		try 
		{
			m_Error = null;
			if (CanCommit())
			{
				m_Connection.commit();
				// Restoring auto-commit ends the transaction begun by StartTransaction.
				m_Connection.setAutoCommit(true);
				return 0;
			}
			else
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit Commit impossible--not supported or AutoCommit turned on");
				m_Error = new PbjdbcError(1, "Commit impossible--not supported or AutoCommit turned on.");
				return -1;
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		catch (NullPointerException e)
		{
			return -1;
		}
	}

	public int Rollback()
	{
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback Database Metadata is not available");
			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return -1;
		}
                if(m_Connection == null)
                {
                  PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback Not Connected");
                  m_Error = new PbjdbcError(2, "Not Connected.");
                  return -1;
                }
		try 
		{
			m_Error = null;
			if (m_DBMetaData.supportsTransactions())
			{
				// Under auto-commit there is nothing to roll back, and that case still counts as
				// success.
				if (!m_Connection.getAutoCommit())
					m_Connection.rollback();
				return 0;
			}
			else
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback Transactions not supported");
				m_Error = new PbjdbcError(1, "The database (or the database driver) does not support transactions.");
				return -1;
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
	}

	public DatabaseMetaData GetMetaData()
	{
		return m_DBMetaData;
	}

	/**
	 * A null or empty filename turns JDBC driver logging off. The stream is process-wide and
	 * replaces any earlier one.
	 */
	public int SetLogStream(String filename)
	{
		FileOutputStream outfile;
		if (filename == null || filename.length() <= 0)
			DriverManager.setLogStream(null);
		else
		{
			try 
			{
				outfile = new FileOutputStream(filename);
				DriverManager.setLogStream(new PrintStream(outfile));
			}
			catch(IOException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::SetLogStream IOException thrown for " + 
									 filename);
				m_Error = new PbjdbcError(1, "IOException thrown for " + filename);
				return -1;
			}
		}
		return 0;
	}

	public int SetTransactionIsolation(String	Level)
	{
		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::SetTransactionIsolation Not Connected");
			m_Error = new PbjdbcError(2, "Not Connected.");
			return -1;
		}

		boolean found = false;
		int transType = Connection.TRANSACTION_NONE;
		// Codes: RU is read uncommitted, RC read committed, RR repeatable read, TS serializable,
		// TN none. Codes are case-insensitive. An unknown or null code returns -1 without setting
		// m_Error.
		if (Level != null)
		{
			if (Level.equalsIgnoreCase("RU"))
			{
				transType = Connection.TRANSACTION_READ_UNCOMMITTED;
				found = true;
			}
			else if (Level.equalsIgnoreCase("RC"))
			{
				transType = Connection.TRANSACTION_READ_COMMITTED;
				found = true;
			}
			else if (Level.equalsIgnoreCase("RR"))
			{
				transType = Connection.TRANSACTION_REPEATABLE_READ;
				found = true;
				
			}
			else if (Level.equalsIgnoreCase("TS"))
			{
				transType = Connection.TRANSACTION_SERIALIZABLE;
				found = true;
				
			}
			else if (Level.equalsIgnoreCase("TN"))
			{
				transType = Connection.TRANSACTION_NONE;
				found = true;
				
			}
		}
		if (found)
		{
			try
			{
				m_Connection.setTransactionIsolation(transType);
			}
			catch(SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::SetTransactionIsolation SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
				m_Error = new PbjdbcError(e);
				return -1;
			}
		}
		else
		{
			return -1;
		}

		return 0;
	}
}
