package com.sybase.powerbuilder.jdbc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Session over one JDBC connection. Methods report failure by returning -1 or null and leaving the
 * cause in m_Error for GetLastError. They never throw, except CanCommit.
 */
public class PbjdbcSessionBase
{
												
	protected String				m_ShareID;
	protected Properties     m_Properties;
	protected String         m_URL;
	protected String         m_User;
	protected String         m_Password;
	protected Connection     m_Connection;
	protected DatabaseMetaData m_DBMetaData;
	protected PbjdbcError			m_Error;
	/**
	 * True when the driver reports a nonzero maximum schema name length. When false, a null schema
	 * pattern is passed on as null rather than "%", so the driver does not filter on schema.
	 */
	private boolean		m_bQualifier;
	/**
	 * Holds only the statement most recently created by the query methods below. Each of them
	 * overwrites it, so CloseStatement can reach only the latest one.
	 */
	private Statement			m_Statement = null;

	public PbjdbcSessionBase()	
	{
		m_ShareID = null;
	}	

	/**
	 * DriverManager's login timeout is JVM-wide. It applies to every later getConnection call,
	 * including the second connections opened for key lists.
	 */
	public static boolean SetLoginTimeOut(int seconds)
	{
		DriverManager.setLoginTimeout(seconds);
		return true;
	}
	public Connection GetConnection()
	{
		return m_Connection;
	}
	/**
	 * Returns -1 if close fails. The field is cleared on both paths, so a second call returns 0.
	 */
	public int CloseStatement()
	{
		if (m_Statement != null)
		{
			try
			{
				m_Statement.close();
			}
			catch (SQLException e)
			{
				m_Error = new PbjdbcError(e);
				m_Statement = null;
				return -1;
			}
			m_Statement = null;
		}
		return 0;
	}
	/**
	 * Adopts a connection registered under shareID instead of opening one. URL, user, password and
	 * properties are cleared. As a result, GetImportedKeys and GetExportedKeys cannot open their
	 * second connection and return null in this mode.
	 */
	public int CreateSession(String shareID)
	{
		m_Error = null;
		m_URL = null;
		m_User = null;
		m_Password = null;
		m_Properties = null;
		// A non-null m_ShareID also tells EndSession not to close the connection.
		m_ShareID = shareID;
		
		Object sharedCnnObj = PbjdbcSharing.getSharingObject(shareID);
		// A missing entry and an object of another type are both treated as failure. The
		// instanceof test alone already rejects null.
		if ((null != sharedCnnObj) && (sharedCnnObj instanceof Connection)) 
		{
			m_Connection = (Connection)sharedCnnObj;
			try
			{
				m_DBMetaData = m_Connection.getMetaData();
				if (m_DBMetaData.getMaxSchemaNameLength() == 0)
					m_bQualifier = false;
				else
					m_bQualifier = true;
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
			m_Error = new PbjdbcError(2,"Failed to get external connection object.");
			return -1;
		}
		return 0;
	}
	/**
	 * Registers the current connection for sharing and returns its key as an int. The key must be
	 * a decimal string, or parseInt throws NumberFormatException. Returns 0 when no key is given
	 * back.
	 */
	public int GetJavaCnnObjKey()
	{
		String key = PbjdbcSharing.setSharingObject(m_Connection);
		if (key != null)
			return Integer.parseInt(key);
		else
			return 0;
	}
	/**
	 * Class.forName must run before getConnection so the driver class is loaded and can register
	 * with DriverManager. On any failure m_Connection may hold a connection opened before the
	 * failing step.
	 */
	public int CreateSession(String className, String url, String catalog)
	{
	
	
		m_URL = url;
		try
		{
			m_Error = null;
			// Instantiate an instance of the driver 
			Class.forName (className);

			// Get a connection to the database
			m_Connection = DriverManager.getConnection(url);

			// A null or empty catalog leaves the driver's default catalog in place.
			if ((catalog != null)&&(!catalog.equals("")))
				m_Connection.setCatalog(catalog);

			// Get and save the Metadata
			m_DBMetaData = m_Connection.getMetaData();

			// Does the database support schemas
			if (m_DBMetaData.getMaxSchemaNameLength() == 0)
				m_bQualifier = false;
			else
				m_bQualifier = true;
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
		catch (ClassNotFoundException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession ClassNotFoundException thrown for " + className);
			m_Error = new PbjdbcError(1,"Could not load class " + className);
			return -1;
		}
		return 0;
	}
	/**
	 * Same as the URL-only overload, but also keeps user and password. GetImportedKeys and
	 * GetExportedKeys use them to open their second connection.
	 */
	public int CreateSession(String className, String url, String user, String password, String catalog)
	{
	
	
		m_URL = url;
		m_User = user;
		m_Password = password;
	
		try
		{
			m_Error = null;
			// Instantiate an instance of the driver
			Class.forName (className);

			// Get a connection to the database
			m_Connection = DriverManager.getConnection(url, user, password);

			if ((catalog != null)&&(!catalog.equals("")))
				m_Connection.setCatalog(catalog);

			// Get and save the Metadata
			m_DBMetaData = m_Connection.getMetaData();

			// Does the database support schemas
			if (m_DBMetaData.getMaxSchemaNameLength() == 0)
				m_bQualifier = false;
			else
				m_bQualifier = true;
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
		catch (ClassNotFoundException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession ClassNotFoundException thrown for " + className);
			m_Error = new PbjdbcError(1,"Could not load class " + className);
			return -1;
		}
		return 0;
	}
	/**
	 * properties is a list of "name=value;" pairs. For example, "user=a; pwd = b;" yields user=a
	 * and pwd=b, with both sides trimmed. A pair that has no closing ';' is dropped. Parsing stops
	 * at the first segment without '=', so later pairs are ignored too. A null properties string
	 * throws NullPointerException, which neither catch clause handles.
	 */
	public int CreateSession(String className, String url, String properties, String catalog)
	{
		int i = 0;
		int last = 0;
		String prop = "";
		String value = "";
		
		m_URL = url;
		try
		{
			m_Error = null;
			// Instantiate an instance of the driver
			Class.forName (className);

			// format the properties string
			properties = properties.trim();
			// An all-blank string connects with the URL alone, and m_Properties stays as it was.
			if (properties.length() > 0)
			{

				Properties props = new Properties();
				last = 0;

				// parse "name=value;" pairs
				do
				{
					properties = properties.trim();
					// last is the start of the unparsed text. The loop ends once last reaches the
					// end of the string, which happens when the final pair ends with ';'.
					i = properties.indexOf('=',last);
					if (i!=-1)
					{
						prop = properties.substring(last, i).trim();
						last = i + 1;
						i = properties.indexOf(';',last);
						if (i!=-1)
						{
							value = properties.substring(last, i).trim();
							last = i + 1;
							props.put(prop,value);
						}
						else
						{
							break;
						}
					}
					else
					{
						break;
					}
				} while (!((last <= 0) || (last >=properties.length())));

				// Get a connection to the database
				m_Connection = DriverManager.getConnection(url, props);
				// save properties
				m_Properties = props;
			}
			else
			{
				// Get a connection to the database
				m_Connection = DriverManager.getConnection(url);
			}

			if ((catalog != null)&&(!catalog.equals("")))
				m_Connection.setCatalog(catalog);

			// Get and save the Metadata
			m_DBMetaData = m_Connection.getMetaData();

			// Does the database support schemas
			if (m_DBMetaData.getMaxSchemaNameLength() == 0)
				m_bQualifier = false;
			else
				m_bQualifier = true;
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
		catch (ClassNotFoundException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateSession ClassNotFoundException thrown for" + className);
			m_Error = new PbjdbcError(1,"Could not load class " + className);
			return -1;
		}
		return 0;
	}
	/**
	 * Metadata is cleared first, so metadata-based calls fail with "not available" after this. A
	 * shared connection is owned by whoever registered it, so it is only dropped here, never
	 * closed. If close throws, -1 is returned and m_Connection keeps the connection.
	 */
	public int EndSession() 
	{
	
	
		m_DBMetaData = null;
 		
 		// A session opened by a non-shared CreateSession overload keeps any m_ShareID left from an
 		// earlier shared session. In that case the connection is not closed.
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
	public String GetUserName()
	{
	
	
		String userName;
		m_Error = null;

		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetUserName Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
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
	public PbjdbcCommand CreateCommand()
	{
		PbjdbcCommand command;
		Statement statement;
	
	
		m_Error = null;

		// Check for a connection
		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand Not Connected");
			m_Error = new PbjdbcError(2,"Not Connected.");
			return null;
		}

		// Create a SQL statement for the command
		try
		{
			statement = m_Connection.createStatement();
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

		// Instantiate the command
		command = new PbjdbcCommand(statement);

		return command;
	}
	/**
	 * type 1 gives a plain PreparedStatement. Every other value gives a CallableStatement via
	 * prepareCall. Exceptions other than SQLException return null without setting m_Error.
	 */
	public PbjdbcCommand CreateCommand(String commandText, int type)
	{
		PreparedStatement statement = null;
		PbjdbcCommand command = null;
	
	
		m_Error = null;
		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand Not Connected");
			m_Error = new PbjdbcError(2,"Not Connected.");
			return null;
		}


	    //  Create a SQL statement for the command based on type
	    try
	    {
	    	if (type == 1) 
	    		statement = m_Connection.prepareStatement(commandText);
	    	else
	    		statement = m_Connection.prepareCall(commandText);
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
	    catch(Exception ex)
	    {
	    	return null;
	    }

		//	Instantiate the command
		if (statement != null)
		{
			command = new PbjdbcCommand(commandText, type, statement);
		}

		return command;
	}
	public PbjdbcError GetLastError()
	{
		return m_Error;
	}
	public PbjdbcRowSet GetDatabaseList()
	{
		ResultSet resultSet = null;
	
	
		m_Error = null;

		// Check the metadata
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetDatabaseList Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}

		// Get the info 
		try
		{
			resultSet = m_DBMetaData.getCatalogs();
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	public PbjdbcRowSet GetTableList(String catalog, String schemaPattern, String tableNamePattern, String[] types)
	{
		ResultSet resultSet = null;
	
	
		m_Error = null;

		// Check the metadata
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetTableList Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}

		// Get the info 
		try
		{
			// With no schema support the null pattern stays null, matching the rule described at
			// m_bQualifier.
			if (schemaPattern == null)
			{
				if (m_bQualifier)
					schemaPattern = "%";
			}
			if (tableNamePattern == null)
				tableNamePattern = "%";
			// A null types array is replaced by these five names. The driver returns only types it
			// knows among them.
			if (types == null)
			{
				String[] mytypes = {"TABLE", "VIEW",  "SYSTEM TABLE", "SYSTEM VIEW", "ALIAS"};
				types = mytypes;
			}
			resultSet = m_DBMetaData.getTables(catalog, schemaPattern, tableNamePattern, types);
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	/**
	 * Builds an "execute sp_tables" call from text rather than using metadata calls. It does not
	 * check m_DBMetaData or m_Connection, so with no connection it throws NullPointerException
	 * instead of returning null.
	 */
	public PbjdbcRowSet GetASA10TableList(String catalog, String schemaPattern, String tableNamePattern, String[] types)
	{
		ResultSet resultSet = null;
		String specialTypes = "";
	  
		m_Error = null;

		// Set Defaults
		if (schemaPattern == null)
		{
			schemaPattern = "%";
		}
		if (tableNamePattern == null)
			tableNamePattern = "%";

		// Setup the type string
		if(types != null)
		{
			for (int i = 0; i < types.length; i++)
			{
				if(types[i].compareToIgnoreCase("table") == 0)
					specialTypes += "''TABLE''";
				else if(types[i].compareToIgnoreCase("view") == 0)
					specialTypes += "''VIEW''";
				else if(types[i].compareToIgnoreCase("system table") == 0)
					specialTypes += "''SYSTEM TABLE''";
			}
		}
		else
		{
			specialTypes = "%";
		}

		// Get the info 
		String procCall = "execute sp_tables " + "'" + quoteLiteral(tableNamePattern) + "'" + ", " + "'" + quoteLiteral(schemaPattern) + "'" + ", " + "'%'" + ", " + "'" + specialTypes + "'";
		try
		{
			m_Statement = m_Connection.createStatement();

			 if(m_Statement.execute(procCall))
			 {
				resultSet = m_Statement.getResultSet();
			 }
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	/**
	 * Builds a query on sysobjects instead of using metadata calls, and also assumes m_Connection
	 * is set. When m_bQualifier is false and schemaPattern is null, the pattern stays null.
	 */
	public PbjdbcRowSet GetASETableList(String catalog, String schemaPattern, String tableNamePattern, String[] types)
	{
		ResultSet	resultSet = null;
		String specialTypes = null;
		boolean firstTime = true;
	
		m_Error = null;

		// Set Defaults
		if (schemaPattern == null)
		{
			if (m_bQualifier)
				schemaPattern = "%";
		}
		if (tableNamePattern == null)
			tableNamePattern = "%";
				// Setup the type string
		if(types != null)
		{
			for (int i = 0; i < types.length; i++)
			{
				if(types[i].compareToIgnoreCase("table") == 0)
				{
					if (firstTime)
					{
						specialTypes = " and (o.type = 'U'";
						firstTime = false;
					}
					else
						specialTypes += " or o.type = 'U'";
				}
				else if(types[i].compareToIgnoreCase("view") == 0)
				{
					if (firstTime)
					{
						specialTypes = " and (o.type = 'V'";
						firstTime = false;
					}
					else
						specialTypes += " or o.type = 'V'";
				}
				else if(types[i].compareToIgnoreCase("system table") == 0)
				{
					if (firstTime)
					{
						specialTypes = " and (o.type = 'S'";
						firstTime = false;
					}
					else
						specialTypes += " or o.type = 'S'";
				}
			}
			if (specialTypes == null)
				specialTypes = " and (o.type != 'U' and o.type != 'V' and o.type != 'S')";
			else
				specialTypes = specialTypes + ")";
		}

		String procCall = "select o.name 'TABLE_NAME', user_name(o.uid) 'TABLE_SCHEM', o.type 'TABLE_TYPE'" +
											 " from sysobjects o";
		procCall += " where o.name like " + "'" + quoteLiteral(tableNamePattern) + "'";
		procCall += " and user_name(o.uid) like" + " '" + quoteLiteral(schemaPattern) + "'";
		// Only objects whose type starts with S, U or V are listed.
		procCall += " and charindex(substring(o.type,1,1), 'SUV') != 0";
		procCall += " and " + " o.id not in " + " (select sa1.object from sysattributes sa1, sysattributes sa2  "; // exclude objects belonging to a web service
		procCall += " where sa1.class=18 and sa1.char_value!= null " + " and sa1.object_cinfo = sa2.object_cinfo "; 
		procCall += " and sa1.object_type='P'" + "  and sa2.object_type='WF')";
		if(specialTypes != null)
		{
			procCall += specialTypes;	
		}	

		// Get the info 
		try
		{
			m_Statement = m_Connection.createStatement();

			 if(m_Statement.execute(procCall))
			 {
				resultSet = m_Statement.getResultSet();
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	/**
	 * Lists procedure objects that have web service attributes. Rows are grouped by object_cinfo,
	 * with names descending inside each group. Assumes m_Connection is set.
	 */
	public PbjdbcRowSet GetProxyList()
	{
		ResultSet resultSet = null;

		//  query attributes
		String procCall = "select sa1.object, object_name(sa1.object), sa1.char_value, user_name(sa2.object_info1), sa1.object_info1, sa2.text_value";
		procCall += " from sysattributes sa1, sysattributes sa2";
		procCall += " where sa1.class=18 and sa1.char_value!= null " + " and sa1.object_cinfo = sa2.object_cinfo";
		procCall += " and sa1.object_type='P'" + "  and sa2.object_type='WF'";
		procCall += " order by sa1.object_cinfo, (object_name(sa1.object)) desc";

		// Get the info 
		try
		{
			m_Statement = m_Connection.createStatement();

			 if(m_Statement.execute(procCall))
			 {
				resultSet = m_Statement.getResultSet();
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	/**
	 * Returns only SOAP services whose statement begins with "call", ordered by service_id.
	 */
	public PbjdbcRowSet GetWSList()
	{
		ResultSet resultSet = null;
		String procCall = "select service_id, service_name, service_type, auth_required, secure_required, url_path, User_name(user_id)'User', parameter, statement, remarks";
		procCall += " from syswebservice";
		procCall += " where service_type = 'SOAP' and statement like 'call%'";
		procCall += " order by service_id";

		// Get the info 
		try
		{
			m_Statement = m_Connection.createStatement();

			 if(m_Statement.execute(procCall))
			 {
				resultSet = m_Statement.getResultSet();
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	public PbjdbcRowSet GetProcedureList(String schemaPattern, String procedureNamePattern)

	{
		ResultSet resultSet = null;
	
	
		m_Error = null;

		// Check the metadata
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureList Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}

		// Get the info 
		try
		{
			if (schemaPattern == null)
			{
				if (m_bQualifier)
					schemaPattern = "%";
			}
			if (procedureNamePattern == null)
				procedureNamePattern = "%";
			resultSet = m_DBMetaData.getProcedures(null, schemaPattern, procedureNamePattern);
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	/**
	 * Returns every parameter column ("%"), searching with a null catalog.
	 */
	public PbjdbcRowSet GetProcedureColumns(String schemaPattern, String procedureNamePattern)
	{
		ResultSet	resultSet = null;
	
	
		m_Error = null;

		// Check the metadata
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureColumns Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}

		// Get the info 
		try
		{
			if (schemaPattern == null)
			{
				if (m_bQualifier)
					schemaPattern = "%";
			}
			if (procedureNamePattern == null)
				procedureNamePattern = "%";
			resultSet = m_DBMetaData.getProcedureColumns(null, schemaPattern, procedureNamePattern, "%");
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	public PbjdbcRowSet GetProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern)
	{
		ResultSet	resultSet = null;
	
	
		m_Error = null;

		// Check the metadata
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetProcedureColumns Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}

		// Get the info 
		try
		{
			if (schemaPattern == null)
			{
				if (m_bQualifier)
					schemaPattern = "%";
			}
			if (procedureNamePattern == null)
				procedureNamePattern = "%";
			resultSet = m_DBMetaData.getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern);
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	public PbjdbcRowSet GetColumnList(String schemaPattern, String tableNamePattern, String columnNamePattern)
	{
		ResultSet	resultSet = null;
	
	
		m_Error = null;

		// Check the metadata
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetColumnList Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}

		if (schemaPattern == null)
		{
			if (m_bQualifier)
				schemaPattern = "%";
		}
		if (tableNamePattern == null)
			tableNamePattern = "%";
		if (columnNamePattern == null)
			columnNamePattern = "%";
		// Get the info 
		try
		{
			resultSet = m_DBMetaData.getColumns(null, schemaPattern, tableNamePattern, columnNamePattern);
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	/**
	 * uniquePattern is matched against the owner's user_name, not against uniqueness. ic.sequence
	 * is 0-based, so sequence 0 is reported as ORDINAL_POSITION 1.
	 */
	public PbjdbcRowSet GetASA10IndexList(String uniquePattern, String tablePattern)
	{
		ResultSet	resultSet = null;
	
	
		m_Error = null;

		// Set defaults
		if (uniquePattern == null)
		{
			uniquePattern = "%";
		}
		if (tablePattern == null)
			tablePattern = "%";

		String procCall = "select u.user_name as INDEX_QUALIFIER, i.index_name as INDEX_NAME, i.\"unique\" as UNIQUEKEY, ic.\"order\" as ASC_OR_DESC, ";
		procCall += " 3 as TYPE,ic.sequence+1 as ORDINAL_POSITION, c.column_name as COLUMN_NAME ";
		procCall += " from sys.sysindex i, sys.systab t, sys.sysuser u, sys.sysidxcol ic, sys.syscolumn c ";
		procCall += " where u.user_name like '" + quoteLiteral(uniquePattern) + "' and t.table_name like '" + quoteLiteral(tablePattern) + "' ";
		procCall += " and u.user_id = t.creator and i.table_id = t.table_id and ic.table_id = t.table_id ";
		procCall += " and c.table_id = t.table_id and c.column_id = ic.column_id and ic.index_id = i.index_id ";
		procCall += " order by i.index_name, ic.sequence";

		// Get the info 
		try
		{
			m_Statement = m_Connection.createStatement();

			 if(m_Statement.execute(procCall))
			 {
				resultSet = m_Statement.getResultSet();
			 }
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetASA10IndexList SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return null;
		}

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	public PbjdbcRowSet GetIndexList(String schemaPattern, String tablePattern)
	{
		ResultSet	resultSet = null;
	
	
		m_Error = null;

		// Check the metadata
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetIndexList Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}

		// Set defaults
		if (schemaPattern == null)
		{
			if (m_bQualifier)
				schemaPattern = "%";
		}
		if (tablePattern == null)
			tablePattern = "%";			

		// Get the info 
		try
		{
			// unique=false includes non-unique indexes. approximate=false asks the driver for
			// accurate statistics.
			resultSet = m_DBMetaData.getIndexInfo(null, schemaPattern, tablePattern, false, false);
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	public PbjdbcRowSet GetPrimaryKeys(String schemaPattern, String tableName)
	{
		ResultSet	resultSet = null;
	
	
		m_Error = null;

		// Check the metadata
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetPrimaryKeys Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}

		// Check table name
		if (tableName == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetPrimaryKeys Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Table Name cannot be null");
			return null;
		}

		// Set defaults
		if (schemaPattern == null)
		{
			if(m_bQualifier)
				schemaPattern = "%";
		}
		// Get the info 
		try
		{
			resultSet = m_DBMetaData.getPrimaryKeys(null, schemaPattern, tableName);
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

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	/**
	 * Reads imported keys on a second connection opened with the saved login data, using the
	 * PbjdbcImportedKeyListThread class. Credentials take priority, then properties, then the bare
	 * URL. With none of them saved, as after a shared-connection CreateSession, it returns null.
	 * Failures here return null without setting m_Error.
	 */
	public PbjdbcRowSet GetImportedKeys(String schemaPattern, String tableName)
	{
		ResultSet	resultSet = null;
	
	
		m_Error = null;
		Connection connection = null;
		DatabaseMetaData m_DBMetaData2;

		// Check the metadata
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetImportedKeys Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}

		// Need a table name
		if(tableName == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetImportedKeys Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Table Name cannot be null");
			return null;
		}
		// Set qualifier to default if neccesary
		if (schemaPattern == null)
		{
			if(m_bQualifier)
				schemaPattern = "%";
		}
				// Get another connection to the database
		try
		{
			if (m_User != null && m_Password != null)
				connection = DriverManager.getConnection(m_URL, m_User, m_Password);
			else if (m_Properties != null)
				connection = DriverManager.getConnection(m_URL, m_Properties);
			else if (m_URL != null)
				connection = DriverManager.getConnection(m_URL);
			
			if(connection == null)
				return null;
		
			// Get and save the Metadata to the other connection 
			m_DBMetaData2 = connection.getMetaData();
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetImportedKeys SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			return null;
		}

		// Get the info in a  thread
		PbjdbcRSImportedKeyList importedKeyList = new PbjdbcRSImportedKeyList();
		// The second connection and its metadata are handed to the thread. This method does not
		// close them.
		PbjdbcImportedKeyListThread importedKeyListThread = new PbjdbcImportedKeyListThread(importedKeyList,connection,m_DBMetaData2,schemaPattern,tableName);
		importedKeyListThread.start();
		// The result set is read from the list object that the thread was given.
		resultSet = importedKeyList.GetResultSet();

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}

	/**
	 * Mirror of GetImportedKeys for exported keys, with the same order for choosing connection
	 * data and the same null returns.
	 */
	public PbjdbcRowSet GetExportedKeys(String schemaPattern, String tableName)
	{
		ResultSet	resultSet = null;
	
	
		m_Error = null;
		Connection connection = null;
		DatabaseMetaData m_DBMetaData2;

		// Check the metadata
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetExportedKeys Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return null;
		}

		// Need a table name
		if(tableName == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetExportedKeys Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Table Name cannot be null");
			return null;
		}
		// Set qualifier to default if neccesary
		if (schemaPattern == null)
		{
			if(m_bQualifier)
				schemaPattern = "%";
		}
				// Get another connection to the database
		try
		{
			if (m_User != null && m_Password != null)
				connection = DriverManager.getConnection(m_URL, m_User, m_Password);
			else if (m_Properties != null)
				connection = DriverManager.getConnection(m_URL, m_Properties);
			else if (m_URL != null)
				connection = DriverManager.getConnection(m_URL);
			
			if(connection == null)
				return null;
		

			// Get and save the Metadata to the other connection 
			m_DBMetaData2 = connection.getMetaData(); 
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::GetExportedKeys SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			return null;
		}

		// Get the info  in a thread
		PbjdbcRSExportedKeyList exportedKeyList = new PbjdbcRSExportedKeyList();
		PbjdbcExportedKeyListThread exportedKeyListThread = new PbjdbcExportedKeyListThread(exportedKeyList,connection,m_DBMetaData2,schemaPattern,tableName);
		exportedKeyListThread.start();
		resultSet = exportedKeyList.GetResultSet();

		// Instantiate the Row Set
		if (resultSet != null)
		{
			return new PbjdbcRowSet(resultSet);
		}
		else
			return null;
	}
	/**
	 * Turns autocommit off only if it is on. Calling this twice is harmless. The transaction lasts
	 * until Commit turns autocommit back on.
	 */
	public int StartTransaction()
	{
	
	
		// Make sure metadata is available
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::StartTransaction Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return -1;
		}

		// Make sure we have a connection
		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::StartTransaction Not Connected");
			m_Error = new PbjdbcError(2,"Not Connected.");
			return -1;
		}

		try
		{
			// Make sure transactions are supported
			m_Error = null;
			if (!m_DBMetaData.supportsTransactions())
			{
				m_Error = new PbjdbcError(1,"The database (or the database driver) does not support transactions.");
				return -1;
			}

			if (m_Connection.getAutoCommit())
				m_Connection.setAutoCommit(false);
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::StartTransaction SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}

		return 0;
	}
	/**
	 * Throws NullPointerException when metadata or the connection is missing, with m_Error set
	 * first. Returns false when transactions are unsupported or autocommit is on.
	 */
	public boolean CanCommit() throws NullPointerException, SQLException
	{
		boolean canCommit = false;			
	
		// Make sure metadata is available
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CanCommit Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			throw new NullPointerException();
		}

		// Make sure we have a connection
		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit Not Connected");
			m_Error = new PbjdbcError(2,"Not Connected.");
			throw new NullPointerException();
		}

		try
		{
			// Make sure transactions are supported
			if (m_DBMetaData.supportsTransactions())
			{
				if (!m_Connection.getAutoCommit())
					canCommit = true;
				else
					canCommit = false;
			}
		
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::CanCommit SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			throw e;
		}
		return canCommit;
	}

	/**
	 * A missing metadata object surfaces here as NullPointerException from CanCommit. It maps to
	 * -1, with m_Error already set there.
	 */
	public int Commit()
	{
	
		boolean canCommit = false;			
	
		// Make sure we have a connection
		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit Not Connected");
			m_Error = new PbjdbcError(2,"Not Connected.");
			return -1;
		}

		try
		{
			m_Error = null;
			// Make sure transactions are supported and autocommit is off
			canCommit = CanCommit();
			if (canCommit)
			{
				m_Connection.commit();				// Commit
				// Turning autocommit back on ends the manual transaction mode entered by
				// StartTransaction.
				m_Connection.setAutoCommit(true);	// Restart autocommit
			}
			else
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit Commit impossible--not supported or AutoCommit turned on");
				m_Error = new PbjdbcError(1,"Commit impossible--not supported or AutoCommit turned on.");
				return -1;
			}
		}
		catch (SQLException e)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Commit SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
		}
		catch (NullPointerException e)
		{
			return -1;
		}
		return 0;
	}
	/**
	 * Autocommit stays off after a rollback, unlike Commit. Later work stays in a transaction
	 * until Commit.
	 */
	public int Rollback()
	{
	
	
		// Make sure metadata is available
		if (m_DBMetaData == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback Database Metadata is not available");
			m_Error = new PbjdbcError(2,"Database Metadata is not available");
			return -1;
		}

		// Make sure we have a connection
		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback Not Connected");
			m_Error = new PbjdbcError(2,"Not Connected.");
			return -1;
		}

	  try
	  {
		// Make sure transactions are supported
		m_Error = null;
		if (!m_DBMetaData.supportsTransactions())
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback Transactions not supported");
			m_Error = new PbjdbcError(1,"The database (or the database driver) does not support transactions.");
			return -1;
		}

		// Roll back only when autocommit is off
		if (!m_Connection.getAutoCommit())
			m_Connection.rollback();
	  }
	  catch (SQLException e)
	  {
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::Rollback SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
			m_Error = new PbjdbcError(e);
			return -1;
	  }
		return 0;
	}
	public DatabaseMetaData GetMetaData()
	{
	
	
		return m_DBMetaData;
	}
	/**
	 * A null or empty name turns DriverManager logging off. This is JVM-wide. A new
	 * FileOutputStream truncates any existing file. A missing directory surfaces as
	 * FileNotFoundException, which is an IOException.
	 */
	public int SetLogStream(String logfile)
	{
		
		if ((logfile != null)&&(logfile.length() > 0))
		{
			try
			{
				FileOutputStream os = new FileOutputStream(logfile);
				DriverManager.setLogWriter(new PrintWriter(os));
			}
			catch(IOException  e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::SetLogStream IOException thrown for " + logfile);
				m_Error = new PbjdbcError(1,"IOException thrown for " + logfile);
				return -1;
			}
		}
		else
		{
			DriverManager.setLogWriter(null);
		}
		return 0;
	}

	/**
	 * Codes are case-insensitive: RU, RC, RR, TS and TN map to the Connection TRANSACTION_*
	 * constants. An unknown or null code returns -1 and leaves m_Error unchanged.
	 */
	public int SetTransactionIsolation(String level)
	{
		int ret = -1;
		int jlevel = 0;
		boolean ok = false;
	
	
		// must have a connection
		if (m_Connection == null)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcSession::SetTransactionIsolation Not Connected");
			m_Error = new PbjdbcError(2,"Not Connected.");
			return -1;
		}

		if(level != null)
		{
			if(level.equalsIgnoreCase("RU"))
			{
				ok = true;;
				jlevel = Connection.TRANSACTION_READ_UNCOMMITTED;
			}
			else if(level.equalsIgnoreCase("RC"))
			{
				ok = true;;
				jlevel = Connection.TRANSACTION_READ_COMMITTED;
			}
			else if(level.equalsIgnoreCase("RR"))
			{
				ok = true;;
				jlevel = Connection.TRANSACTION_REPEATABLE_READ;
			}
			else if(level.equalsIgnoreCase("TS"))
			{
				ok = true;;
				jlevel = Connection.TRANSACTION_SERIALIZABLE;
			}
			else if(level.equalsIgnoreCase("TN"))
			{
				ok = true;;
				jlevel = Connection.TRANSACTION_NONE;
			}
		}

		if(ok)
		{
			try
			{
				m_Connection.setTransactionIsolation(jlevel);
				ret = 0;
			}
			catch (SQLException e)
			{
				PbjdbcTrace.TraceMessage("Java PbjdbcSession::SetTransactionIsolation SQLException thrown");
				PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
				PbjdbcTrace.TraceMessage("------->ErrorCode = " + e.getErrorCode());
				PbjdbcTrace.TraceMessage("------->Message = " + e.getMessage());
				m_Error = new PbjdbcError(e);
				ret = -1;
			}
		}
		return ret;
	}

	/**
	 * Assumes a connection exists; with none it throws NullPointerException. A failure keeps the
	 * previous catalog.
	 */
	public int SetCatalog(String catalog)
	{
			try
			{
				m_Connection.setCatalog(catalog);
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
		return 0;
	}

	/**
	 * Never returns null. A null catalog or a SQLException gives "", so callers cannot tell "no
	 * catalog" apart from an error without checking m_Error.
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
