/*
 * Prepares and runs a stored-procedure call whose cursor comes back as an out parameter, then
 * serves its rows. The constructor reshapes the call text against the procedure's parameter
 * metadata and prepares it; Execute runs it and reads the first cursor through the driver's
 * getCursor, found by reflection; GetNextRowSet wraps later cursors in a PbjdbcRowSet.
 */
package com.sybase.powerbuilder.jdbc;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Rewrites a JDBC call escape for Oracle. It injects a "?" out parameter for the first REF CURSOR
 * argument and strips "name=" prefixes from arguments, then registers cursor outputs starting at
 * the injected placeholder's position.
 */
public class PbjdbcOracleCallableCommand extends PbjdbcCommand
{
	public PbjdbcOracleCallableCommand(String command, Connection connection)
		throws SQLException, Exception
	{
		m_StatementType	= sm_Callable;
		m_iTotalCursors	= 0;
		m_iCurrentCursor= 0;
		m_mthdCursor	= null;
		int index;
		if( command.startsWith("{call ") )
			index = "{call ".length();
		else if( command.startsWith("{?=call ") )
			index = "{?=call ".length();
		else
			throw new SQLException("Internal syntax error: \"{call \" or \"{?=call \" expected");

		int pLeft = command.indexOf( '(', index );
		int pRight;
		// Adds an empty list before the closing brace, or at the end if there is none, so "{call
		// proc}" becomes "{call proc()}" with pLeft on the new "(".
		if( pLeft == -1 ) {		// no parenthesis, e.g. "{call proc}"
			pRight = command.indexOf( '}', index );
			if( pRight == -1 )
				pLeft  = command.length();
			else
				pLeft = pRight;
			command = command.substring(0, pLeft).concat( "()}" );
		}

		String procName = command.substring(index, pLeft ).trim();
		if( procName.length() == 0 )
			throw new SQLException("Internal syntax error: procedure name expected");

		// The loop matches each parameter row to the next argument in the text, so it relies on
		// the rows coming in call order.
		ResultSet rs = connection.getMetaData().getProcedureColumns(
			null, "%", procName, "%");
		try
		{
			Class oracleTypes = Class.forName("oracle.jdbc.driver.OracleTypes");
			Field f = oracleTypes.getField("CURSOR");
			int cursorType = f.getInt(null);

			index = pLeft + 1;
			boolean first = true;
			// index points just after "(" or at the comma or ")" ending the previous argument.
			while (rs.next())
			{
				int colType	= rs.getShort("COLUMN_TYPE");
				int dataType  = rs.getShort("DATA_TYPE");
				// Only the first cursor-typed column gets an injected "?" out parameter
				if( dataType == 1111 && first)
				{
					// the parameter position of the "?" injected here: one past the "?"s before it
					m_iCursorParm = command.substring(0, index).replaceAll("[^?]", "").length() + 1;
					// For "{call p(?)}" with an IN parameter then a cursor, index is 9, one "?"
					// precedes it so the cursor parameter is 2, and the text becomes "{call p(?,
					// ?)}"; a leading "{?=call" also counts its "?".
					if( index == pLeft + 1 ) {
						String rest = command.substring(index).trim();
						if( rest.startsWith(")") )
							command = command.substring(0,index).concat("?")
								.concat(command.substring(index));
						else
							command = command.substring(0,index).concat("?, ")
								.concat(command.substring(index));
					}
					else
						command = command.substring(0,index).concat(", ?")
							.concat(command.substring(index));
					// Only the first cursor row reaches this, so m_iTotalCursors ends at 0 or 1.
					m_iTotalCursors++;
					first = false;
				}
				else if (colType == 5 || colType == 3)
					continue;

				// The injected "?" becomes this row's argument; return-value and result-column
				// rows (COLUMN_TYPE 5 and 3) were skipped above as they have no argument.
				if( command.charAt( index ) == ',' )
					++index;

				pLeft = command.indexOf( ',', index );
				if( pLeft == -1 )
					pLeft = command.indexOf( ')', index );

				// At index 8 in "{call p(x=?)}", "x=?" gives pRight 1, the text becomes "{call
				// p(?)}", and index moves to 9, the ")" shifted left by two.
				pRight = command.substring(index, pLeft).indexOf('=');

				if( pRight >= 0 )
				{
					command = command.substring(0, index).concat(
						command.substring(index + pRight + 1));
					index = pLeft - (pRight + 1);
				}
				else
					index = pLeft;
			}

			PbjdbcTrace.TraceMessage(command);

			m_szCommand = command;
			m_Statement = connection.prepareCall( m_szCommand );

			for(int i = 1 ;i <= m_iTotalCursors ; i++ )
			{
				((CallableStatement)m_Statement).registerOutParameter( m_iCursorParm + i - 1,
					cursorType );
			}
		}
		finally
		{
			// Closes the metadata rows even when reflection, prepareCall or registration throws.
			rs.close();
		}
	}

