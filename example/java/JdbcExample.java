// Plays the native runtime's part for the jdbc library: opens a session, runs each statement given
// on the command line and prints its row set or affected-row count.
// Arguments: <driver class> <JDBC URL> <SQL statement>...
import com.sybase.powerbuilder.jdbc.PbjdbcCommand;
import com.sybase.powerbuilder.jdbc.PbjdbcError;
import com.sybase.powerbuilder.jdbc.PbjdbcRowSet;
import com.sybase.powerbuilder.jdbc.PbjdbcSession;

public class JdbcExample
{
	public static void main(String[] args) throws Exception
	{
		// Only the driver and URL are required. With no statements, the session is opened,
		// committed and ended.
		if (args.length < 2)
		{
			System.out.println("usage: JdbcExample <driver class> <JDBC URL> <SQL statement>...");
			return;
		}
		PbjdbcSession session = new PbjdbcSession();
		if (session.CreateSession(args[0], args[1]) != 0)
		{
			PrintError(session.GetLastError());
			return;
		}
		for (int i = 2; i < args.length; i++)
		{
			System.out.println("> " + args[i]);
			// Execute() below takes no SQL text, which PbjdbcCommand only allows for non-empty
			// statement types. The value 1 equals sm_Prepared.
			PbjdbcCommand command = session.CreateCommand(args[i], 1);
			if (command == null)
			{
				PrintError(session.GetLastError());
				continue;
			}
			if (command.Execute() != 0)
			{
				PrintError(command.GetLastError());
				continue;
			}
			PbjdbcRowSet rowSet = command.GetRowSet();
			if (rowSet == null)
			{
				System.out.println(command.GetAffectedRows() + " row(s) affected");
				continue;
			}
			int columns = rowSet.GetColumnCount();
			StringBuilder line = new StringBuilder();
			// Column indexes start at 1. FetchNext returns 1 while another row is available.
			for (int c = 1; c <= columns; c++)
				line.append(c > 1 ? " | " : "").append(rowSet.GetColumnName(c));
			System.out.println(line);
			while (rowSet.FetchNext() == 1)
			{
				line.setLength(0);
				for (int c = 1; c <= columns; c++)
					line.append(c > 1 ? " | " : "").append(rowSet.GetColumnString(c));
				System.out.println(line);
			}
		}
		// A failed statement is reported and skipped, so this commit covers every statement that
		// succeeded.
		session.Commit();
		session.EndSession();
	}

	// A SQL error carries its text in GetSQLError, any other kind in GetError.
	static void PrintError(PbjdbcError error)
	{
		String text = (error.GetErrorCode() == PbjdbcError.sm_SqlError) ? error.GetSQLError() : error.GetError();
		System.out.println("error " + error.GetErrorCode() + ": " + text);
	}
}
