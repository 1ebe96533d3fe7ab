import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import com.sybase.powerbuilder.ejb.EJBLocator;

/**
 * The caller's part of EJBLocator. The server's part binds a remote home, a local home and a
 * UserTransaction in simple-jndi's shared in-memory naming; the caller then reaches them through
 * EJBLocator with the "prefix.KEY=value" entries given as arguments, e.g.
 * x.INITIAL_CONTEXT_FACTORY=org.osjava.sj.MemoryContextFactory org.osjava.sj.jndi.shared=true
 */
public class EjbExample
{
	/** The remote home interface the caller names to locate. */
	public interface GreeterHome extends EJBHome
	{
	}

	/**
	 * Bound as "GreeterHome" for EJBLocator.locate. It holds no beans, so both remove overloads
	 * throw RemoveException and the metadata and handle getters return null.
	 */
	static class GreeterHomeImpl implements GreeterHome
	{
		public void remove(Handle handle) throws RemoveException
		{
			throw new RemoveException("GreeterHome holds no beans");
		}

		public void remove(Object primaryKey) throws RemoveException
		{
			throw new RemoveException("GreeterHome holds no beans");
		}

		public EJBMetaData getEJBMetaData()
		{
			return null;
		}

		public HomeHandle getHomeHandle()
		{
			return null;
		}

		public String toString()
		{
			return "GreeterHome (remote home)";
		}
	}

	/**
	 * Bound as "GreeterLocalHome" for locateInLocal. Its toString is what the caller prints, which
	 * shows that the lookup returned this object.
	 */
	static class GreeterLocalHome implements EJBLocalHome
	{
		public void remove(Object primaryKey) throws RemoveException
		{
			throw new RemoveException("GreeterLocalHome holds no beans");
		}

		public String toString()
		{
			return "GreeterLocalHome (local home)";
		}
	}

	static class ExampleTransaction implements UserTransaction
	{
		/**
		 * Only a status code is tracked. Commit and rollback both return to STATUS_NO_TRANSACTION,
		 * and the timeout is ignored.
		 */
		private int m_Status = Status.STATUS_NO_TRANSACTION;

		public void begin()
		{
			m_Status = Status.STATUS_ACTIVE;
		}

		public void commit()
		{
			m_Status = Status.STATUS_NO_TRANSACTION;
		}

		public void rollback()
		{
			m_Status = Status.STATUS_NO_TRANSACTION;
		}

		public void setRollbackOnly()
		{
			m_Status = Status.STATUS_MARKED_ROLLBACK;
		}

		public int getStatus()
		{
			return m_Status;
		}

		public void setTransactionTimeout(int seconds)
		{
		}

		public String toString()
		{
			return "ExampleTransaction (status " + m_Status + ")";
		}
	}

	public static void main(String[] args) throws Exception
	{
		// the server's part: bind the homes and the UserTransaction in the shared naming
		Hashtable<String, String> env = new Hashtable<String, String>();
		// The caller must receive the same factory and shared flag through args. With shared
		// naming, the caller's separate InitialContext sees these bindings.
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
		env.put("org.osjava.sj.jndi.shared", "true");
		Context server = new InitialContext(env);
		server.bind("GreeterHome", new GreeterHomeImpl());
		server.bind("GreeterLocalHome", new GreeterLocalHome());
		// The UserTransaction sits under the javax and transaction subcontexts, which matches the
		// dotted name that getUserTransaction looks up.
		server.createSubcontext("javax").createSubcontext("transaction").bind("UserTransaction", new ExampleTransaction());

		// the caller's part, through EJBLocator only
		Context ctx = EJBLocator.connectToServer(args);
		System.out.println("connectToServer: " + ctx.getClass().getName());
		// locate loads this name with Class.forName. A nested interface's name contains '$':
		// EjbExample$GreeterHome.
		EJBHome home = EJBLocator.locate(ctx, "GreeterHome", GreeterHome.class.getName());
		System.out.println("locate: " + home);
		EJBLocalHome localHome = EJBLocator.locateInLocal(ctx, "GreeterLocalHome");
		System.out.println("locateInLocal: " + localHome);
		UserTransaction ut = EJBLocator.getUserTransaction(ctx);
		System.out.println("getUserTransaction: " + ut);
		EJBLocator.disconnectServer(ctx);
		System.out.println("disconnectServer: done");
	}
}
