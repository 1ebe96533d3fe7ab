package com.sybase.powerbuilder.jdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;

// The PbjdbcSession class implements the PowerBuilder jdbc
// session object.
//
public class PbjdbcSession extends PbjdbcSessionBase {

	/**
	 * Holds one of the sm_i* values below and decides which session calls are allowed.
	 */
	int m_iInTS; 
	Object m_jagCache;

	// TS enum values
	public static final int sm_iNoTransactionServer  	= 0;
	public static final int sm_iJaguarCTS	   		= 1;
	public static final int sm_iMTS			 	= 2;

	public PbjdbcSession()
	{
		m_iInTS = sm_iNoTransactionServer;
	}
	public PbjdbcSession(int iInTS)
	{
		m_iInTS = iInTS;
	}

	/**
	 * Plain sessions are refused whenever running inside a transaction server; the same guard
	 * repeats in each overload and in EndSession.
	 */
	public int CreateSession(String DBMS, String Servername) 
	{
		if(m_iInTS != sm_iNoTransactionServer) {
			m_Error = new PbjdbcError(2,"Cannot create session in a Transaction Server");
			return -1;
		} 
		return super.CreateSession(DBMS,Servername,null);
    	}

	public int CreateSession(String DBMS, String Servername, String DriverName, String AppCachedConnection)
	{
		if(m_iInTS != sm_iNoTransactionServer) {
			m_Error = new PbjdbcError(2,"Cannot create session in a Transaction Server");
			return -1;
		} 
		return super.CreateSession(DBMS,Servername,DriverName,AppCachedConnection, null);
    	}

	public int CreateSession(String DBMS, String Servername, String DriverName) 
	{
		if(m_iInTS != sm_iNoTransactionServer) {
			m_Error = new PbjdbcError(2,"Cannot create session in a Transaction Server");
			return -1;
		} 
		return super.CreateSession(DBMS,Servername,DriverName, null);
    	}

 	public int EndSession() 
	{
		if(m_iInTS != sm_iNoTransactionServer) {
			m_Error = new PbjdbcError(2,"Cannot end session in a Transaction Server");
			return -1;
		} 
		return super.EndSession();
	}

 
	// Jaguar Cache calls
	public int CreateJaguarSession(	String Cache_name, 
										String ProfileName, 
										String ProfileAuth, 
										String ConnectMode,
										String UsePartition)	{
		// Add extra value for proxy name
		return CreateJaguarSession(Cache_name, ProfileName, ProfileAuth, ConnectMode, 
									"",	UsePartition);
	}

