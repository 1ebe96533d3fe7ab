package com.sybase.powerbuilder.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Jdbc transaction management<p>
 * This class is used to establish strategies and classes used internally
 * in a Jdbc transaction object
 */

public class PbjdbcSessionBase
{
  protected String						m_ShareID;
	protected Properties				m_Properties;
	protected String						m_URL;
	protected String						m_User;
	protected String						m_Password;
	protected Connection				m_Connection;
	protected DatabaseMetaData	m_DBMetaData;
	protected PbjdbcError				m_Error;
	private boolean							m_bQualifier;

  /**
   * This holds the statement from the last raw-SQL list query only. Each such call overwrites it,
   * and CloseStatement closes whatever it currently holds.
   */
  private Statement		m_Statement=null;

	/**
	 * A default constructor
	 */
	public PbjdbcSessionBase() 
	{
		m_ShareID = null;
	}

	/**
	 * The login timeout is global to DriverManager and applies to every later getConnection call.
	 * This always returns true.
	 */
	public static boolean SetLoginTimeOut(int nSeconds)
	{
		DriverManager.setLoginTimeout(nSeconds);

		return true;
	}

	/**
	 * Gets the Connection object
   * @return m_Connection
	 */
	public Connection GetConnection()
	{
		return m_Connection;
	}

	/**
   * Closes the Remaining statement object
	 */
  public int CloseStatement()
	{
		// Close the remaining statement object.
		if (m_Statement != null)
		{
      try
      {
        m_Statement.close();
      }
      catch (SQLException e)
      {
       //If there is an exception, then remove the statement object from
       //the transaction as well.
       m_Error = new PbjdbcError(e);
       // The reference is dropped even when close fails, so a second call returns 0 instead of
       // retrying the close.
       m_Statement = null;
       return -1;
      }
      //Remove the statement object from the transaction.
      m_Statement = null;
    }

		return 0;
	}

	/**
	 * Creates a JDBC session based on information from an external application
   * @param ID the ShareID for a connection
	 */
	public int CreateSession(String ID) 
	{
		// Credentials and properties are cleared because a shared connection brings none. Later
		// code that reconnects therefore finds nothing to reuse.
		m_Error = null;

		m_URL = null;
		m_User = null;
		m_Password = null;
		m_Properties = null;
    	m_ShareID = ID;

		// The ID must name an object registered with PbjdbcSharing that is a Connection. Anything
		// else, including a missing entry, fails with code 2.
		Object obj = PbjdbcSharing.getSharingObject(ID);

		if (obj != null)
		{
			if (obj instanceof Connection)
				m_Connection = (Connection) obj;
			else
			{
				m_Error = new PbjdbcError(2, "Failed to get external connection object.");
				return -1;
			}
			try
			{
				m_DBMetaData = m_Connection.getMetaData();
				// A maximum schema name length of 0 clears m_bQualifier. Later list methods then
				// leave a null schema pattern as null instead of widening it to "%".
				if (m_DBMetaData.getMaxSchemaNameLength() == 0) 
					m_bQualifier = false;
				else
					m_bQualifier = true;
				return 0;
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

				m_Error = new PbjdbcError(e);
				return -1;
			}
		}
		else
		{
			m_Error = new PbjdbcError(2, "Failed to get external connection object.");
			return -1;
		}
	}

	/**
	 * Get the stored instance key of this Connection object for retrieval from
	 * an external application
   * @return (int) an instance key
	 */
	public int GetJavaCnnObjKey()
	{
		// The connection is registered for sharing and its key is returned as an int. A null key
		// gives 0. A key that is not numeric makes parseInt throw NumberFormatException.
		String key = PbjdbcSharing.setSharingObject(m_Connection);
    if (key != null) {
			return Integer.parseInt(key);
		}
		return 0;
	}

