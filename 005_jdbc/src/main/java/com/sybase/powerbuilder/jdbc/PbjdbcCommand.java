package com.sybase.powerbuilder.jdbc;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * This class wraps one JDBC Statement, and the statement type decides which operations are
 * allowed. sm_Empty allows ad-hoc Execute(String), sm_Prepared allows binding, and sm_Callable
 * also allows out parameters. Int methods return 0 on success and -1 on failure, with the reason
 * kept in m_Error for GetLastError.
 */
public class PbjdbcCommand
{
    public static final int sm_Empty = 0;
    public static final int sm_Prepared = 1;
    public static final int sm_Callable = 2;

    protected String m_szCommand;
    protected int m_StatementType;
    protected Statement m_Statement;
    protected ResultSet m_ResultSet;
    /**
     * This is null when there is no update count. Otherwise it holds the count from the latest
     * execute or the last count skipped in GetNextRowSet.
     */
    protected Integer m_UpdateCount;
    protected Calendar m_Calendar;
    protected PbjdbcError m_Error;
    /**
     * These are non-null only while an asynchronous execute is pending or not yet collected.
     */
    PbjdbcExecuteThread m_ExecThread;
    PbjdbcExecuteThreadResult m_ExecResult;

    protected PbjdbcCommand()
    {
        m_szCommand = null;
        m_StatementType = sm_Empty;
        m_Statement = null;
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Calendar = Calendar.getInstance();
        m_Error = null;
    }

    public PbjdbcCommand(String szCommand, int StatementType, Statement statement)
    {
        m_szCommand = null;
        m_StatementType = sm_Empty;
        m_Statement = null;
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Calendar = Calendar.getInstance();
        m_Error = null;

        m_szCommand = szCommand;
        m_StatementType = StatementType;
        m_Statement = statement;
    }

    /**
     * This wraps a plain Statement for ad-hoc SQL. Prepared-only operations are refused for it.
     */
    public PbjdbcCommand(Statement statement)
    {
        m_szCommand = null;
        m_StatementType = sm_Empty;
        m_Statement = null;
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Calendar = Calendar.getInstance();
        m_Error = null;

        m_StatementType = sm_Empty;
        m_Statement = statement;
    }