	/**
	 * Obtains the connection from a Jaguar connection cache through reflection, so the cache
	 * classes are needed only at run time. Returns 0 on success and -1 on failure, with the reason
	 * in m_Error.
	 */
	public int CreateJaguarSession(	String  Cache_name, 
										String  ProfileName, 
										String  ProfileAuth, 
										String  ConnectMode,
										String  ProxyName,	
										String  UsePartition) {
		if (m_iInTS != sm_iJaguarCTS)
		{
			m_Error = 
				new PbjdbcError(2,
									"Not in Jaguar Transaction Server");
			return -1;
		}

		try    {
			// Clears any earlier error so a successful call leaves no stale message.
			m_Error = null;
			
			// Get the actual Jaguar Connection:
		
			// A non-empty Cache_name selects an existing cache by name;
			// otherwise the cache is looked up by ProfileName/ProfileAuth.

			// Load the JCM class:
			Class	    	    classJCM = Class.forName("com.sybase.jaguar.jcm.JCM");
			Class			classJCMCache = Class.forName("com.sybase.jaguar.jcm.JCMCache");
			
			// We need to set a mode for use by the Cache get[Proxy]Connection methods.
			String ConModeStr;
			// Any mode other than the two recognised names, including null, falls back to
			// JCM_FORCE.
			if (ConnectMode != null && ConnectMode.equalsIgnoreCase("JAG_CM_NOWAIT")) 
				ConModeStr ="JCM_NOWAIT";
			else if (ConnectMode != null && ConnectMode.equalsIgnoreCase("JAG_CM_WAIT")) 
				ConModeStr = "JCM_WAIT";
			else 
				ConModeStr = "JCM_FORCE";
			// Now we have a connection mode string, get the value of it:
			int MyConnMode = classJCMCache.getField(ConModeStr).getInt(null);
			Method 	    	   GetMethod;

			// With no cache name given, the cache is found by profile name and auth.
			if ((Cache_name == null) || (Cache_name.compareTo("") == 0)) {
				// Establish the Cache method using ProfileName/Auth
				Class[]		   paramtypes = new Class[3];             
				paramtypes[0] = Class.forName("java.lang.String");
				paramtypes[1] = Class.forName("java.lang.String");
				paramtypes[2] = Class.forName("java.lang.String");
				GetMethod = classJCM.getDeclaredMethod("getCache", paramtypes);
				Object[] arglist = new Object[3];
				// new String(...) fails on a null ProfileName or ProfileAuth; the outer catch then
				// reports it as a generic Exception.
				arglist[0] = new String(ProfileName);
				arglist[1] = new String(ProfileAuth);
				// Always empty or null here; a null Cache_name is passed as an empty string.
				if (Cache_name == null)
					Cache_name = "";
				arglist[2] = new String(Cache_name);
				
				try  {
					// Static method, so the target is null.
					m_jagCache = (Object) GetMethod.invoke(null,arglist);
				}
				catch (InvocationTargetException e) {
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getCache");
					// The underlying exception is unwrapped so that its own message is reported
					// rather than the wrapper's.
					Throwable t = e.getTargetException();
					String s1 = "InvocationTargetException: On getCache.\n" + t.getMessage();
					m_Error = new PbjdbcError(1, s1);
					m_jagCache = null;
					return -1;
				}
				catch (Exception e)  {
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession Exception thrown on getCache" + e.getMessage());
					String s1 = "Exception: On getCache.\n" + e.getMessage();
					m_Error = new PbjdbcError(1, s1);
					m_jagCache = null;
					return -1;
				}
			}
			else {
				// Get a Cache by name
				Class[]		   paramtypes = new Class[1];             
				paramtypes[0] = Class.forName("java.lang.String");
				GetMethod = classJCM.getDeclaredMethod("getCacheByName", paramtypes);
				Object[] arglist = new Object[1];
				arglist[0] = new String(Cache_name);
				
				try {
					m_jagCache = (Object) GetMethod.invoke(null,arglist);
				}
				catch (InvocationTargetException e) {
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getCacheByName");
					Throwable t = e.getTargetException();
					String s1 = "InvocationTargetException: On getCacheByName.\n" + t.getMessage();
					m_Error = new PbjdbcError(1, s1);
					m_jagCache = null;
					return -1;
				}
				catch (Exception e) {
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession Exception thrown on getCacheByName" + e.getMessage());
					String s1 = "Exception: On getCacheByName.\n" + e.getMessage();
					m_Error = new PbjdbcError(1, s1);
					m_jagCache = null;
					return -1;
				}
			}
			
			// Now choose the get[Proxy]Connection method based on whether there's a proxy name.
			if ((ProxyName == null) || (ProxyName.compareTo("") == 0)) {
				Class[]		   paramtypes = new Class[1];      
				paramtypes[0] = int.class;
				GetMethod = classJCMCache.getDeclaredMethod("getConnection", paramtypes);

				Object[] arglist = new Object[1];
				// Boxed because Method.invoke takes Object arguments; int.class in paramtypes
				// still matches the primitive parameter.
				arglist[0] = new Integer(MyConnMode);

				try {
					m_Connection = (Connection)GetMethod.invoke(m_jagCache,arglist);
				}
				catch (InvocationTargetException e) {
					Throwable t = e.getTargetException();
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getConnection " + t.getMessage());
					String s1 = "InvocationTargetException: On getConnection.\n" + t.getMessage();
					m_Error = new PbjdbcError(1, s1);
					m_jagCache = null;
					m_Connection = null;
					return -1;
				}
				catch (Exception e) {
					// Unlike the InvocationTargetException path, this one leaves m_jagCache and
					// m_Connection as they were.
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession Exception thrown on getConnection");
					String s1 = "Exception: On getConnection. \n" + e.getMessage();
					m_Error = new PbjdbcError(1, s1);
					return -1;
				}
			} 
			else {
				// Get a connection through the named proxy
				Class[]		   paramtypes = new Class[2];      
				paramtypes[0] = int.class;
				paramtypes[1] = Class.forName("java.lang.String");
				GetMethod = classJCMCache.getDeclaredMethod("getProxyConnection", paramtypes);
				
				Object[] arglist = new Object[2];
				arglist[0] = new Integer(MyConnMode);
				arglist[1] = new String(ProxyName);
				try  {
					m_Connection = (Connection)GetMethod.invoke(m_jagCache,arglist);
				}
				catch (InvocationTargetException e) {
					Throwable t = e.getTargetException();
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getProxyConnection " + t.getMessage());
					String s1 = "InvocationTargetException: On getProxyConnection.\n" + t.getMessage();
					m_Error = new PbjdbcError(1, s1);
					m_jagCache = null;
					m_Connection = null;
					return -1;
				}
				catch (Exception e)  {
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession Exception thrown on getProxyConnection");
					String s1 = "Exception: On getProxyConnection. \n" + e.getMessage();
					m_Error = new PbjdbcError(1, s1);
					return -1;
				}
			}

			// Finally set up the DB meta data
			m_DBMetaData         = m_Connection.getMetaData();
			if (m_DBMetaData != null)   
				return 0;
			else
				return -1;

		}
		catch (SQLException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + ex.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + ex.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + ex.getMessage());
			m_Error = new PbjdbcError(ex);
			return -1;
		}
		catch (ClassNotFoundException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession ClassNotFoundException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + ex.getMessage());
			String s1 = "ClassNotFoundException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, s1);
			return -1;
		}
		catch (NoSuchFieldException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession NoSuchFieldException thrown");
			String s1 = "NoSuchFieldException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, s1);
			return -1;
		}
		catch (IllegalAccessException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession IllegalAccessException thrown");
			String s1 = "IllegalAccessException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, s1);
			return -1;
		}
		catch (NoSuchMethodException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession NoSuchMethodException thrown");
			String s1 = "NoSuchMethodException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, s1);
			return -1;
		}
		catch (Exception ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession Exception thrown");
			String s1 = "Exception: " + ex.getMessage();
			m_Error = new PbjdbcError(1, s1);
			return -1;
		}
	}

	// Jaguar Cache calls
	public int EndJaguarSession(String ConnectMode) {
	if (m_iInTS != sm_iJaguarCTS)
		{
			m_Error = new PbjdbcError(2,
										"Not in Jaguar Transaction Server");
			return -1;
		}
		if (m_jagCache == null) {
			m_Error = new PbjdbcError(2,
										"No Jaguar Cache found");
			return -1;
		}

		
		try {
			// Loaded only to fail early with ClassNotFoundException; the result is not used.
			Class.forName("com.sybase.jaguar.jcm.JCM");
			Class	 classJCMCache = Class.forName("com.sybase.jaguar.jcm.JCMCache");
			Class[]		   paramtypes = new Class[1];      
			paramtypes[0] = Class.forName("java.sql.Connection");

			Method dropMethod;
			if (ConnectMode != null && ConnectMode.equalsIgnoreCase("JAG_CM_DROP"))
				dropMethod = classJCMCache.getDeclaredMethod("dropConnection", paramtypes);
			else
				dropMethod = classJCMCache.getDeclaredMethod("releaseConnection", paramtypes);
			Object[] arglist = new Object[1];
			// m_Connection is passed as is, even when null after a failed create.
			arglist[0] = m_Connection;
			dropMethod.invoke(m_jagCache,arglist);
		 }
		catch (ClassNotFoundException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession ClassNotFoundException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + ex.getMessage());
			String s1 = "ClassNotFoundException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, s1);
			return -1;
		}
		catch (IllegalAccessException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession IllegalAccessException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + ex.getMessage());
			String s1 = "IllegalAccessException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, s1);
			return -1;
		}
		catch (NoSuchMethodException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession NoSuchMethodException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + ex.getMessage());
			String s1 = "NoSuchMethodException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, s1);
			return -1;
		}
		catch (InvocationTargetException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession InvocationTargetException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + ex.getMessage());
			String s1 = "InvocationTargetException: " + ex.getTargetException().getMessage();
			m_Error = new PbjdbcError(1, s1);
			return -1;
		}
 		// m_jagCache and m_Connection are kept after the drop or release.
 		return 0; 	 
	}
	 
}
