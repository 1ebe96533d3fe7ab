/*
 * Drives PbjdbcJagCache against JCM connection caches defined by system properties:
 * "jcm.cache.<name>.url" gives a cache its database, and a ".profile" entry lets it be found by
 * database, server and port instead of by name. A connection released with no option stays open
 * and goes back to its cache, while JAG_CM_DROP closes it. Failed lookups return null and failed
 * releases return 1, each leaving text in getError.
 */
package com.sybase.powerbuilder.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.sybase.jaguar.jcm.JCM;

class PbjdbcJagCacheTest
{
	// J12
	@Test
	void connectionGoesBackToItsCacheAndIsHandedOutAgain() throws Exception
	{
		System.setProperty("jcm.cache.j12jag.url", "jdbc:h2:mem:j12jag");
		PbjdbcJagCache jag = new PbjdbcJagCache();
		// The database, server and port arguments are null, so the cache is looked up by the name
		// j12jag.
		Connection connection = jag.GetConnectionFromJaguar(null, null, null, "j12jag", null, "JAG_CM_NOWAIT");
		assertNotNull(connection);
		assertEquals(0, jag.ReleaseConnectionToJaguar(connection, null));
		assertFalse(connection.isClosed());

		// The cache hands back the very connection released above, still open.
		assertSame(connection, jag.GetConnectionFromJaguar(null, null, null, "j12jag", "", null));
		assertEquals(0, jag.ReleaseConnectionToJaguar(connection, "JAG_CM_DROP"));
		assertTrue(connection.isClosed());
	}

	@Test
	void cacheFoundByServerPortDatabaseAndUnknownCacheRefused() throws Exception
	{
		System.setProperty("jcm.cache.j12jagprofile.url", "jdbc:h2:mem:j12jagprofile");
		System.setProperty("jcm.cache.j12jagprofile.profile", "host/2000/db");
		PbjdbcJagCache jag = new PbjdbcJagCache();
		Connection connection = jag.GetConnectionFromJaguar("db", "host", "2000", "", null, "JAG_CM_WAIT");
		assertNotNull(connection);

		// Each failed lookup returns null, and the error text names the JCM call that failed:
		// getCacheByName for a name, getCache for database, server and port. Port 2001 matches no
		// profile.
		assertNull(jag.GetConnectionFromJaguar(null, null, null, "j12jagnone", null, null));
		assertTrue(jag.getError().startsWith("InvocationTargetException: On getCacheByName."));
		assertNull(jag.GetConnectionFromJaguar("db", "host", "2001", null, null, null));
		assertTrue(jag.getError().startsWith("InvocationTargetException: On getCache."));

		// Only connections this object handed out can go back.
		assertEquals(0, jag.ReleaseConnectionToJaguar(connection, "JAG_CM_DROP"));
		// The dropped connection is no longer one this object holds, so the release returns 1.
		assertEquals(1, jag.ReleaseConnectionToJaguar(connection, null));
		assertEquals("No Jaguar Cache found", jag.getError());

		// The cache refuses one it has already taken back; with no log open that is still 1 and an error.
		Connection again = jag.GetConnectionFromJaguar(null, null, null, "j12jagprofile", null, null);
		JCM.getCacheByName("j12jagprofile").releaseConnection(again);
		assertEquals(1, jag.ReleaseConnectionToJaguar(again, null));
		assertTrue(jag.getError().startsWith("InvocationTargetException"));
	}
}
