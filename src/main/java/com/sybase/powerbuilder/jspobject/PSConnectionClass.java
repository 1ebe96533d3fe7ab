package com.sybase.powerbuilder.jspobject;

import com.sybase.powerbuilder.jdbc.PbjdbcError;
import com.sybase.powerbuilder.jdbc.PbjdbcSession;
import com.sybase.powerbuilder.jdbc.PbjdbcTrace;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Manages the PowerScript Connection object.
 */
public class PSConnectionClass
{


//	Variables
	private PageContext			_pageContext        = null;		// Stores the Page Context to which the connection is bound.
	private JspWriter			_out        = null;		// Stores the JspWriter to which the connection methods print.
	protected Statement			m_Statement  = null;
	public PbjdbcSession		_PbjdbcSession;
	public int                  nResult;
	public PSErrorClass         _errorObj = null;
	public boolean              _bTrace = false; 
	
	/**
	 * Sole constructor of ConnectionClass object.
	 * 
	 * @param pageContext Describes page context in a server side JSP Engine.
	 * @param Driver The database driver (e.g., sun.jdbc.odbc.JdbcOdbcDriver)
	 * @param URL URL for establishing the JDBC connection
	 * @param user user name
	 * @param password user password
	 */
	public PSConnectionClass(	PageContext 		pageContext,
								String				Driver, 
								String				URL, 
								String				user,
								String				password)
	{
		this (pageContext, Driver, URL, user, password, false);
	}

	/**
	 * Sole constructor of ConnectionClass object.  Debug version.
	 * 
	 * @param pageContext Describes page context in a server side JSP Engine.
	 * @param Driver the database driver (e.g., sun.jdbc.odbc.JdbcOdbcDriver)
	 * @param URL URL for establishing the JDBC connection
	 * @param user user name
	 * @param password user password
	 * @param dbTrace boolean indicating database trace
	 */
	public PSConnectionClass(	PageContext 	    pageContext,
								String				Driver, 
								String				URL,
								String				user,
								String				password,
								boolean             dbTrace)
	{
        _pageContext = pageContext;
        // Trace output goes to the page being rendered, so tracing shows up in the browser
        // response.
        _out = _pageContext.getOut();
        	// The JspWriter retrieved from the PageContext is used for trace output.
        _bTrace = dbTrace;
        Traceln("Pbjdbc::GetConnection-Initializing PbjdbcSession\n");
		_PbjdbcSession = new PbjdbcSession();
        Traceln("Pbjdbc::GetConnection-Calling PbjdbcSession.CreateSession\n");
        
        // A null user selects the session overload without credentials. In both branches nResult
        // is 0 on success and -1 on failure.
        if (user == null) 
        {		
		  if(_PbjdbcSession.CreateSession(Driver, URL )!=0)
		  {
	          Traceln("Pbjdbc::GetConnection-Calling PbjdbcSession.GetLastError\n");
	          
			  PbjdbcError error;
		  	  error = _PbjdbcSession.GetLastError();
		  	  if (error != null) 
		  	  {
		  	     Traceln(error.GetError() + error.GetSQLState()+":"+error.GetSQLError());
		  	     
				 this.AddError(error) ;
		  	  }
              nResult = -1;
		  } 
		  else 
		  {
		     Traceln("Pbjdbc::GetConnection-Returning Success\n");
             nResult = 0;
		  }
		} 
		else 
		{
		   if(_PbjdbcSession.CreateSession(Driver, URL, user, password)!=0)
		   {
	          Traceln("Pbjdbc::GetConnection-Calling PbjdbcSession.GetLastError\n");
	          
			  PbjdbcError error;
		  	  error = _PbjdbcSession.GetLastError();
		  	  if (error != null) 
		  	  { 
		  	     Traceln(error.GetError() + error.GetSQLState()+":"+error.GetSQLError());
		  	     
				 this.AddError(error) ;
		  	  }
              nResult = -1;
		   } 
		   else 
		   {
		     Traceln("Pbjdbc::GetConnection-Returning Success\n");
             nResult = 0;
		   }
		}
		
    }

