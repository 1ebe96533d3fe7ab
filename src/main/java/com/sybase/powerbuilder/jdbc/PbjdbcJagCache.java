/*
 * Obtains JDBC connections from JCM connection caches, with every JCM class and method reached by
 * name through reflection, and later gives them back. GetConnectionFromJaguar picks a wait mode
 * from the scheme string, finds a cache by name or by server, port and database, asks it for a
 * plain or proxy connection, and records which cache served the connection.
 * ReleaseConnectionToJaguar uses that record to release or drop the connection on the same cache.
 * Failures either method catches come back as null or 1, with the reason left for getError.
 */
package com.sybase.powerbuilder.jdbc;

import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;

public class PbjdbcJagCache
{
	public PbjdbcJagCache()
	{
	}
		
	/**
	 * Failure text from the latest Get or Release call, or null after a success, since each call
	 * clears it first.
	 */
	public String getError()
	{
		return m_lastError;
	}
	
	/**
	 * Returns the connection or null; an empty or null cacheName selects the server, port and
	 * database lookup, and an empty or null proxyUser selects a plain connection.
	 */
	public Connection GetConnectionFromJaguar(String database, 
											String server, 
											String port, 
											String cacheName, 
											String proxyUser,
											String connectionScheme)
	{
		// printStackTrace needs a target; without a DriverManager log writer the traces go to a
		// writer that discards them.
		PrintWriter logWriter = DriverManager.getLogWriter();
		if (logWriter == null)
			logWriter = new PrintWriter(Writer.nullWriter());
		
		m_lastError = null;

		try 
		{	
			Class jagJCM = Class.forName("com.sybase.jaguar.jcm.JCM");
			Class jagJCMCache = Class.forName("com.sybase.jaguar.jcm.JCMCache");
	
			Field				modeField;
			Object 				jcmCache = null;
			int					mode;
		
			// Set the connection scheme
			if( connectionScheme != null && connectionScheme.equalsIgnoreCase("JAG_CM_NOWAIT") )
				modeField = jagJCMCache.getField( "JCM_NOWAIT" );
			else if( connectionScheme != null && connectionScheme.equalsIgnoreCase("JAG_CM_WAIT") )
				modeField = jagJCMCache.getField( "JCM_WAIT" );
			else
				modeField = jagJCMCache.getField( "JCM_FORCE" );
        
			// Reads the static int of the chosen field; any scheme other than JAG_CM_NOWAIT or
			// JAG_CM_WAIT, null included, falls to JCM_FORCE. A missing field reaches the outer
			// NoSuchFieldException handler.
			mode = modeField.getInt( null );

			// A non-empty cache name wins even when server, port and database are also supplied.
			if( cacheName != null && cacheName.compareTo("") != 0 )
			{
				// Use the name of the cache to get the JCMCache Object.
				Class[] paramTypes = new Class[1];
				paramTypes[0] = Class.forName("java.lang.String");

				// getDeclaredMethod finds only methods declared on JCM itself, and invoking with a
				// null target requires the method to be static.
				Method	getCacheByName = jagJCM.getDeclaredMethod("getCacheByName",paramTypes);

				Object[] args = new Object[1];
				args[0] = new String( cacheName );

				try
				{
					// InvocationTargetException wraps what getCacheByName itself threw, so its
					// target's message is reported; other failures such as access errors take the
					// generic branch.
					jcmCache = getCacheByName.invoke(null,args);
				}
				catch(InvocationTargetException ite)
				{
					/*
					 * Target Exception
					 */
					PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar when getCacheByName:");
					PbjdbcTrace.TraceMessage( ite.toString() );
					ite.printStackTrace(logWriter);
					m_lastError = "InvocationTargetException: On getCacheByName.\n" + ite.getTargetException().getMessage();
					return null;      
				}
				catch( Exception exc )
				{
					/*
					 * All other Exceptions
					 */
					PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar when getCacheByName:");
					PbjdbcTrace.TraceMessage( exc.toString() );
					exc.printStackTrace(logWriter);
					m_lastError = "Exception: On getCacheByName.\n" + exc.getMessage();
					return null;
				}
			}
			else  	
			{
				Class[] paramTypes = new Class[3];
				paramTypes[0] = paramTypes[1] = paramTypes[2] = Class.forName("java.lang.String");
						
				Method	getCache = jagJCM.getDeclaredMethod("getCache",paramTypes);

				Object[] args = new Object[3];
				// new String on a null argument throws NullPointerException outside the inner try,
				// so a null server, port or database is reported by the last outer catch as a
				// plain Exception.
				args[0] = new String( server );
				args[1] = new String( port );
				args[2] = new String( database );

				try
				{
					jcmCache = getCache.invoke(null,args);
				}
				catch(InvocationTargetException ite)
				{
					/*
					 * Target Exception
					 */
					PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar when getCache:");
					PbjdbcTrace.TraceMessage( ite.toString() );
					ite.printStackTrace(logWriter);
					m_lastError = "InvocationTargetException: On getCache.\n" + ite.getTargetException().getMessage();
					return null;      
				}
				catch( Exception exc )
				{
					/*
					 * All other Exceptions
					 */
					PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar when getCache:");
					PbjdbcTrace.TraceMessage( exc.toString() );
					exc.printStackTrace(logWriter);
					m_lastError = "Exception: On getCache.\n" + exc.getMessage();
					return null;
				}
	
			}

			Connection connection = null;

			// The int mode is boxed because reflective calls take Object arguments; invoke unboxes
			// it for the int parameter.
			if( proxyUser != null && proxyUser.compareTo("")!= 0 )
			{
				Class[] paramTypes = new Class[2];
				paramTypes[0] = Integer.TYPE;
				paramTypes[1] = Class.forName("java.lang.String");
				Method	getProxyConnection = jagJCMCache.getDeclaredMethod("getProxyConnection",paramTypes);
				
				Object[] args = new Object[2];

				args[0] = new Integer( mode );
				args[1] = new String(proxyUser);
						
				try
				{
					// Called on the cache found above; a null cache makes invoke throw
					// NullPointerException, which the generic catch reports.
					connection = (Connection)getProxyConnection.invoke(jcmCache,args);
				}
				catch(InvocationTargetException ite)
				{
					Throwable exc = ite.getTargetException();
								
					/*
					 * Target Exception
					 */
					PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar when getProxyConnection:");
					PbjdbcTrace.TraceMessage( ite.toString() );
					ite.printStackTrace(logWriter);
					m_lastError = "InvocationTargetException: On getProxyConnection.\n" + exc.getMessage();
					return null;      
				}
				catch( Exception exc )
				{
					/*
					 * All other Exceptions
					 */
					PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar when getProxyConnection:");
					PbjdbcTrace.TraceMessage( exc.toString() );
					exc.printStackTrace(logWriter);
					m_lastError = "Exception: On getProxyConnection. \n" + exc.getMessage();
					return null;
				}
	
			}
			else
			{
				Class[] paramTypes = new Class[1];
				paramTypes[0] = Integer.TYPE;
				Method	getConnection = jagJCMCache.getDeclaredMethod("getConnection",paramTypes);					
				Object[] args = new Object[1];

				args[0] = new Integer( mode );
		
				try
				{
					connection = (Connection)getConnection.invoke(jcmCache,args);
				}
				catch(InvocationTargetException ite)
				{
					Throwable exc = ite.getTargetException();
								
					/*
					 * Target Exception
					 */
					PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar when getConnection:");
					PbjdbcTrace.TraceMessage( ite.toString() );
					ite.printStackTrace(logWriter);
					m_lastError = "InvocationTargetException: On getConnection.\n" + exc.getMessage();
					return null;      
				}
				catch( Exception exc )
				{
					/*
					 * All other Exceptions
					 */
					PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar when getConnection:");
					PbjdbcTrace.TraceMessage( exc.toString() );
					exc.printStackTrace(logWriter);
					m_lastError = "Exception: On getConnection. \n" + exc.getMessage();
					return null;      
				} 
			}
			
			// Release must go back to the cache that produced the connection, so the pair is kept
			// here. Hashtable rejects null, so a null connection from the cache throws and the
			// final catch returns null.
			m_establishedConnections.put(connection, jcmCache);
			
			return connection;
		}
		catch( ClassNotFoundException cnfe )
		{
			PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar:");
			PbjdbcTrace.TraceMessage( cnfe.toString() );
			cnfe.printStackTrace(logWriter);
			m_lastError = "ClassNotFoundException: " + cnfe.getMessage();
			return null;
		}
		catch( NoSuchFieldException nsfe )
		{
			PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar:");
			PbjdbcTrace.TraceMessage( nsfe.toString() );
			nsfe.printStackTrace(logWriter);
			m_lastError = "NoSuchFieldException: " + nsfe.getMessage();
			return null;
		}
		catch( IllegalAccessException iae )
		{
			PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar:");
			PbjdbcTrace.TraceMessage( iae.toString() );
			iae.printStackTrace(logWriter);
			m_lastError = "IllegalAccessException: " + iae.getMessage();
			return null;
		}
		catch( NoSuchMethodException nsme )
		{
			PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar:");
			PbjdbcTrace.TraceMessage( nsme.toString() );
			nsme.printStackTrace(logWriter);
			m_lastError = "NoSuchMethodException: " + nsme.getMessage();
			return null;
		}
		catch(Exception exc)
		{
			PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::GetConnectionFromJaguar:");
			PbjdbcTrace.TraceMessage( exc.toString() );
			exc.printStackTrace(logWriter);
			m_lastError = "Exception: " + exc.getMessage();
			return null;
		}
	}
	
