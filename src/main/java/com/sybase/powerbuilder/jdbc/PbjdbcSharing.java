/*
 * Hands an object over through a static table: setSharingObject keys it by the current thread's
 * hash code as a string, and getSharingObject removes it, so each entry can be fetched once.
 */
package com.sybase.powerbuilder.jdbc;

import java.util.Hashtable;

public class PbjdbcSharing {

	static Hashtable safeHash = new Hashtable();
	
	public static synchronized Object getSharingObject(String id) {
		return safeHash.remove(id);
	}
	
	public static synchronized String setSharingObject(Object obj) {
		// A second call from the same thread gets the same key and replaces the earlier entry.
		int id = Thread.currentThread().hashCode();
		safeHash.put(new String(Integer.toString(id)), obj);
		return Integer.toString(id);
	}
}