	/**
	 * Creates a JDBC session using raw connection information 
   * @param driver
   * @param URL
   * @param catalog
	 */
	public int CreateSession(String driver,String URL,String catalog)
	{
		m_URL = URL;
		// nothing of an earlier shared or credentialed session is kept
		m_ShareID = null;
		m_User = null;
		m_Password = null;
		m_Properties = null;
		
		try
		{
			m_Error = null;
			Class.forName(driver);
			m_Connection = DriverManager.getConnection(URL);

			// An empty or null catalog leaves the driver's default catalog in place.
			if (catalog != null && catalog.length() > 0)
				m_Connection.setCatalog(catalog);

			m_DBMetaData = m_Connection.getMetaData();
			if (m_DBMetaData.getMaxSchemaNameLength() == 0) 
				m_bQualifier = false;
			else
				m_bQualifier = true;
			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return -1;
		}
		catch (ClassNotFoundException f)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession ClassNotFoundException thrown for " + driver);

			m_Error = new PbjdbcError(1, "Could not load class " + driver);
			return -1;
		}
	}

	/**
	 * Creates a JDBC session using raw connection information 
   * @param driver 
   * @param URL 
   * @param user 
   * @param password 
   * @param catalog 
   * @return (int) returns 0 if the session could be establish, or -1 if it
   * could not
	 */
	public int CreateSession(String driver,String URL,String user,String password,String catalog)
	{
		m_URL = URL;
		m_User = user;
		m_Password = password;
		m_ShareID = null;
		m_Properties = null;

		try
		{
			m_Error = null;
			Class.forName(driver);
			m_Connection = DriverManager.getConnection(URL, user, password);

			if (catalog != null && catalog.length() > 0)
				m_Connection.setCatalog(catalog);

			m_DBMetaData = m_Connection.getMetaData();
			if (m_DBMetaData.getMaxSchemaNameLength() == 0) 
				m_bQualifier = false;
			else
				m_bQualifier = true;
			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return -1;
		}
		catch (ClassNotFoundException f)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession ClassNotFoundException thrown for " + driver);

			m_Error = new PbjdbcError(1, "Could not load class " + driver);
			return -1;
		}
	}

	/**
	 * Creates a JDBC session using raw connection information 
   * @param driver 
   * @param URL 
   * @param propertyString "key=value;" pairs passed to the driver
   * @param catalog 
   * @return (int) 0 if a session could be creates, -1 if a session cannot
   * be creates
	 */
	public int CreateSession(String driver,String URL,String propertyString,String catalog)
	{
		m_URL = URL;
		m_ShareID = null;
		m_User = null;
		m_Password = null;
		m_Properties = null;

		try
		{
			m_Error = null;
			Class.forName(driver);
			// Property pairs must each end with ';'. For example "user=sa; pwd=x;" yields
			// {user=sa, pwd=x}, but "user=sa;pwd=x" keeps only user=sa because the last value has
			// no terminating ';'. Keys and values are trimmed.
			String remainString = propertyString.trim();

			if (remainString.length() > 0)
			{
				int fromIndex, equalIndex, semicolonIndex;
				fromIndex = 0;
				String key, value;
				Properties props = new Properties();
				// fromIndex is an offset into remainString, which is already trimmed, so the trim
				// inside the loop leaves the indices valid. The loop stops on a missing '=' or
				// ';', or once fromIndex reaches the end of the string.
				do
				{
					remainString = remainString.trim();
					equalIndex = remainString.indexOf('=', fromIndex);
					if (equalIndex == -1)
						break;
					key = remainString.substring(fromIndex, equalIndex);
					key = key.trim();
					fromIndex = equalIndex + 1;
					semicolonIndex = remainString.indexOf(';', fromIndex);
					if (semicolonIndex == -1)
						break;
					value = remainString.substring(fromIndex, semicolonIndex);
					value = value.trim();
					fromIndex = semicolonIndex + 1;
					props.put(key, value);
				} while (fromIndex > 0 && fromIndex < remainString.length());

				// The parsed properties are kept only when a property string was given.
				// GetImportedKeys and GetExportedKeys use them to open their own connection.
				m_Connection = DriverManager.getConnection(URL, props);
				// m_Properties is stored only after the connection succeeds, so a failed connect
				// leaves it null.
				m_Properties = props;
			}
			else
				m_Connection = DriverManager.getConnection(URL);

			if(catalog!=null && catalog.length() > 0)
			{
				m_Connection.setCatalog(catalog);
			}

			m_DBMetaData = m_Connection.getMetaData();
			if (m_DBMetaData.getMaxSchemaNameLength() == 0) 
				m_bQualifier = false;
			else
				m_bQualifier = true;

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return -1;
		}
		catch (ClassNotFoundException f)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession ClassNotFoundException thrown for" + driver);

			m_Error = new PbjdbcError(1, "Could not load class " + driver);
			return -1;
		}
	}

	/**
	 * Ends a JDBC session 
	 */
	public int EndSession()
	{
		// A session made from a ShareID does not own its connection, so it never closes it here.
		// Only the reference is dropped and the sharing party stays responsible for it.
		m_DBMetaData = null;

		// nothing to close after a failed CreateSession or an earlier EndSession
		if (m_Connection == null)
			return 0;

		if (m_ShareID == null)
		{
			try 
			{
				m_Connection.close();
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::EndSession SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
				return -1;
			}
		}
		m_Connection = null;
		return 0;
	}

	/**
	 * Return the user name of the current database session 
   * @return (String) user name or null if the user name is not available
	 */
	public String GetUserName()
	{
		m_Error = null;
		String userName = null;

		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetUserName Database Metadata is not available");

			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		try
		{
			userName = m_DBMetaData.getUserName();
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetUserName SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		return userName;
	}

	/**
	 * Creates a command object for this connection
   * @return (PbjdbcCommand) object or null if the command cannot be
   * createed
	 */
	public PbjdbcCommand CreateCommand()
	{
		m_Error = null;

		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand Not Connected");

			m_Error = new PbjdbcError(2, "Not Connected.");
			return null;
		}
		Statement stmt;
		try
		{
			stmt = m_Connection.createStatement();
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		return new PbjdbcCommand(stmt);
	}

	/**
	 * Creates a PreparedStatement object for parsed sql 
   * @param sql
   * @param type 1 for a prepared statement, otherwise a callable statement
   * @return (PbjdbcCommand) object or null if object cannot be createed
	 */
	public PbjdbcCommand CreateCommand(String sql, int type)
	{
		PreparedStatement prepStmt = null;
		PbjdbcCommand command = null;

		m_Error = null;

		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand Not Connected");

			m_Error = new PbjdbcError(2, "Not Connected.");
			return null;
		}
		try
		{
			// Type 1 prepares a plain statement, and any other value prepares a callable
			// statement.
			if (type == PbjdbcCommand.sm_Prepared)
				prepStmt = m_Connection.prepareStatement(sql);
			else
				prepStmt = m_Connection.prepareCall(sql);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		catch (Exception f)
		{
			m_Error = new PbjdbcError(1, f.toString());
			return null;
		}
		if (prepStmt != null)
			command = new PbjdbcCommand(sql, type, prepStmt);
		return command;
	}

	/**
	 * Gets the error from the last operation that generated one 
   * @return (PbjdbcError) - error object
	 */
	public PbjdbcError GetLastError()
	{
		return m_Error;
	}

	/**
	 * Retrieves the available catalog (database) names in a particular database.
	 */
	public PbjdbcRowSet GetDatabaseList()
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetDatabaseList Database Metadata is not available");

			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		try
		{
			rs = m_DBMetaData.getCatalogs();
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetDatabaseList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieves a description of the tables available in a catalog. 
   * @param catalog
   * @param schemaPattern
   * @param tableNamePattern
   * @param types
   * @return (PbjdbcRowSet) object or null if the table list is incomplete
	 */
	public PbjdbcRowSet GetTableList(	String catalog,
										String schemaPattern,
										String tableNamePattern,
										String[] types )
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetTableList Database Metadata is not available");

			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}
		try
		{
			// Null patterns are widened to "%" so that every name matches. The schema is widened
			// only when the database reports schema support.
			if (schemaPattern == null && m_bQualifier)
				schemaPattern = "%";

			if (tableNamePattern == null)
				tableNamePattern = "%";

			if (types == null)
			{
				types = new String[] {"TABLE", "VIEW", "SYSTEM TABLE", "SYSTEM VIEW", "ALIAS"};
			}

			rs = m_DBMetaData.getTables(catalog,schemaPattern,tableNamePattern,types);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetTableList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Doubles single quotes so a value can be placed inside an SQL string literal.
	 * A null value is returned unchanged.
	 */
	private static String escapeQuotes(String value)
	{
		if (value == null)
			return null;
		return value.replace("'", "''");
	}

	/**
	 * Retrieves the similar to getTableList for Adaptive Server Anywhere 10.x 
   * @param catalog
   * @param schemaPattern
   * @param tableNamePattern
   * @param types
   * @return PbjdbcRowSet object or null if there is no such object
	 */
	public PbjdbcRowSet GetASA10TableList(	String catalog,
											String schemaPattern,
											String tableNamePattern,
											String[] types )
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;
		String typeList = null;

		// This builds an sp_tables call. The third argument is always '%', and the catalog
		// parameter is not used.
		if (schemaPattern == null)
			schemaPattern="%";
		if(tableNamePattern == null)
			tableNamePattern="%";

		// Each name is wrapped in doubled quotes because the whole list sits inside one quoted
		// sp_tables argument. Names are appended with no separator, so {"table","view"} gives
		// ''TABLE''''VIEW''. Unknown names are skipped, and an array with none known gives an
		// empty list.
		if(types == null)
			typeList="%";
		else
		{
			typeList = "";
			for(int i=0;i<types.length;i++)
			{
				if (types[i].compareToIgnoreCase("table") == 0)
					typeList +="''TABLE''";
				else if(types[i].compareToIgnoreCase("view") == 0)
					typeList +="''VIEW''";
				else if(types[i].compareToIgnoreCase("system table") == 0)
					typeList +="''SYSTEM TABLE''";
			}
		}

		String sql;
		// Patterns go through escapeQuotes so that an embedded quote stays inside its literal. For
		// example, O'Brien becomes O''Brien.
		sql = "execute sp_tables '" + escapeQuotes(tableNamePattern) +"', '" + escapeQuotes(schemaPattern) +"', '%', '" + typeList +"'";

		try
		{
			m_Statement = m_Connection.createStatement();
			if(m_Statement.execute(sql))//a ResultSet object was returned
				rs = m_Statement.getResultSet();
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetASA10TableList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieves the similar to getTableList for Adaptive Server Enterprise 12.x 
   * @param catalog
   * @param schemaPattern
   * @param tableNamePattern
   * @param types
   * @return (PbjdbcRowSet) object or null
	 */
	public PbjdbcRowSet GetASETableList(	String catalog,
											String schemaPattern,
											String tableNamePattern,
											String[] types )
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;
		String typeList = null;
		boolean flagFirst = true;

		if (schemaPattern == null)
			schemaPattern = "%";

		if (tableNamePattern == null)
			tableNamePattern = "%";

		// Recognised types are joined into one OR group. For example, {"table","view"} gives " and
		// (o.type = 'U' or o.type = 'V')".
		if (types != null)
		{
			for (int i=0; i<types.length; i++)
			{
				if (types[i].compareToIgnoreCase("table") == 0)
				{
					if (flagFirst) 
					{
						typeList = " and (o.type = 'U'";
						flagFirst = false;
					}
					else 
						typeList += " or o.type = 'U'";
				}
				else if(types[i].compareToIgnoreCase("view") == 0)
				{
					if(flagFirst)
					{
						typeList = " and (o.type = 'V'";
						flagFirst = false;
					}
					else
						typeList += " or o.type = 'V'";
				}
				else if(types[i].compareToIgnoreCase("system table") == 0)
				{
					if(flagFirst)
					{
						typeList = " and (o.type = 'S'";
						flagFirst = false;
					}
					else
						typeList += " or o.type = 'S'";
				}
			}
			// When types is non-null but holds no recognised name, the filter excludes U, V and S.
			// Together with the SUV charindex test, that returns no rows.
			if (typeList == null)
				typeList = " and (o.type != 'U' and o.type != 'V' and o.type != 'S')";
			else
				typeList += ")";
		}

		String sql = "select o.name 'TABLE_NAME', user_name(o.uid) 'TABLE_SCHEM', o.type 'TABLE_TYPE'";
		sql += " from sysobjects o";
		sql += " where o.name like '" + escapeQuotes(tableNamePattern) + "'";
		sql += " and user_name(o.uid) like '" + escapeQuotes(schemaPattern) + "'";
		// Only objects whose type starts with S, U or V are listed. Objects named by the
		// sysattributes class 18 proxy pairs are excluded, matching what GetProxyList returns.
		sql += " and charindex(substring(o.type,1,1), 'SUV') != 0";
		sql += " and  o.id not in ";
		sql += " (select sa1.object from sysattributes sa1, sysattributes sa2  ";
		sql += " where sa1.class=18 and sa1.char_value!= null ";
		sql += " and sa1.object_cinfo = sa2.object_cinfo ";
		sql += " and sa1.object_type='P' ";
		sql += " and sa2.object_type='WF')";

		if (typeList != null) 
			sql += typeList;

		try
		{
			m_Statement = m_Connection.createStatement();
			if (m_Statement.execute(sql))
			{
				rs = m_Statement.getResultSet();
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetASETableList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Get the list of proxy attributes for the database
   * @return (PbjdbcRowSet) object or null if the proxy list is not
   * available
	 */
	public PbjdbcRowSet GetProxyList()
	{
        ResultSet rs = null;
		PbjdbcRowSet prs = null;

		String sql = "select sa1.object, object_name(sa1.object), sa1.char_value, user_name(sa2.object_info1), sa1.object_info1, sa2.text_value";
		sql += " from sysattributes sa1, sysattributes sa2";
		sql += " where sa1.class=18 and sa1.char_value!= null ";
		sql += " and sa1.object_cinfo = sa2.object_cinfo";
		sql += " and sa1.object_type='P' ";
		sql += " and sa2.object_type='WF'";
		sql += " order by sa1.object_cinfo, (object_name(sa1.object)) desc";

		try
		{
			m_Statement = m_Connection.createStatement();
			if(m_Statement.execute(sql))
			{
				rs = m_Statement.getResultSet();
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProxyList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Get the list of WSL WebService for the database 
   * @return (PbjdbcRowSet) of null if there is no result set
	 */
	public PbjdbcRowSet GetWSList()
	{
        ResultSet rs = null;
		PbjdbcRowSet prs = null;

		String sql = "select service_id, service_name, service_type, auth_required, secure_required, url_path," +
            " User_name(user_id)'User', parameter, statement, remarks" +
		    " from syswebservice where service_type = 'SOAP' and statement like 'call%' order by service_id";

		try
		{
			m_Statement = m_Connection.createStatement();
			if(m_Statement.execute(sql))
			{
				rs = m_Statement.getResultSet();
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetWSList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieve a description of the stored procedures available in a catalog.
	 * @param schemaPattern
	 * @param procedureNamePattern
	 */
	public PbjdbcRowSet GetProcedureList(	String schemaPattern,
											String procedureNamePattern) 
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureList Database Metadata is not available");

			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		try
		{
			if (schemaPattern == null && m_bQualifier)
				schemaPattern = "%";

			if (procedureNamePattern == null)
				procedureNamePattern = "%";

			rs = m_DBMetaData.getProcedures(null, schemaPattern, procedureNamePattern);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if(rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieve a description of stored procedure parameters and result columns in a
   * catalog
   * @param schemaPattern
   * @param procedureNamePattern
   * @return (PbjdbcRowSet) object or null if table column list is not complete
	 */
	public PbjdbcRowSet GetProcedureColumns(String schemaPattern, String procedureNamePattern)
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureColumns Database Metadata is not available");

			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		try
		{
			if (schemaPattern == null && m_bQualifier)
				schemaPattern = "%";

			if (procedureNamePattern == null)
				procedureNamePattern = "%";

			rs = m_DBMetaData.getProcedureColumns(null,schemaPattern,procedureNamePattern,"%");
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureColumns SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieve a description of stored procedure parameters and result columns in a
   * catalog
   * @param catalog
   * @param schemaPattern
   * @param procedureNamePattern
   * @param columnNamePattern 
   * @return (PbjdbcRowSet) object or null if the column list is not available
	 */
	public PbjdbcRowSet GetProcedureColumns(String catalog,String schemaPattern,String procedureNamePattern,String columnNamePattern)
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureColumns Database Metadata is not available");

			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}
		try
		{
			if (schemaPattern==null && m_bQualifier)
				schemaPattern = "%";

			if (procedureNamePattern == null)
				procedureNamePattern = "%";

			rs=m_DBMetaData.getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureColumns SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieve a description of table columns available in a catalog
   * @param schemaPattern
   * @param tableNamePattern
   * @param columnNamePattern 
   * @return (PbjdbcRowSet) - object or null if the column list is not
   * complete
	 */
	public PbjdbcRowSet GetColumnList(String schemaPattern, String tableNamePattern, String columnNamePattern)
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetColumnList Database Metadata is not available");

			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}

		if (schemaPattern == null && m_bQualifier)
			schemaPattern = "%";

		if (tableNamePattern == null)
			tableNamePattern = "%";

		if (columnNamePattern == null)
			columnNamePattern = "%";

		try
		{
			rs = m_DBMetaData.getColumns(null,schemaPattern,tableNamePattern,columnNamePattern);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetColumnList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieve a description of index columns available in a catalog
	 * (for Adaptive Server Anywhere 10.x ) 
   * @param schemaPattern
   * @param tableNamePattern
   * @return (PbjdbcRowSet) RowSet of null
	 */
	public PbjdbcRowSet GetASA10IndexList(String	schemaPattern,String	tableNamePattern)
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		// This query filters on user and table names directly, so null patterns always become "%"
		// whatever m_bQualifier says.
		if (schemaPattern == null)
			schemaPattern = "%";

		if (tableNamePattern == null)
			tableNamePattern="%";

		String sql;
		sql = "select u.user_name as INDEX_QUALIFIER, i.index_name as INDEX_NAME, i.\"unique\" as UNIQUEKEY, ic.\"order\" as ASC_OR_DESC, ";
		// ORDINAL_POSITION is one-based. The stored sequence 0 is reported as 1.
		sql += " 3 as TYPE,ic.sequence+1 as ORDINAL_POSITION, c.column_name as COLUMN_NAME ";
		sql += " from sys.sysindex i, sys.systab t, sys.sysuser u, sys.sysidxcol ic, sys.syscolumn c ";
		sql += " where u.user_name like '" + escapeQuotes(schemaPattern) + "' and t.table_name like '" + escapeQuotes(tableNamePattern) + "' ";
		sql += " and u.user_id = t.creator and i.table_id = t.table_id and ic.table_id = t.table_id ";
		sql += " and c.table_id = t.table_id and c.column_id = ic.column_id and ic.index_id = i.index_id ";
		sql += " order by i.index_name, ic.sequence";

		try
		{
			m_Statement = m_Connection.createStatement();
			if(m_Statement.execute(sql))
				rs = m_Statement.getResultSet();
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetASA10IndexList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieve a description of index columns available in a catalog
   * @param schemaPattern
   * @param tableNamePattern
   * @return (PbjdbcRowSet) - object or null if the index list is not
   * complete
	 */
	public PbjdbcRowSet GetIndexList(String schemaPattern, String tableNamePattern)
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetIndexList Database Metadata is not available");

			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}

		if (schemaPattern == null && m_bQualifier)
			schemaPattern = "%";

		if (tableNamePattern == null)
			tableNamePattern = "%";

		try
		{
			rs = m_DBMetaData.getIndexInfo(null,schemaPattern,tableNamePattern,false,false);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetIndexList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieve Oracle unique index columns available in a catalog
   * @param schemaPattern
   * @param tableNamePattern
   * @return (PbjdbcRowSet) - object or null if the column list is not
   * complete
	 */
	public PbjdbcRowSet GetORAUniqueIndexList(String schemaPattern, String tableNamePattern)
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		if(m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetORAUniqueIndexList Database Metadata is not available");

			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}

		if(schemaPattern == null && m_bQualifier)
			schemaPattern = "%";

		if (tableNamePattern == null)
			tableNamePattern = "%";

		try
		{
			// This asks for unique indexes only, with approximate statistics allowed. GetIndexList
			// asks for all indexes with exact values.
			rs = m_DBMetaData.getIndexInfo(null,schemaPattern,tableNamePattern,true, true);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetORAUniqueIndexList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieve a description of the primary key columns of a table
   * @param schemaPattern
   * @param tableName
   * @return (PbjdbcRowSet) - object or null if the primary key list is
   * not complete
	 */
	public PbjdbcRowSet GetPrimaryKeys(String schemaPattern, String tableName)
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetPrimaryKeys Database Metadata is not available");

			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}

		// The primary key lookup needs an exact table name, so null is rejected with code 2
		// instead of being widened to "%".
		if (tableName == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetPrimaryKeys Database Metadata is not available");

			m_Error = new PbjdbcError(2, "Table Name cannot be null");
			return null;
		}

		if (schemaPattern == null && m_bQualifier)
			schemaPattern = "%";

		try
		{
			rs = m_DBMetaData.getPrimaryKeys(null,schemaPattern,tableName);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetPrimaryKeys SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return null;
		}
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieve a description of the primary key columns referenced by the
	 * foreign keys of a table. The list is built on a separate connection.
   * @param schemaPattern
   * @param tableName
   * @return (PbjdbcRowSet) - object or null if imported 
	 * key list not complete
   */
	public PbjdbcRowSet GetImportedKeys(String schemaPattern, String tableName)
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetImportedKeys Database Metadata is not available");

			m_Error = new PbjdbcError(2, "Database Metadata is not available");
			return null;
		}

		if (tableName == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetImportedKeys Database Metadata is not available");

			m_Error = new PbjdbcError(2,"Table Name cannot be null");
			return null;
		}

		if(schemaPattern==null && m_bQualifier)
			schemaPattern = "%";

		// Key lists are built on a second connection opened from the stored credentials.
		// Credentials are tried first, then properties, then the bare URL. A session made from a
		// ShareID has all of these cleared, so it returns null here.
		DatabaseMetaData myMetaData;
		Connection cnn = null;

		try
		{
			if ((m_User != null) && (m_Password != null))
				cnn = DriverManager.getConnection (m_URL, m_User, m_Password);
			else if (m_Properties != null)
				cnn = DriverManager.getConnection(m_URL,m_Properties);
			else if (m_URL != null)
				cnn = DriverManager.getConnection (m_URL);

			// When no connection can be opened, or when it fails, this returns null without
			// setting m_Error. GetLastError then still reports no error for this call.
			if (cnn == null)
				return null;
			myMetaData = cnn.getMetaData();
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetImportedKeys SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			return null;
		}

		PbjdbcRSImportedKeyList keyList = new PbjdbcRSImportedKeyList();
		PbjdbcImportedKeyListThread keyListThread = new PbjdbcImportedKeyListThread(keyList,cnn,myMetaData,schemaPattern,tableName);

		keyListThread.start();

		rs = keyList.GetResultSet();

		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Retrieve a description of the foreign key columns that reference the
	 * primary key of a table. The list is built on a separate connection.
   * @param schemaPattern
   * @param tableName
   * @return (PbjdbcRowSet) - object or null if exported keys don't exist
	 */
	public PbjdbcRowSet GetExportedKeys(String schemaPattern, String tableName)
	{
		m_Error = null;
		ResultSet rs = null;
		PbjdbcRowSet prs = null;

		if (m_DBMetaData==null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetExportedKeys Database Metadata is not available");

			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}

		if(tableName==null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetExportedKeys Database Metadata is not available");

			m_Error = new PbjdbcError(2,"Table Name cannot be null");
			return null;
		}

		if(schemaPattern == null && m_bQualifier)
			schemaPattern = "%";

		// Same second-connection rule as GetImportedKeys. Credentials are tried first, then
		// properties, then the URL, and a failure returns null with m_Error left unset.
		DatabaseMetaData myMetaData;
		Connection cnn = null;

		try
		{
			if ((m_User!=null) && (m_Password!=null))
				cnn = DriverManager.getConnection(m_URL,m_User,m_Password);
			else
            if(m_Properties!=null)
					cnn = DriverManager.getConnection(m_URL,m_Properties);
			else
            if (m_URL!=null)
					cnn = DriverManager.getConnection(m_URL);

			if (cnn==null)
				return null;
			myMetaData = cnn.getMetaData();
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetExportedKeys SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			return null;
		}

		PbjdbcRSExportedKeyList keyList = new PbjdbcRSExportedKeyList();
		PbjdbcExportedKeyListThread keyListThread = new PbjdbcExportedKeyListThread(keyList,cnn,myMetaData,schemaPattern,tableName);

		keyListThread.start();
		rs = keyList.GetResultSet();
		if (rs != null)
			prs = new PbjdbcRowSet(rs);
		return prs;
	}

	/**
	 * Initiates transaction support on this connection.  Applications
	 * conducting transactions need to call StartTransaction() before a
	 * series of pbjdbcsession operations, and Commit() or Rollback when
	 * they wish to process or discard the operations.
	 */
	public int StartTransaction()
	{
		if (m_DBMetaData==null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::StartTransaction Database Metadata is not available");

			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return -1;
		}

		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::StartTransaction Not Connected");

			m_Error = new PbjdbcError(2,"Not Connected."); 
			return -1;
		}
		
		try
		{
			m_Error = null;
			if (m_DBMetaData.supportsTransactions() == false)
			{
				m_Error = new PbjdbcError(1,"The database (or the database driver) does not support transactions.");
				return -1;
			}
			// Only AutoCommit is switched off. The next statement implicitly begins the
			// transaction.
			if (m_Connection.getAutoCommit())
				m_Connection.setAutoCommit(false);
			return 0;
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::StartTransaction SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return -1;
		}
	}

	/**
   * Decides whether it can perform a commit or not
   * @throws NullPointerException
   * @throws SQLException
   * @return (boolean) value indicating whether a commit could be performed
   * or not
	 */
	public boolean CanCommit() throws NullPointerException,SQLException
	{
		boolean ret = false;
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CanCommit Database Metadata is not available");

			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			throw new NullPointerException();
		}
		if (m_Connection==null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit Not Connected");

			m_Error = new PbjdbcError(2,"Not Connected.");
			throw new NullPointerException();
		}
		try
		{
			ret = m_DBMetaData.supportsTransactions();
			// A commit is possible only when the database supports transactions and AutoCommit is
			// off, meaning StartTransaction has run.
			ret = ret && !m_Connection.getAutoCommit();
			return ret;
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CanCommit SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			throw e;
		}
	}

	/**
	 * Commits operations conducted since the last Commit or Rollback call.
	 * Also turns on AutoCommit again.
	 */
	public int Commit()
	{
		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit Not Connected");

			m_Error = new PbjdbcError(2,"Not Connected."); 
			return -1;
		}
		try
		{
			m_Error = null;
			// CanCommit signals a missing connection or metadata with NullPointerException after
			// setting m_Error. The catch below turns that into -1 and keeps that error.
			if (CanCommit())
			{
				m_Connection.commit();
				// AutoCommit is turned back on after the commit, so each transaction needs a new
				// StartTransaction call.
				m_Connection.setAutoCommit(true);
				return 0;
			}
			else
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit Commit impossible--not supported or AutoCommit turned on");

				m_Error = new PbjdbcError(1,"Commit impossible--not supported or AutoCommit turned on."); 
				return -1;
			}
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return -1;
		}
		catch(NullPointerException f)
		{
			return -1;
		}
	}

	/**
	 * Abandons operations conducted since the last Commit or Rollback call.  
	 */
	public int Rollback()
	{
		if (m_DBMetaData==null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback Database Metadata is not available");

			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return -1;
		}

		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback Not Connected");

			m_Error = new PbjdbcError(2,"Not Connected.");
			return -1;
		}
		try
		{
			m_Error = null;
			if (m_DBMetaData.supportsTransactions() == false)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback Transactions not supported");

				m_Error = new PbjdbcError(1,"The database (or the database driver) does not support transactions.");
				return -1;
			}
			// With AutoCommit on there is nothing to abandon, so this returns 0 without calling
			// rollback.
			if (m_Connection.getAutoCommit() == false)
				m_Connection.rollback();
			return 0;
		}
		catch(SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return -1;
		}
	}

	/**
   * Gets whatever MetaData is associated with this transaction
   * @return (DatabaseMetaData) the session's metadata, or null if there is none
	 */
	public DatabaseMetaData GetMetaData()
	{
		return m_DBMetaData;
	}

	/**
   * Turns on the logging for this transation, or turns it off when no
   * log name is given
   * @param logName 
   * @return (int) 0 on success, -1 if the log file could not be opened
	 */
	public int SetLogStream(String logName)
	{
		if (logName != null && logName.length() > 0)
		{
			try
			{
				// DriverManager's log writer is global, so this affects every connection in the
				// JVM. FileOutputStream truncates an existing file. A file that cannot be opened
				// raises FileNotFoundException, which this catch covers as an IOException.
				java.io.FileOutputStream fos = new java.io.FileOutputStream(logName);
				java.io.PrintWriter log = new java.io.PrintWriter(fos);
				DriverManager.setLogWriter(log);
				// the log this opened before is done with
				if (sm_LogWriter != null)
					sm_LogWriter.close();
				sm_LogWriter = log;
			}
			catch(java.io.IOException f)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::SetLogStream IOException thrown for " + logName);

				m_Error = new PbjdbcError(1, "IOException thrown for " + logName);
				return -1;
			}
		}
		else
		{
			DriverManager.setLogWriter(null);
			if (sm_LogWriter != null)
				sm_LogWriter.close();
			sm_LogWriter = null;
		}
		return 0;
	}

	// the log file SetLogStream opened last, closed when another replaces it or logging stops
	static java.io.PrintWriter sm_LogWriter = null;

	/**
   * Sets the transaction isolation level for this transaction
   * @param level 
   * @return (int) a 0 if the transaction level could be set, or a -1
   * if it could not be set
	 */
	public int SetTransactionIsolation(String level)
	{
		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::SetTransactionIsolation Not Connected");

			m_Error = new PbjdbcError(2,"Not Connected.");
			return -1;
		}
		boolean	setLevelFlag = false;
		int	isoLevel = 0;		
		// Codes map to the JDBC levels, case-insensitively. RU is read uncommitted, RC read
		// committed, RR repeatable read, TS serializable and TN none.
		if (level != null)
		{
			if (level.equalsIgnoreCase("RU") == true)
			{
				setLevelFlag = true;
				isoLevel = Connection.TRANSACTION_READ_UNCOMMITTED;
			}
			else if (level.equalsIgnoreCase("RC") == true)
			{
				setLevelFlag = true;
				isoLevel = Connection.TRANSACTION_READ_COMMITTED;
			}
			else if (level.equalsIgnoreCase("RR") == true)
			{
				setLevelFlag = true;
				isoLevel = Connection.TRANSACTION_REPEATABLE_READ;
			}
			else if (level.equalsIgnoreCase("TS") == true)
			{
				setLevelFlag = true;
				isoLevel = Connection.TRANSACTION_SERIALIZABLE;
			}
			else if (level.equalsIgnoreCase("TN") == true)
			{
				setLevelFlag = true;
				isoLevel = Connection.TRANSACTION_NONE;
			}
		}
		if (setLevelFlag == true)
		{
			try
			{
				m_Connection.setTransactionIsolation(isoLevel);
				return 0;
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::SetTransactionIsolation SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

				m_Error = new PbjdbcError(e);
				return -1;
			}
		}
		// A null or unrecognised level returns -1 without setting m_Error.
		return -1;			
	}

	/**
   * Sets the identifier of the current catalog (database)
   * @param catalog 
   * @return (int) which is 0 if catalog is set, -1 if it is not
	 */
	public int SetCatalog(String catalog)
	{
		try
		{
			m_Connection.setCatalog(catalog);

			return 0;
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::SetCatalog SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
			return -1;
		}
	}

	/**
   * Retrieves what the catalog is
   * @return (String) - this Connection object's current catalog name or
   * an empty string catalog is not set
	 */
	public String GetCatalog()
	{
		String catalog = null;
		try
		{
			catalog = m_Connection.getCatalog();
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetCatalog SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());

			m_Error = new PbjdbcError(e);
		}
		// A null catalog, from the driver or after an exception, is returned as "". Callers never
		// receive null.
		if (catalog == null)
			catalog = new String("");

		return catalog;
	}

	// Doubles single quotes so a pattern cannot end the SQL string literal
	private static String quoteLiteral(String text)
	{
		if (text == null)
			return null;
		// For example, O'Brien becomes O''Brien. A null input stays null, and string concatenation
		// then writes it as the text null.
		return text.replace("'", "''");
	}

}
