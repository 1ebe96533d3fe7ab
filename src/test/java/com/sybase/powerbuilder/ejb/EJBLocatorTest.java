/*
 * Checks EJBLocator end to end against simple-jndi's in-memory naming. Each test binds objects
 * through a plain InitialContext, which picks up the shared default environment, then reaches them
 * only through EJBLocator with "prefix.KEY=value" argument entries. Because the naming is shared,
 * bindings made on the server side are visible from the caller's context, and disconnectServer
 * clears them for later lookups.
 */
package com.sybase.powerbuilder.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NoInitialContextException;
import javax.transaction.UserTransaction;

import org.junit.jupiter.api.Test;

// src/test/resources/jndi.properties makes simple-jndi's shared in-memory naming the default environment
class EJBLocatorTest
{
	interface TestHome extends EJBHome
	{
	}

	/**
	 * The "x." prefix is dropped and INITIAL_CONTEXT_FACTORY maps to
	 * Context.INITIAL_CONTEXT_FACTORY, while the second entry has no mapped name and goes into the
	 * environment under its whole key.
	 */
	static final String[] SHARED = {"x.INITIAL_CONTEXT_FACTORY=org.osjava.sj.MemoryContextFactory", "org.osjava.sj.jndi.shared=true"};

	static Object NewObject(Class<?> type)
	{
		// Builds a dynamic proxy whose every method returns null; the tests compare identities
		// only, so nothing needs to stand behind the interface.
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
	}

	@Test
	void locatesRemoteAndLocalHomeAndUserTransaction() throws Exception
	{
		Object home = NewObject(TestHome.class), localHome = NewObject(EJBLocalHome.class), ut = NewObject(UserTransaction.class);
		Context server = new InitialContext();
		server.bind("TestHome", home);
		server.bind("TestLocalHome", localHome);
		server.createSubcontext("javax").createSubcontext("transaction").bind("UserTransaction", ut);

		Context ctx = EJBLocator.connectToServer(SHARED);
		assertSame(home, EJBLocator.locate(ctx, "TestHome", TestHome.class.getName()));
		assertSame(localHome, EJBLocator.locateInLocal(ctx, "TestLocalHome"));
		assertSame(ut, EJBLocator.getUserTransaction(ctx));
		// Even with TestHome bound, a home class name that cannot be loaded makes locate throw
		// ClassNotFoundException.
		assertThrows(ClassNotFoundException.class, () -> EJBLocator.locate(ctx, "TestHome", "no.such.TestHome"));

		// closing the shared naming drops its bindings
		EJBLocator.disconnectServer(ctx);
		assertThrows(NameNotFoundException.class, () -> new InitialContext().lookup("TestHome"));
	}

	@Test
	void connectToServerEntryRules() throws Exception
	{
		// a mapped factory entry is used; dropped entries (no '=', no '.' prefix) leave the default factory
		assertThrows(NoInitialContextException.class, () -> EJBLocator.connectToServer(new String[] {"x.INITIAL_CONTEXT_FACTORY=no.such.Factory"}));
		assertNotNull(EJBLocator.connectToServer(new String[] {"x.INITIAL_CONTEXT_FACTORY", "INITIAL_CONTEXT_FACTORY=no.such.Factory"}));

		// the other mapped keys, and an other key passed through under its whole name (an unshared context)
		Hashtable<?, ?> env = EJBLocator.connectToServer(new String[] {"a.PROVIDER_URL=url", "b.SECURITY_PRINCIPAL=user",
			"a.b.SECURITY_CREDENTIALS=pwd", "org.osjava.sj.jndi.shared=false"}).getEnvironment();
		// The "a.b.SECURITY_CREDENTIALS" entry shows that a key with more than one dotted prefix
		// still maps by its final name.
		assertEquals("url", env.get(Context.PROVIDER_URL));
		assertEquals("user", env.get(Context.SECURITY_PRINCIPAL));
		assertEquals("pwd", env.get(Context.SECURITY_CREDENTIALS));
		assertEquals("false", env.get("org.osjava.sj.jndi.shared"));

		// an empty array takes the default environment
		assertEquals("true", EJBLocator.connectToServer(new String[0]).getEnvironment().get("org.osjava.sj.jndi.shared"));
	}
}