    public int CloseStatement()
    {
        try
        {
            // This throws NullPointerException if the command was built with a null statement,
            // since only SQLException is caught.
            m_Statement.close();
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::CloseStatement SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetDecimal(int parmnum, String dec)
    {
        // Every parameter setter clears the previous execution's results and error first, so stale
        // counts or ResultSets are never read after rebinding.
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        // Binding needs a prepared or callable statement. The (PreparedStatement) cast below
        // relies on sm_Prepared or sm_Callable, meaning the statement implements it.
        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDecimal Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            // The text must be in BigDecimal syntax, for example "12.50" or "-3E2". Other text
            // throws NumberFormatException, which this method does not catch.
            BigDecimal bigdec = new BigDecimal(dec);
            ((PreparedStatement)m_Statement).setBigDecimal(parmnum, bigdec);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDecimal SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetString(int parmnum, String string)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetString Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            ((PreparedStatement)m_Statement).setString(parmnum, string);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetString SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetDouble(int parmnum, double d)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDouble Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            ((PreparedStatement)m_Statement).setDouble(parmnum, d);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDouble SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetFloat(int parmnum, float f)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetFloat Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            ((PreparedStatement)m_Statement).setFloat(parmnum, f);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetFloat SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetInt(int parmnum, int i)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetInt Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            ((PreparedStatement)m_Statement).setInt(parmnum, i);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetInt SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetShort(int parmnum, short s)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetShort Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            ((PreparedStatement)m_Statement).setShort(parmnum, s);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetShort SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetDate(int parmnum, int year, int month, int day)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDate Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            // This uses the deprecated java.sql.Date constructor, so year is an offset from 1900
            // and month is zero-based. For example, (124, 0, 15) gives 2024-01-15. Callers must
            // pass values in that form.
            Date date = new Date(year, month, day);
            ((PreparedStatement)m_Statement).setDate(parmnum, date);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetDate SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetTime(int parmnum, int hour, int minute, int second)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTime Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            // The deprecated Time constructor takes hour 0-23, minute and second as given. The
            // date part is fixed at the epoch day.
            Time time = new Time(hour, minute, second);
            ((PreparedStatement)m_Statement).setTime(parmnum, time);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTime SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetTimestamp(int parmnum, int year, int month, int day, int hour, int min, int sec)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTimestamp Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            // Timestamp follows the same year-minus-1900 and zero-based-month rules as SetDate.
            // For example, (124, 11, 31, 23, 59, 59) gives 2024-12-31 23:59:59. Nanoseconds are
            // always 0.
            Timestamp tstmp = new Timestamp(year, month, day, hour, min, sec, 0);
            ((PreparedStatement)m_Statement).setTimestamp(parmnum, tstmp);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetTimestamp SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetBinaryStream(int parmnum, InputStream stream, int count)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetBinaryStream Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            ((PreparedStatement)m_Statement).setBinaryStream(parmnum, stream, count);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetBinaryStream SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetAsciiStream(int parmnum, InputStream stream, int count)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetAsciiStream Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            ((PreparedStatement)m_Statement).setAsciiStream(parmnum, stream, count);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetAsciiStream SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int SetNull(int parmnum, int sqltype)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetNull Cannot set parm on empty statement");
            m_Error = new PbjdbcError(2, "Cannot set parm on empty statement.");
            return -1;
        }

        try
        {
            ((PreparedStatement)m_Statement).setNull(parmnum, sqltype);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::SetNull SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int RegisterOutParameter(int parmnum, int sqltype)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        // Out parameters exist only on callable statements, so prepared statements are rejected
        // here as well.
        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter Can only register outparm on Callable Statement");
            m_Error = new PbjdbcError(2, "Can only register outparm on Callable Statement.");
            return -1;
        }

        try
        {
            ((CallableStatement)m_Statement).registerOutParameter(parmnum, sqltype);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int RegisterOutParameter(int parmnum, int sqltype, int scalenull)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter Can only register outparm on Callable Statement");
            m_Error = new PbjdbcError(2, "Can only register outparm on Callable Statement.");
            return -1;
        }

        try
        {
            ((CallableStatement)m_Statement).registerOutParameter(parmnum, sqltype, scalenull);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::RegisterOutParameter SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int GetParmInt(int index)
        throws NullPointerException, SQLException
    {
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmInt No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            // A missing or non-callable statement is reported by NullPointerException, with
            // details left in m_Error, instead of a sentinel return. Numeric getters have no value
            // they could spare for an error.
            throw new NullPointerException();
        }

        try
        {
            return ((CallableStatement)m_Statement).getInt(index);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmInt SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }
    }

    public short GetParmShort(int index)
        throws NullPointerException, SQLException
    {
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmShort No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            return ((CallableStatement)m_Statement).getShort(index);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmShort SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }
    }

    public float GetParmFloat(int index)
        throws NullPointerException, SQLException
    {
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmFloat No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            return ((CallableStatement)m_Statement).getFloat(index);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmFloat SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }
    }