	/**
	 * Returns 0 once the connection is handed back to its own cache, or 1 with getError set; only
	 * connections recorded by GetConnectionFromJaguar on this same instance are found.
	 */
	public int ReleaseConnectionToJaguar(Connection connection, String connectionScheme)
	{
		PrintWriter logWriter = DriverManager.getLogWriter();	
		if (logWriter == null)
			logWriter = new PrintWriter(Writer.nullWriter());
		m_lastError = null;	
		// A null connection makes Hashtable.get throw NullPointerException, which this method does
		// not catch.
		Object jaguarCache = m_establishedConnections.get(connection);
		
		if (jaguarCache == null)
		{
			m_lastError = "No Jaguar Cache found";
			return 1;
		}
		
		try 
		{
			// Only checks that JCM can be loaded; if it cannot, the result is 1.
			Class.forName("com.sybase.jaguar.jcm.JCM");
			Class jagJCMCache = Class.forName("com.sybase.jaguar.jcm.JCMCache");
		
			Object[]			args;
			Method				releaseMethod;
			Class[]				paramTypes;
	
			// Choose between dropping and releasing the connection
	        paramTypes = new Class[1];
	        paramTypes[0] = Class.forName( "java.sql.Connection" );
	        String connectionMethod;
			// JAG_CM_DROP, compared without case, selects dropConnection; any other scheme, null
			// included, selects releaseConnection.
			if( connectionScheme != null && connectionScheme.equalsIgnoreCase("JAG_CM_DROP") )
				connectionMethod = "dropConnection";
			else
				connectionMethod = "releaseConnection";
					
	        releaseMethod = jagJCMCache.getDeclaredMethod(connectionMethod,paramTypes);
	        
			args = new Object[1];
	        args[0] = connection;
    		releaseMethod.invoke(jaguarCache, args);
    		
			// Removed only after the call succeeds, so after a failure the mapping remains and the
			// same connection can be passed again.
			m_establishedConnections.remove(connection);
	        
    		return 0;
    	}
    	catch(ClassNotFoundException cnfe)
    	{
			PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::ReleaseConnectionToJaguar:");
			PbjdbcTrace.TraceMessage( cnfe.toString() );
			cnfe.printStackTrace(logWriter);
			m_lastError = "ClassNotFoundException: " + cnfe.getMessage();
    		return 1;
    	}
    	catch(IllegalAccessException iae)
    	{
    		PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::ReleaseConnectionToJaguar:");
			PbjdbcTrace.TraceMessage( iae.toString() );
			iae.printStackTrace(logWriter);
			m_lastError = "IllegalAccessException: " + iae.getMessage();
    		return 1;
    	}
    	catch(NoSuchMethodException nsme)
    	{
			PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::ReleaseConnectionToJaguar:");
			PbjdbcTrace.TraceMessage( nsme.toString() );
			nsme.printStackTrace(logWriter);
			m_lastError = "NoSuchMethodException: " + nsme.getMessage();
    		return 1;
    	}
    	catch(InvocationTargetException ite)
    	{
			PbjdbcTrace.TraceMessage("Exception thrown on PbjdbcJagCache::ReleaseConnectionToJaguar:");
			PbjdbcTrace.TraceMessage( ite.toString() );
			ite.printStackTrace(logWriter);
			m_lastError = "InvocationTargetException: " + ite.getTargetException().getMessage();
    		return 1;
    	}	
	}
	
	/**
	 * Maps each connection handed out to its cache object; Hashtable is synchronized, so
	 * concurrent calls on one instance keep the map consistent.
	 */
	private Hashtable m_establishedConnections = new Hashtable();
	private String m_lastError;
}
