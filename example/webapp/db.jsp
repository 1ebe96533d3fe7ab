<%@ page contentType="text/html; charset=UTF-8" import="com.sybase.powerbuilder.jspobject.*,com.sybase.powerbuilder.jdbc.PbjdbcCommand" %>
<%!
	// Plays a generated page that works on a database: connection, command, cursor and errors.
	public static class DbPage extends PSServerPage
	{
		// The page setting naming the database: an in-memory H2 database kept while Jetty runs
		static final String DB_URL = "jdbc:h2:mem:jspobject_example;DB_CLOSE_DELAY=-1";

		public PSTextClass txtCity;
		public PSButtonClass btnAdd;
		public PSButtonClass btnBad;
		public PSStaticTextClass stStatus;
		public PSConnectionClass conn;

		public DbPage(PageContext context, String pageName, boolean doTrace, PSDocumentClass psDocument,
				PSSessionClass psSession, PSServerClass psServer)
		{
			super(context, pageName, doTrace, psDocument, psSession, psServer);
		}

		public void __CreateObjectModel()
		{
			txtCity = new PSTextClass(this, "txtCity", "");
			btnAdd = new PSButtonClass(this, "btnAdd", "Add")
			{
				public void ServerAction()
				{
					// The submitted value goes in as a bound parameter of the connection's own session
					PbjdbcCommand insert = conn._PbjdbcSession.CreateCommand("insert into city (name) values (?)", 1);
					if (insert.SetString(1, txtCity.value) != 0 || insert.Execute() != 0)
						ReportError("btnAdd", "Insert", insert.GetLastError().GetSQLError());
					else
						stStatus.value = "Added " + txtCity.value;
				}
			};
			btnBad = new PSButtonClass(this, "btnBad", "Bad statement")
			{
				public void ServerAction()
				{
					PSCommandClass command = conn.CreateCommand("insert into no_such_table values (1)");
					command.Execute();
					PSErrorClass error = command.GetLastError();
					ReportError("btnBad", "Error " + error.GetCode(), error.GetMessage());
				}
			};
			stStatus = new PSStaticTextClass(this, "stStatus", "");
			_controls = new IControl[] { txtCity, btnAdd, btnBad, stStatus };
		}

		public boolean RequestStart()
		{
			conn = psServer.CreateConnection(getContext(), "org.h2.Driver", DB_URL, null, null);
			if (conn.nResult != 0)
			{
				ReportError("psServer", "CreateConnection", conn.GetError().GetMessage());
				return true;
			}
			conn.CreateCommand("create table if not exists city (id int auto_increment primary key, name varchar(80))").Execute();
			return true;
		}

		public boolean FirstTime()
		{
			// form.jsp links here with the city to add
			if (psDocument.GetParam("city") != null)
				txtCity.value = psDocument.GetParam("city");
			return true;
		}

		// Lists the rows of the table through a cursor
		public void WriteCities()
		{
			PSCursorClass cursor = conn.CreateCursor("select id, name from city order by id");
			if (cursor == null)
			{
				psDocument.Write("Cursor error: " + conn.GetError().GetMessage());
				return;
			}
			psDocument.WriteLn("<P>" + cursor.GetRowCount() + " cities</P>");
			psDocument.WriteLn("<TABLE BORDER=\"1\"><TR><TH>" + cursor.GetColumnName(1) + "</TH><TH>" + cursor.GetColumnName(2) + "</TH></TR>");
			for (boolean bEnd = cursor.MoveFirst(); !bEnd; bEnd = cursor.MoveNext())
			{
				psDocument.WriteLn("<TR><TD>" + cursor.GetColumnInt(1) + "</TD><TD>" + cursor.GetColumnString("NAME") + "</TD></TR>");
			}
			psDocument.WriteLn("</TABLE>");
			cursor.Close();
		}

		public void RequestFinish()
		{
			conn.Close();
		}
	}

	public static class DbPageFactory implements IServerPageFactory
	{
		public PSServerPage newPage(PageContext context, String sFilePath, boolean doTrace, PSDocumentClass document,
				PSSessionClass session, PSServerClass server)
		{
			return new DbPage(context, sFilePath, doTrace, document, session, server);
		}
	}
%>
<%
	PSDocumentClass psDocument = new PSDocumentClass(request, response, out, application);
	PSSessionClass psSession = new PSSessionClass(session);
	PSServerClass psServer = new PSServerClass(psDocument);
	DbPage psPage = (DbPage) PSServerPage.getPage(pageContext, new DbPageFactory(), "db.jsp", true,
		psDocument, psSession, psServer);
	if (psPage.runServerEventModel())
	{
%>
<HTML>
<HEAD><TITLE>db.jsp</TITLE></HEAD>
<BODY onLoad="psPage.OnLoad()">
<% psPage.generateBodyPrologue(out); %>
<P>City <INPUT TYPE="text" NAME="txtCity" VALUE=<%= psPage.txtCity.getValueAttribute() %>>
<INPUT TYPE="button" NAME="btnAdd" VALUE=<%= psPage.btnAdd.getValueAttribute() %> onClick="psPage.ButtonPress('btnAdd')">
<INPUT TYPE="button" NAME="btnBad" VALUE=<%= psPage.btnBad.getValueAttribute() %> onClick="psPage.ButtonPress('btnBad')">
<A HREF="form.jsp">form.jsp</A></P>
<P><SPAN ID="stStatus"><%= psPage.stStatus.getValueAsString() %></SPAN></P>
<% psPage.WriteCities(); %>
<% psPage.generateBodyEpilogue(out); %>
</BODY>
</HTML>
<%
		psPage.endOfPage();
	}
%>