    public double GetParmDouble(int index)
        throws NullPointerException, SQLException
    {
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDouble No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            return ((CallableStatement)m_Statement).getDouble(index);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDouble SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }
    }

    public String GetParmString(int index)
        throws NullPointerException, SQLException
    {
        m_Error = null;
        String string = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmString No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            string = ((CallableStatement)m_Statement).getString(index);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmString SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }

        // A SQL NULL string is returned as an empty string. Use WasNull to tell NULL apart from a
        // genuinely empty value.
        if(string == null)
        {
            string = new String("");
        }

        return string;
    }

    public String GetParmDecimal(int index, int sqltype)
        throws NullPointerException, SQLException
    {
        m_Error = null;
        BigDecimal BD = null;
        String string = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDecimal No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            // This uses the deprecated getBigDecimal(index, scale) overload, so sqltype is passed
            // through as the scale.
            BD = ((CallableStatement)m_Statement).getBigDecimal(index, sqltype);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetParmDecimal SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }

        // A NULL decimal becomes "". Otherwise BigDecimal.toString is used, which can produce
        // exponent notation for some scales.
        if (BD != null)
        {
            string = BD.toString();
        }
        else
        {
            string = new String("");
        }

        return string;
    }

    public short GetYear(int index, int sqltype)
        throws NullPointerException, SQLException
    {
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetYear No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            switch(sqltype)
            {
                case java.sql.Types.DATE :
                Date date =  ((CallableStatement)m_Statement).getDate(index);
                if (date == null)
                {
                    // A SQL NULL value yields 0 rather than an exception. Callers tell this apart
                    // from a real 0 by calling WasNull right after.
                    return 0;
                }
                // m_Calendar is reused across calls and is not synchronized, so concurrent getters
                // on one command would overwrite each other's time.
                m_Calendar.setTime(date);
                break;
                case java.sql.Types.TIME :
                Time time =  ((CallableStatement)m_Statement).getTime(index);
                if (time == null)
                {
                    return 0;
                }
                m_Calendar.setTime(time);
                break;
                case java.sql.Types.TIMESTAMP :
                Timestamp tstamp =  ((CallableStatement)m_Statement).getTimestamp(index);
                if (tstamp == null)
                {
                    return 0;
                }
                m_Calendar.setTime(tstamp);
                break;
                default :
                PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetYear Not a time column");
                m_Error = new PbjdbcError(2, "Not a time column.");
                // Any sqltype other than DATE, TIME or TIMESTAMP is rejected. The catch below then
                // replaces this m_Error with one built from the SQLException.
                throw new SQLException("Not a time column.");
            }

            // The year comes from the shared m_Calendar, which uses the default time zone. The
            // (short) cast holds any four-digit year.
            return (short)m_Calendar.get(Calendar.YEAR);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetYear SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }
    }

    public byte GetMonth(int index, int sqltype)
        throws NullPointerException, SQLException
    {
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMonth No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            switch(sqltype)
            {
                case java.sql.Types.DATE :
                Date date =  ((CallableStatement)m_Statement).getDate(index);
                if (date == null)
                {
                    return 0;
                }
                m_Calendar.setTime(date);
                break;
                case java.sql.Types.TIME :
                Time time =  ((CallableStatement)m_Statement).getTime(index);
                if (time == null)
                {
                    return 0;
                }
                m_Calendar.setTime(time);
                break;
                case java.sql.Types.TIMESTAMP :
                Timestamp tstamp =  ((CallableStatement)m_Statement).getTimestamp(index);
                if (tstamp == null)
                {
                    return 0;
                }
                m_Calendar.setTime(tstamp);
                break;
                default :
                PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMonth Not a time column");
                m_Error = new PbjdbcError(2, "Not a time column.");
                throw new SQLException("Not a time column.");
            }

            // Calendar.MONTH is zero-based, so January comes back as 0 and December as 11. This
            // matches the zero-based month that SetDate and SetTimestamp take.
            return (byte)m_Calendar.get(Calendar.MONTH);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMonth SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }
    }

    public byte GetDay(int index, int sqltype)
        throws NullPointerException, SQLException
    {
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetDay No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            switch(sqltype)
            {
                case java.sql.Types.DATE :
                Date date =  ((CallableStatement)m_Statement).getDate(index);
                if (date == null)
                {
                    return 0;
                }
                m_Calendar.setTime(date);
                break;
                case java.sql.Types.TIME :
                Time time =  ((CallableStatement)m_Statement).getTime(index);
                if (time == null)
                {
                    return 0;
                }
                m_Calendar.setTime(time);
                break;
                case java.sql.Types.TIMESTAMP :
                Timestamp tstamp =  ((CallableStatement)m_Statement).getTimestamp(index);
                if (tstamp == null)
                {
                    return 0;
                }
                m_Calendar.setTime(tstamp);
                break;
                default :
                PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetDay Not a time column");
                m_Error = new PbjdbcError(2, "Not a time column.");
                throw new SQLException("Not a time column.");
            }

            return (byte)m_Calendar.get(Calendar.DAY_OF_MONTH);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetDay SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }
    }

    public byte GetHour(int index, int sqltype)
        throws NullPointerException, SQLException
    {
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetHour No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            switch(sqltype)
            {
                case java.sql.Types.DATE :
                Date date =  ((CallableStatement)m_Statement).getDate(index);
                if (date == null)
                {
                    return 0;
                }
                m_Calendar.setTime(date);
                break;
                case java.sql.Types.TIME :
                Time time =  ((CallableStatement)m_Statement).getTime(index);
                if (time == null)
                {
                    return 0;
                }
                m_Calendar.setTime(time);
                break;
                case java.sql.Types.TIMESTAMP :
                Timestamp tstamp =  ((CallableStatement)m_Statement).getTimestamp(index);
                if (tstamp == null)
                {
                    return 0;
                }
                m_Calendar.setTime(tstamp);
                break;
                default :
                PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetHour Not a time column");
                m_Error = new PbjdbcError(2, "Not a time column.");
                throw new SQLException("Not a time column.");
            }

            return (byte)m_Calendar.get(Calendar.HOUR_OF_DAY);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetHour SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }
    }

    public byte GetMinute(int index, int sqltype)
        throws NullPointerException, SQLException
    {
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMinute No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            switch(sqltype)
            {
                case java.sql.Types.DATE :
                Date date =  ((CallableStatement)m_Statement).getDate(index);
                if (date == null)
                {
                    return 0;
                }
                m_Calendar.setTime(date);
                break;
                case java.sql.Types.TIME :
                Time time =  ((CallableStatement)m_Statement).getTime(index);
                if (time == null)
                {
                    return 0;
                }
                m_Calendar.setTime(time);
                break;
                case java.sql.Types.TIMESTAMP :
                Timestamp tstamp =  ((CallableStatement)m_Statement).getTimestamp(index);
                if (tstamp == null)
                {
                    return 0;
                }
                m_Calendar.setTime(tstamp);
                break;
                default :
                PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMinute Not a time column");
                m_Error = new PbjdbcError(2, "Not a time column.");
                throw new SQLException("Not a time column.");
            }

            return (byte)m_Calendar.get(Calendar.MINUTE);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetMinute SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }
    }

    public byte GetSecond(int index, int sqltype)
        throws NullPointerException, SQLException
    {
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            switch(sqltype)
            {
                case java.sql.Types.DATE :
                Date date =  ((CallableStatement)m_Statement).getDate(index);
                if (date == null)
                {
                    return 0;
                }
                m_Calendar.setTime(date);
                break;
                case java.sql.Types.TIME :
                Time time =  ((CallableStatement)m_Statement).getTime(index);
                if (time == null)
                {
                    return 0;
                }
                m_Calendar.setTime(time);
                break;
                case java.sql.Types.TIMESTAMP :
                Timestamp tstamp =  ((CallableStatement)m_Statement).getTimestamp(index);
                if (tstamp == null)
                {
                    return 0;
                }
                m_Calendar.setTime(tstamp);
                break;
                default :
                PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond Not a time column");
                m_Error = new PbjdbcError(2, "Not a time column.");
                throw new SQLException("Not a time column.");
            }

            return (byte)m_Calendar.get(Calendar.SECOND);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetSecond SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }
    }

    public boolean WasNull()
        throws NullPointerException, SQLException
    {
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType != sm_Callable))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::WasNull No Callable Statement");
            m_Error = new PbjdbcError(2, "No Callable Statement.");
            throw new NullPointerException();
        }

        try
        {
            // wasNull reports on the most recent getter call. It must be called directly after the
            // GetParm or Get* call it refers to.
            return ((CallableStatement)m_Statement).wasNull();
        }
        catch(SQLException e)
        {
            // Unlike the other getters, no trace is written here. Only m_Error records the
            // failure.
            m_Error = new PbjdbcError(e);
            throw e;
        }
    }

    public int Execute()
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute Cannot execute an empty statement");
            m_Error = new PbjdbcError(2, "Cannot execute an empty statement.");
            return -1;
        }

        try
        {
            // A true result from execute means the first result is a ResultSet. Otherwise the
            // first result is an update count, and any further results are reached through
            // GetNextRowSet.
            if(((PreparedStatement)m_Statement).execute())
            {
                m_ResultSet = m_Statement.getResultSet();
            }
            else
            {
                // The update count is boxed so that "no count" (null) stays distinct from a count
                // of 0.
                m_UpdateCount = new Integer(m_Statement.getUpdateCount());
            }
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int Execute(String szCommand)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        // The ad-hoc overload only runs on a plain Statement (sm_Empty). Prepared and callable
        // commands keep their bound SQL and must use Execute().
        if((m_Statement == null) ||
           (m_StatementType != sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute Cannot reassign a prepared statement");
            m_Error = new PbjdbcError(2, "Cannot reassign a prepared statement.");
            return -1;
        }

        // The text is recorded before executing, so m_szCommand holds the last attempted SQL even
        // when execute throws.
        m_szCommand = szCommand;

        try
        {
            if(m_Statement.execute(szCommand))
            {
                m_ResultSet = m_Statement.getResultSet();
            }
            else
            {
                m_UpdateCount = new Integer(m_Statement.getUpdateCount());
            }
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        return 0;
    }

    public int ExecuteAsync(int timeout)
    {
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if((m_Statement == null) ||
           (m_StatementType == sm_Empty))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Execute Cannot execute an empty statement");
            m_Error = new PbjdbcError(2, "Cannot execute an empty statement.");
            return -1;
        }

        try
        {
            // The query timeout is set on the shared statement and stays in effect for later
            // synchronous executes too. If setting it fails, no thread is started.
            m_Statement.setQueryTimeout(timeout);
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::ExecuteAsync/setQueryTimeout SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        m_ExecResult = new PbjdbcExecuteThreadResult();
        // The worker thread gets its own result holder. The caller must poll PeekExecuteAsync to
        // move the outcome into this command. Until then, m_ResultSet and m_UpdateCount stay null,
        // as they were cleared above.
        m_ExecThread = new PbjdbcExecuteThread((PreparedStatement)m_Statement, m_ExecResult);
        m_ExecThread.start();

        return 0;
    }

    public int PeekExecuteAsync()
    {
        // This is null unless ExecuteAsync started a run that has not been collected or cancelled.
        if(m_ExecResult == null)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::PeekExecuteAsync Not executing asynchronously");
            m_Error = new PbjdbcError(2, "Not executing asynchronously.");
            return -1;
        }

        // Only a state of 0 leaves the async run pending. Every other state hands its ResultSet,
        // update count or error to this command and clears m_ExecResult and m_ExecThread, so a
        // second peek after completion returns -1 with "Not executing asynchronously".
        int state = m_ExecResult.GetExecState();
        int rc = 0;

        // 0: still executing, 1: has a ResultSet, 2: has an update count, otherwise: failed
        if(state == 0)
        {
            // A return of 1 means "still running, peek again". A return of 0 means the results are
            // now in m_ResultSet or m_UpdateCount for GetRowSet or GetAffectedRows. A return of -1
            // means m_Error holds the failure.
            rc = 1;
        }
        else if(state == 1)
        {
            m_ResultSet = m_ExecResult.GetResultSet();
            m_ExecResult = null;
            m_ExecThread = null;
            rc = 0;
        }
        else if(state == 2)
        {
            m_UpdateCount = m_ExecResult.GetUpdateCount();
            m_ExecResult = null;
            m_ExecThread = null;
            rc = 0;
        }
        else
        {
            m_Error = m_ExecResult.GetError();
            m_ExecResult = null;
            m_ExecThread = null;
            rc = -1;
        }

        return rc;
    }

    public int Cancel()
    {
        // Cancel applies only while an async execute is outstanding. A synchronous execute cannot
        // be cancelled through this method.
        if((m_Statement == null) ||
           (m_ExecThread == null))
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Cancel No Statement or ExecThread");
            m_Error = new PbjdbcError(2, "No Statement or ExecThread.");
            return -1;
        }

        try
        {
            m_Statement.cancel();
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::Cancel SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            return -1;
        }

        // The statement is cancelled before the worker thread is stopped. A failed cancel returns
        // -1 and leaves m_ExecThread and m_ExecResult in place, so a later PeekExecuteAsync can
        // still collect the outcome.
        m_ExecThread.stop();
        m_ExecResult = null;
        m_ExecThread = null;

        return 0;
    }

    public PbjdbcRowSet GetRowSet()
    {
        PbjdbcRowSet rowset = null;

        m_Error = null;

        if(m_ResultSet == null)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetRowSet No ResultSet");
            m_Error = new PbjdbcError(2, "No ResultSet. The command did not produce any ResultSet.");
            return null;
        }

        // The ResultSet is handed over once. After this, m_ResultSet is null, and a repeated call
        // fails with the "No ResultSet" error until another execute or GetNextRowSet fills it.
        rowset = new PbjdbcRowSet(m_ResultSet);
        m_ResultSet = null;

        return rowset;
    }

    public PbjdbcRowSet GetNextRowSet()
        throws NullPointerException, SQLException
    {
        PbjdbcRowSet rowset = null;
        // Earlier results are cleared first, so after a failure or at the end, neither a stale
        // ResultSet nor a stale count remains.
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        if(m_Statement == null)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetNextRowSet No statement");
            m_Error = new PbjdbcError(2, "No statement.");
            throw new NullPointerException();
        }

        boolean getmoreresults;

        try
        {
            // Skip update counts until the next ResultSet or the end of the results.
            int count = 0;

            // The loop stops on the first ResultSet (getMoreResults true) or when getUpdateCount
            // gives -1, which JDBC uses to mean no more results. A failing getUpdateCount is
            // traced and treated as -1, so it ends the loop instead of propagating. When several
            // update counts come in a row, only the last one stays in m_UpdateCount.
            do
            {
                getmoreresults = m_Statement.getMoreResults();

                if(getmoreresults == false)
                {
                    try
                    {
                        count = m_Statement.getUpdateCount();
                    }
                    catch(SQLException e)
                    {
                        PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetNextRowSet SQLException thrown");
                        PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
                        PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
                        PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
                        count = -1;
                    }

                    if(count >= 0)
                    {
                        m_UpdateCount = new Integer(count);
                    }
                }
            } while(getmoreresults == false && count >= 0);

            // Fetch the ResultSet if one was found.
            if(getmoreresults == true)
            {
                m_ResultSet = m_Statement.getResultSet();
            }
        }
        catch(SQLException e)
        {
            PbjdbcTrace.TraceMessage("Java PbjdbcCommand::GetNextRowSet SQLException thrown");
            PbjdbcTrace.TraceMessage("------->SQLState = " + e.getSQLState());
            PbjdbcTrace.TraceMessage("------->ErrorCode = " +e.getErrorCode());
            PbjdbcTrace.TraceMessage("------->Message = " +e.getMessage());
            m_Error = new PbjdbcError(e);
            throw e;
        }

        // A null return with no exception means the statement has no further ResultSets. Any
        // trailing update count remains readable through GetAffectedRows.
        if(getmoreresults == true)
        {
            // Ownership of the ResultSet passes to the row set. Clearing m_ResultSet keeps a
            // second GetRowSet from wrapping the same cursor.
            rowset = new PbjdbcRowSet(m_ResultSet);
            m_ResultSet = null;
        }

        return rowset;
    }

    public int GetAffectedRows()
    {
        m_Error = null;
        if(m_UpdateCount == null)
        {
            // A command with no update count, such as a query or a failed execute, reports 0
            // affected rows.
            return 0;
        }
        else
        {
            return m_UpdateCount.intValue();
        }
    }

    public int GetStatementType()
    {
        return m_StatementType;
    }

    public int Reset()
    {
        int rc = 0;

        // Reset only clears the state of ad-hoc (sm_Empty) commands. It returns -1 for prepared or
        // callable ones and leaves their state untouched.
        if(m_StatementType != sm_Empty)
        {
            return -1;
        }

        m_szCommand = null;
        m_ResultSet = null;
        m_UpdateCount = null;
        m_Error = null;

        return rc;
    }

    public PbjdbcError GetLastError()
    {
        return m_Error;
    }

}