	/**
	 * Returns 0 or -1 with m_Error set; earlier results are cleared first so a failure leaves no
	 * stale values.
	 */
	public int Execute()
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if( m_Statement == null )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcOracleCallableCommand::Execute No statement");
			m_Error = new PbjdbcError(PbjdbcError.sm_InternalError, "No statement.");
			return -1;
		}

		try
		{
			((CallableStatement)m_Statement).execute();
			if ( m_iTotalCursors > 0 )
			{
				// The first cursor is read at the injected position; the counter then moves past
				// it for GetNextRowSet.
				m_iCurrentCursor = 1;
				Class cl = Class.forName(
				  "oracle.jdbc.driver.OracleCallableStatement");
				Class partypes[] = new Class[1];
        		partypes[0] = Integer.TYPE;
				m_mthdCursor = cl.getMethod("getCursor",partypes);
				Object [] arglist = new Object[1];
				arglist[0] = new Integer(m_iCursorParm);
				m_ResultSet = (ResultSet)m_mthdCursor.invoke(m_Statement,arglist);
				m_iCurrentCursor++;
			}
			return 0;
		}
		catch (SQLException sqlexp)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcOracleCallableCommand::Execute SQLException thrown");
			PbjdbcTrace.TraceMessage("------->SQLState = " + sqlexp.getSQLState());
			PbjdbcTrace.TraceMessage("------->ErrorCode = " + sqlexp.getErrorCode());
			PbjdbcTrace.TraceMessage("------->Message = " + sqlexp.getMessage());
			m_Error = new PbjdbcError(sqlexp);
			return -1;
		}
		catch (Exception exp)
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcOracleCallableCommand::Execute Exception thrown");
			m_Error = new PbjdbcError(PbjdbcError.sm_NonSqlError, exp.toString());
			return -1;
		}
	}

	/**
	 * Returns a PbjdbcRowSet or null when the counter is outside 1..m_iTotalCursors or the
	 * reflective call fails; with no statement, or before Execute fetched a cursor, it sets
	 * m_Error and throws NullPointerException.
	 */
	public PbjdbcRowSet GetNextRowSet() throws NullPointerException, SQLException
	{
		m_ResultSet = null;
		m_UpdateCount = null;
		m_Error = null;

		if( m_Statement == null )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcOracleCallableCommand::GetNextRowSet No statement");
			m_Error = new PbjdbcError(PbjdbcError.sm_InternalError, "No statement.");
			throw new NullPointerException();
		}
		if ( m_mthdCursor == null )
		{
			PbjdbcTrace.TraceMessage("Java PbjdbcOracleCallableCommand::GetNextRowSet No cursors");
			m_Error = new PbjdbcError(PbjdbcError.sm_InternalError, "No cursors.");
			throw new NullPointerException();
		}
		if ( m_iCurrentCursor <= 0 || m_iCurrentCursor > m_iTotalCursors )
			return null;
		try {
		Object [] arglist = new Object[1];
		// The counter itself is passed to getCursor as the parameter index.
		arglist[0] = new Integer(m_iCurrentCursor);
		m_ResultSet = (ResultSet)m_mthdCursor.invoke(m_Statement,arglist);
		m_iCurrentCursor++;
		} catch (Exception exp)
		{
			return null;
		}
		if( m_ResultSet != null )
		{
			PbjdbcRowSet rs = new PbjdbcRowSet( m_ResultSet );
			m_ResultSet = null;
			return rs;
		}
		return null;
	}

	int m_iTotalCursors;
	int m_iCurrentCursor;
	int m_iCursorParm;
	Method m_mthdCursor;
}
