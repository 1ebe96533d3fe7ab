// Stand-in for the application server's connection cache manager (JCM), which
// PbjdbcSession.CreateJaguarSession and PbjdbcJagCache reach by reflection. Caches are defined by
// system properties, one set per cache name:
//   jcm.cache.<name>.url       JDBC URL of the cache's connections (required: it defines the cache)
//   jcm.cache.<name>.user      user the connections are opened as (optional)
//   jcm.cache.<name>.password  password of that user, also used for proxy users (optional)
//   jcm.cache.<name>.size      connections handed out at once before JCM_NOWAIT fails and
//                              JCM_WAIT waits; JCM_FORCE opens more (optional, default 10)
//   jcm.cache.<name>.profile   "a/b/c": the three strings of getCache(a, b, c) that select this
//                              cache (optional)
// getCacheByName(name) returns cache <name>; getCache(a, b, c) returns the cache whose profile is
// a, b and c joined by "/". An unknown cache throws IllegalArgumentException.
package com.sybase.jaguar.jcm;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class JCM
{
	static Hashtable m_Caches = new Hashtable();

	public static synchronized JCMCache getCacheByName(String name)
	{
		JCMCache cache = (JCMCache) m_Caches.get(name);
		if (cache == null)
		{
			String prefix = "jcm.cache." + name + ".";
			String url = System.getProperty(prefix + "url");
			if (url == null)
				throw new IllegalArgumentException("Unknown connection cache: " + name);
			cache = new JCMCache(name, url, System.getProperty(prefix + "user"),
				System.getProperty(prefix + "password"),
				Integer.parseInt(System.getProperty(prefix + "size", "10")));
			m_Caches.put(name, cache);
		}
		return cache;
	}

	public static JCMCache getCache(String first, String second, String third)
	{
		String profile = first + "/" + second + "/" + third;
		Properties props = System.getProperties();
		for (Enumeration e = props.propertyNames(); e.hasMoreElements(); )
		{
			String key = (String) e.nextElement();
			if (key.startsWith("jcm.cache.") && key.endsWith(".profile") && profile.equals(props.getProperty(key)))
				return getCacheByName(key.substring("jcm.cache.".length(), key.length() - ".profile".length()));
		}
		throw new IllegalArgumentException("No connection cache for profile " + profile);
	}
}
