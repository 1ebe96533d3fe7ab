/*
 * Extends the base session with a transaction-server mode fixed at construction. The plain
 * CreateSession overloads and EndSession run only in no-transaction-server mode and pass a
 * trailing null to the base class. CreateJaguarSession runs only in Jaguar mode: it loads the JCM
 * classes by reflection, gets a cache into m_jagCache, takes a connection from it into
 * m_Connection and reads m_DBMetaData. EndJaguarSession later hands that connection back to the
 * same cache by release or drop. The Jaguar methods return 0 on success and -1 on failure.
 */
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
	 * Holds one of the sm_i constants; nothing in this class changes it after construction, and it
	 * decides which session methods may run.
	 */
	int m_iInTS; 
	/**
	 * The JCM cache object, typed Object because its class is only loaded by reflection;
	 * EndJaguarSession needs it non-null.
	 */
	Object m_jagCache;

	// TS enum values
	public static final int sm_iNoTransactionServer  	= 0;
	public static final int sm_iJaguarCTS	   		= 1;
	public static final int sm_iMTS			 	= 2;

	/**
	 * Default mode allows the plain session calls; both Jaguar calls then fail with error code 2.
	 */
	public PbjdbcSession()
	{
		m_iInTS = sm_iNoTransactionServer;
	}
	/**
	 * Only 0 allows the plain calls and only 1 allows the Jaguar calls, so 2 (MTS) or any other
	 * value blocks both.
	 */
	public PbjdbcSession(int iInTS)
	{
		m_iInTS = iInTS;
	}

	/**
	 * Fails with error code 2 in any transaction-server mode; otherwise the base overload is
	 * called with an extra null argument.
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

 	/**
 	 * The same mode guard as CreateSession; the base EndSession runs only outside a transaction
 	 * server.
 	 */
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
	 * Runs only in Jaguar mode. It maps ConnectMode, gets the cache, gets a connection and then
	 * the metadata. Each step that fails stores a PbjdbcError with code 1 and returns -1.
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
			// Cleared first, so a success leaves no stale error; the null-metadata path also
			// returns -1 with m_Error still null.
			m_Error = null;
			
			// Get the actual Jaguar Connection:
		
			// A non-empty Cache_name selects an existing cache by name;
			// otherwise the cache is looked up by ProfileName/ProfileAuth.

			// Load the JCM class:
			Class	    	    classJCM = Class.forName("com.sybase.jaguar.jcm.JCM");
			// Resolving these by name means the code needs no Jaguar classes to compile; if they
			// are absent at run time, the ClassNotFoundException catch below reports it.
			Class			classJCMCache = Class.forName("com.sybase.jaguar.jcm.JCMCache");
			
			// We need to set a mode for use by the Cache get[Proxy]Connection methods.
			String modeFieldName;
			// The match ignores case, so "jag_cm_wait" selects JCM_WAIT, while null, "" or any
			// other text selects JCM_FORCE; the int value is then read from the static field of
			// that name on JCMCache.
			if (ConnectMode != null && ConnectMode.equalsIgnoreCase("JAG_CM_NOWAIT")) 
				modeFieldName ="JCM_NOWAIT";
			else if (ConnectMode != null && ConnectMode.equalsIgnoreCase("JAG_CM_WAIT")) 
				modeFieldName = "JCM_WAIT";
			else 
				modeFieldName = "JCM_FORCE";
			// Now we have a connection mode string, get the value of it:
			int connMode = classJCMCache.getField(modeFieldName).getInt(null);
			Method 	    	   method;

			// A null or empty Cache_name selects the profile lookup; any other value selects the
			// lookup by name.
			if ((Cache_name == null) || (Cache_name.compareTo("") == 0)) {
				// Establish the Cache method using ProfileName/Auth
				Class[]		   paramtypes = new Class[3];             
				paramtypes[0] = Class.forName("java.lang.String");
				paramtypes[1] = Class.forName("java.lang.String");
				paramtypes[2] = Class.forName("java.lang.String");
				// getDeclaredMethod matches only a method declared on JCM itself with exactly
				// three String parameters; it is invoked with a null target, as a static method.
				method = classJCM.getDeclaredMethod("getCache", paramtypes);
				Object[] arglist = new Object[3];
				// A null ProfileName or ProfileAuth throws NullPointerException here, outside the
				// inner try, so the outer catch (Exception) reports it.
				arglist[0] = new String(ProfileName);
				arglist[1] = new String(ProfileAuth);
				// Always empty or null here; a null Cache_name is passed as an empty string.
				if (Cache_name == null)
					Cache_name = "";
				arglist[2] = new String(Cache_name);
				
				try  {
					// On either failure below the cache reference is cleared, so a later
					// EndJaguarSession refuses with "No Jaguar Cache found".
					m_jagCache = method.invoke(null,arglist);
				}
				catch (InvocationTargetException e) {
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getCache");
					Throwable t = e.getTargetException();
					String strError = "InvocationTargetException: On getCache.\n" + t.getMessage();
					m_Error = new PbjdbcError(1, strError);
					m_jagCache = null;
					return -1;
				}
				catch (Exception e)  {
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession Exception thrown on getCache" + e.getMessage());
					String strError = "Exception: On getCache.\n" + e.getMessage();
					m_Error = new PbjdbcError(1, strError);
					m_jagCache = null;
					return -1;
				}
			}
			else {
				// Get a Cache by name
				Class[]		   paramtypes = new Class[1];             
				paramtypes[0] = Class.forName("java.lang.String");
				// Looks up the static getCacheByName(String) on JCM, invoked the same way as
				// getCache above.
				method = classJCM.getDeclaredMethod("getCacheByName", paramtypes);
				Object[] arglist = new Object[1];
				arglist[0] = new String(Cache_name);
				
				try {
					m_jagCache = method.invoke(null,arglist);
				}
				catch (InvocationTargetException e) {
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getCacheByName");
					Throwable t = e.getTargetException();
					String strError = "InvocationTargetException: On getCacheByName.\n" + t.getMessage();
					m_Error = new PbjdbcError(1, strError);
					m_jagCache = null;
					return -1;
				}
				catch (Exception e) {
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession Exception thrown on getCacheByName" + e.getMessage());
					String strError = "Exception: On getCacheByName.\n" + e.getMessage();
					m_Error = new PbjdbcError(1, strError);
					m_jagCache = null;
					return -1;
				}
			}
			
			// Now choose the get[Proxy]Connection method based on whether there's a proxy name.
			if ((ProxyName == null) || (ProxyName.compareTo("") == 0)) {
				Class[]		   paramtypes = new Class[1];      
				// The parameter type must be the primitive int.class to match the method
				// signature; invoke unboxes the Integer argument.
				paramtypes[0] = int.class;
				method = classJCMCache.getDeclaredMethod("getConnection", paramtypes);

				Object[] arglist = new Object[1];
				arglist[0] = new Integer(connMode);

				try {
					// The returned object is cast to java.sql.Connection; if the cast fails, the
					// ClassCastException goes to the catch (Exception) below.
					m_Connection = (Connection)method.invoke(m_jagCache,arglist);
				}
				catch (InvocationTargetException e) {
					Throwable t = e.getTargetException();
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getConnection " + t.getMessage());
					String strError = "InvocationTargetException: On getConnection.\n" + t.getMessage();
					m_Error = new PbjdbcError(1, strError);
					m_jagCache = null;
					m_Connection = null;
					return -1;
				}
				catch (Exception e) {
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession Exception thrown on getConnection");
					String strError = "Exception: On getConnection. \n" + e.getMessage();
					m_Error = new PbjdbcError(1, strError);
					return -1;
				}
			} 
			else {
				// Get a connection through the named proxy
				Class[]		   paramtypes = new Class[2];      
				paramtypes[0] = int.class;
				paramtypes[1] = Class.forName("java.lang.String");
				// Same mode value as above, plus the proxy name as the second argument.
				method = classJCMCache.getDeclaredMethod("getProxyConnection", paramtypes);
				
				Object[] arglist = new Object[2];
				arglist[0] = new Integer(connMode);
				arglist[1] = new String(ProxyName);
				try  {
					m_Connection = (Connection)method.invoke(m_jagCache,arglist);
				}
				catch (InvocationTargetException e) {
					Throwable t = e.getTargetException();
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession InvocationTargetException thrown on getProxyConnection " + t.getMessage());
					String strError = "InvocationTargetException: On getProxyConnection.\n" + t.getMessage();
					m_Error = new PbjdbcError(1, strError);
					m_jagCache = null;
					m_Connection = null;
					return -1;
				}
				catch (Exception e)  {
					PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession Exception thrown on getProxyConnection");
					String strError = "Exception: On getProxyConnection. \n" + e.getMessage();
					m_Error = new PbjdbcError(1, strError);
					return -1;
				}
			}

			// Finally set up the DB meta data
			m_DBMetaData         = m_Connection.getMetaData();
			// Success needs a non-null DatabaseMetaData; a SQLException from getMetaData goes to
			// the outer catch.
			if (m_DBMetaData != null)   
				return 0;
			else
				return -1;

		}
		catch (SQLException ex)   {
			// SQL failures keep their SQLState and error code by wrapping the whole exception; the
			// reflection failures below become code 1 with only a message.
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
			String strError = "ClassNotFoundException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, strError);
			return -1;
		}
		catch (NoSuchFieldException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession NoSuchFieldException thrown");
			String strError = "NoSuchFieldException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, strError);
			return -1;
		}
		catch (IllegalAccessException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession IllegalAccessException thrown");
			String strError = "IllegalAccessException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, strError);
			return -1;
		}
		catch (NoSuchMethodException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession NoSuchMethodException thrown");
			String strError = "NoSuchMethodException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, strError);
			return -1;
		}
		catch (Exception ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateJaguarSession Exception thrown");
			String strError = "Exception: " + ex.getMessage();
			m_Error = new PbjdbcError(1, strError);
			return -1;
		}
	}

	// Jaguar Cache calls
	public int EndJaguarSession(String ConnectMode) {
	// Runs only in Jaguar mode, and only after CreateJaguarSession has stored a cache.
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
			// Loads JCM without keeping the class; if it is missing, the ClassNotFoundException
			// catch reports it.
			Class.forName("com.sybase.jaguar.jcm.JCM");
			Class	 classJCMCache = Class.forName("com.sybase.jaguar.jcm.JCMCache");
			Class[]		   paramtypes = new Class[1];      
			paramtypes[0] = Class.forName("java.sql.Connection");

			Method dropMethod;
			// "JAG_CM_DROP" in any case selects dropConnection; null or any other text selects
			// releaseConnection.
			if (ConnectMode != null && ConnectMode.equalsIgnoreCase("JAG_CM_DROP"))
				dropMethod = classJCMCache.getDeclaredMethod("dropConnection", paramtypes);
			else
				dropMethod = classJCMCache.getDeclaredMethod("releaseConnection", paramtypes);
			Object[] arglist = new Object[1];
			// Passes the connection taken by CreateJaguarSession; neither field is cleared
			// afterwards, so a second call repeats this on the same objects.
			arglist[0] = m_Connection;
			dropMethod.invoke(m_jagCache,arglist);
		 }
		catch (ClassNotFoundException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession ClassNotFoundException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + ex.getMessage());
			String strError = "ClassNotFoundException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, strError);
			return -1;
		}
		catch (IllegalAccessException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession IllegalAccessException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + ex.getMessage());
			String strError = "IllegalAccessException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, strError);
			return -1;
		}
		catch (NoSuchMethodException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession NoSuchMethodException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + ex.getMessage());
			String strError = "NoSuchMethodException: " + ex.getMessage();
			m_Error = new PbjdbcError(1, strError);
			return -1;
		}
		catch (InvocationTargetException ex)   {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndJaguarSession InvocationTargetException thrown");
			PbjdbcTrace.TraceMessage("------->Message = " + ex.getMessage());
			// Reports the message of the exception thrown inside the JCM method, not that of the
			// wrapper.
			String strError = "InvocationTargetException: " + ex.getTargetException().getMessage();
			m_Error = new PbjdbcError(1, strError);
			return -1;
		}
 		return 0; 	 
	}
	 
}
