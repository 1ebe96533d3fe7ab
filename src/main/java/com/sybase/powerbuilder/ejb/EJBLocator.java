/*
 * Builds a JNDI naming context from "name=value" strings, then uses it to look up a
 * UserTransaction and remote or local EJB home objects. Callers call connectToServer first, pass
 * the returned context to the lookup methods, and close it with disconnectServer.
 */
package com.sybase.powerbuilder.ejb;

import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.transaction.UserTransaction;

public class EJBLocator
{		
	public static Context connectToServer(String [] connInfo) throws NamingException
	{
		Context jndiContext;
		
		// Null or empty input falls back to the default InitialContext environment.
		if ((connInfo == null) || (connInfo.length == 0))
		{
			jndiContext = new InitialContext();
		}
		else
		{
			Hashtable env = new Properties();
			for(int i = 0; i < connInfo.length; i++)
			{
				int sep = connInfo[i].indexOf('=');
				// Entries with no '=' or an empty name are skipped.
				if ((sep <= 0) || (sep >= connInfo[i].length()))
				{
					continue;
				}

				String strName = connInfo[i].substring(0, sep);
				String strValue = connInfo[i].substring(sep+1);

				/* split the name at its last '.' */
				int nsep = strName.lastIndexOf('.');
				// Names with no '.' after the first character are skipped, so "PROVIDER_URL=x" is
				// ignored while "a.PROVIDER_URL=x" maps to Context.PROVIDER_URL.
				if ((nsep <= 0) || (nsep >= strName.length()))
				{
					continue;
				}

				String strKey = strName.substring(nsep+1);

				// Only the text after the last '.' chooses a standard key; any other entry is
				// stored under its full name.
				if (strKey.compareTo("INITIAL_CONTEXT_FACTORY") == 0)
					env.put(Context.INITIAL_CONTEXT_FACTORY, strValue);
				else if (strKey.compareTo("PROVIDER_URL") == 0)
					env.put(Context.PROVIDER_URL, strValue);
				else if (strKey.compareTo("SECURITY_PRINCIPAL") == 0)
					env.put(Context.SECURITY_PRINCIPAL, strValue);
				else if (strKey.compareTo("SECURITY_CREDENTIALS") == 0)
					env.put(Context.SECURITY_CREDENTIALS, strValue);
				else
					env.put(strName, strValue);
				
			}
			
			jndiContext = new InitialContext(env);
		}
	
		return jndiContext;
	}


	public static void disconnectServer(Context jndiContext)
	throws NamingException
	{		
		jndiContext.close();
	}

	
	public static UserTransaction getUserTransaction(Context sessionContext)
	throws NamingException
	{		
		return (UserTransaction) sessionContext.lookup("javax.transaction.UserTransaction");
	}

	
	public static EJBHome locate(Context jndiContext, String jndiName, String className)
	throws NamingException, ClassNotFoundException
	{		
		Object objref = jndiContext.lookup(jndiName);
		
		// A remote reference is narrowed to the named home class, which must be loadable here or
		// ClassNotFoundException is thrown.
		return (EJBHome) PortableRemoteObject.narrow(objref, Class.forName(className));
	}	

	public static EJBLocalHome locateInLocal(Context jndiContext, String jndiName)
	throws NamingException, ClassNotFoundException
	{		
		// A local home is cast directly, with no narrowing.
		return (EJBLocalHome) jndiContext.lookup(jndiName);
	}
	
}