	/**
	 * Sole constructor of ConnectionClass object.
	 * 
	 * @param pageContext Describes page context in a server side JSP Engine.
	 * @param Driver the database driver
	 * @param URL URL for establishing the JDBC connection
	 * @param Properties a list of properties
	 */
	public PSConnectionClass(	PageContext 		pageContext,
								String				Driver, 
								String				URL, 
								String				Properties)
	{
		this (pageContext, Driver, URL, Properties, false);
	}
	/**
	 * Sole constructor of ConnectionClass object.  Debug version.
	 * 
	 * @param pageContext Describes page context in a server side JSP Engine.
	 * @param Driver the database driver
	 * @param URL URL for establishing the JDBC connection
	 * @param Properties a list of properties
	 * @param dbTrace boolean indicating database trace
	 */
	public PSConnectionClass(	PageContext 		pageContext,
								String				Driver, 
								String				URL,
								String				Properties,
								boolean             dbTrace)
	{
        _pageContext = pageContext;
        _out = _pageContext.getOut();
        	// The JspWriter retrieved from the PageContext is used for trace output.
        _bTrace = dbTrace;
        Traceln("Pbjdbc::GetConnection-Initializing PbjdbcSession\n");
		_PbjdbcSession = new PbjdbcSession();
        Traceln("Pbjdbc::GetConnection-Calling PbjdbcSession.CreateSession\n");
        
		// The properties text is passed through unparsed. nResult is set the same way as in the
		// other constructor.
		if(_PbjdbcSession.CreateSession(Driver, URL, Properties)!=0)
		{
	        PbjdbcError error;
		  	error = _PbjdbcSession.GetLastError();
		  	if (error != null) 
		  	{
		  	   Traceln(error.GetError() + error.GetSQLState()+":"+error.GetSQLError());
	
			   this.AddError(error) ;
		  	} 
            nResult = -1;
		} 
		else 
		{
		   Traceln("Pbjdbc::GetConnection-Returning Success\n");
            nResult = 0;
		}
		
    }

