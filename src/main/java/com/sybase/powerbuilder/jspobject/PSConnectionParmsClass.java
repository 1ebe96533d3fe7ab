/*
 * Holds database connection settings as public fields.
 */
package com.sybase.powerbuilder.jspobject;

public class PSConnectionParmsClass
{
	public String connStr= "";
	public String user= "";
	public String password= "";
	public String dbms = "ODBC";
	public String lock = "";
	public String database = "";
	public String serverName = "";
	
	public PSConnectionParmsClass(	String dbParm, 
							String user,
							String password,
							String dbms,
							String lock,
							String database,
							String serverName)
	{
		this.connStr = dbParm;
		this.user = user;
		this.password = password;
		this.dbms = dbms;
		this.lock = lock;
		this.database = database;
		this.serverName = serverName;
	}

	/**
	 * Sets only connStr, so dbms stays "ODBC" and the other fields stay empty strings.
	 */
	public PSConnectionParmsClass(	String dbParm)
	{
		this.connStr = dbParm;
	}
}
