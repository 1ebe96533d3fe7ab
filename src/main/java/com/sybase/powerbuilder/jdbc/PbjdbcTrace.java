package com.sybase.powerbuilder.jdbc;

import java.sql.DriverManager;

/**
 * Writes trace lines to the log that PbjdbcSessionBase.SetLogStream opens; with no log open the
 * lines go nowhere.
 */
public class PbjdbcTrace
{
	/**
	 * Each message is written as one line, with nothing added before it.
	 */
	public static void TraceMessage(String message)
	{
		// DriverManager.println is synchronized, so worker threads may call this too.
		DriverManager.println(message);
	}
}