	/**
	 * Creates a command on this connection.
	 * 
	 * @param strSql the SQL command to use.
	 * @return the new command object.
	 */
	public PSCommandClass CreateCommand(String strSql)
	{
		return new PSCommandClass(strSql, this);
	}

	   
	/**
	 * Creates a scroll insensitive, updatable cursor on the result set.
	 * 
	 * @param strSql the SQL command to use.
	 * @return the new cursor or null.
	 */
	public PSCursorClass CreateCursor(String strSql)
	{
		return CreateCursor(strSql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
	}

	/**
	 * Creates a cursor on the result set with provided parameters.
	 * 
	 * @param strSql the SQL command to use.
	 * @param resultSetType type of result set to create
	 * @param resultSetConcurrency updatibility of result set created
	 * @return the new cursor or null.
	 */
	public PSCursorClass CreateCursor(String strSql, int resultSetType, int resultSetConcurrency)
	{
		PSCursorClass newCursor = null;
		// Errors from earlier calls are dropped, so GetError afterwards reflects only this cursor
		// attempt.
		ClearError();
		try
		{
			// Zero means the driver's default statement, and the concurrency setting is then
			// ignored.
			if (resultSetType != 0)
			{
				// Each call replaces m_Statement, so Close only closes the statement from the
				// latest cursor.
				m_Statement = _PbjdbcSession.GetConnection().createStatement(resultSetType, resultSetConcurrency);
			}
			else
			{
				m_Statement = _PbjdbcSession.GetConnection().createStatement();
			}

			// Returns null for statements that produce no result set; the update count is not
			// kept.
			if (m_Statement.execute(strSql) == true)
			{
				newCursor = new PSCursorClass(m_Statement.getResultSet());
			}
			else
			{
				// not a SQL select, update count is thrown away.
			}
		}
		catch (SQLException sqe)
		{
            PbjdbcTrace.TraceMessage("Java PbjdbcSession::CreateCommand SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = "+sqe.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = "+sqe.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = "+sqe.getMessage());
            this.AddError(new PbjdbcError(sqe)) ;
			return null;
		}
		
		return newCursor;
	}
	    
   
	/**
	 * Returns the connection driver object.
	 * 
	 * @return the connection driver or null.
	 */
	public Connection GetConnection()
	{
		if(_PbjdbcSession!=null)
		    return _PbjdbcSession.GetConnection();
		else
		    return null;
	}
		
	/**
	 * Closes the connection.
	 * 
	 * @return 0 if successful or -1 otherwise
	 */
	public int Close()
	{
		// If closing the statement fails, -1 is returned at once and the session is not ended.
		PbjdbcError error;
		int result = 0;
		if(m_Statement != null)
		{
			try
			{
				m_Statement.close();
			}
			catch (SQLException sqe)
			{
				error = new PbjdbcError(sqe);
			             this.AddError(error) ;

				Traceln("Pbjdbc:: Close statement Fail\n");
				return -1;
			}
		}

		if(_PbjdbcSession != null)
		{
			// The result is the session's own end code, 0 on success.
			result = _PbjdbcSession.EndSession();
			if (result == 0)
			{
				Traceln("Pbjdbc:: PbjdbcSession.EndSession Success\n");
			}
			else
			{
				error = _PbjdbcSession.GetLastError();
						 this.AddError(error) ;

				Traceln("Pbjdbc:: PbjdbcSession.EndSession Fail\n");
			}
		}
		return result;
	}

	   
	/**
	 * Add an error to class error list.
	 * 
	 * @param err the error information to be added.
	 */
    public void AddError(PSErrorClass err)
    {
    	// The error list is newest-first; each new error links to the previously added one.
    	err._nextError = _errorObj;
    	_errorObj = err;
    }

	   
	/**
	 * Add an error to class error list.
	 * 
	 * @param err the PbjdbcError information to be added.
	 */
    public void AddError(PbjdbcError err)
    {
    	PSErrorClass newerr = 
    			new PSErrorClass(err.GetSQLErrorCode(),	err.GetSQLError());
    	// a general error carries its own code and text, not SQL ones
    	if (err.GetErrorCode() != PbjdbcError.sm_SqlError)
    		newerr = new PSErrorClass(err.GetErrorCode(), err.GetError());
 
    	newerr._nextError = _errorObj;

    	_errorObj = newerr;
    }

	   
	/**
	 * Set class error list to null. To be used after error has
	 * been retrieved.
	 */
    public void ClearError()
    {
    	_errorObj = null;
    }

    
	/**
	 * Gets Error List.
	 * 
	 * @return PSErrorClass object. can be multiple errors.
	 */
    public PSErrorClass GetError()
    {
    	return _errorObj;
    }


	/**
	 * Writes regular output on the browser.
	 * 
	 * @param strMsg message to be printed.
	 */
	public void Trace(String strMsg)
	{
		// Output appears only when tracing was enabled at construction; write failures are
		// ignored.
		if (   _bTrace == true
			&& strMsg  != null)
		try
		{
			_out.print(strMsg);
		}
		catch(IOException e)
		{
		}
	}

	
	/**
	 * Writes regular output on the browser, followed by a line break.
	 * 
	 * @param strMsg message to be printed.
	 */
	public void Traceln(String strMsg)
	{
		if (   _bTrace == true
			&& strMsg  != null)
		try
		{
			// The "<br>" keeps each trace message on its own line in the HTML page.
			_out.print(strMsg + "<br>\n");
		}
		catch(IOException e)
		{
		}
	}
	
}
