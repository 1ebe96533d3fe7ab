<%@ page import="com.sybase.powerbuilder.jspobject.*" %>
<%!
	// the component server's address (a page setting; the stand-in server dials nothing)
	static final String SERVER = "localhost:9000";

	// a web DataWindow on a server page: retrieved with the country field, a row added by the
	// "add" button (item set and read back), DataWindow actions posted back by the client
	public static class DataWindowPage extends PSServerPage
	{
		public PSTextClass country;
		public PSTextClass city;
		public PSButtonClass add;
		public PSWebDataWindowClass cities;
		public String readBack = "";

		public DataWindowPage(PageContext context, String pageName)
		{
			super(context, pageName, false);
		}

		public void __CreateObjectModel()
		{
			country = new PSTextClass(this, "country", "Norway");
			city = new PSTextClass(this, "city", "Oslo");
			add = new PSButtonClass(this, "add", "Add city")
			{
				public void ServerAction()
				{
					int row = cities.InsertRow(0);
					cities.SetItem(row, "country", country.value);
					cities.SetItem(row, "city", city.value);
					readBack = cities.GetItemString(row, "city");
				}
			};
			cities = new PSWebDataWindowClass(this, "cities", false, new PSJaguarConnection(SERVER),
				new PSDataWindowSourceClass("cities.pbl", "d_city"), null);
			cities.bAutomaticRetrieve = true;
			cities.addArgument(PSDynamicValue.DYNAMIC_VALUE_CONTROL, "country");
			_controls = new IControl[] { country, city, add, cities };
		}

		public void __InitializeVariables()
		{
			cities.initialize(this);
		}
	}
%>
<%
	DataWindowPage psPage = (DataWindowPage) PSServerPage.getPage(pageContext, new IServerPageFactory()
	{
		public PSServerPage newPage(PageContext context, String sFilePath, boolean firstTime,
			PSDocumentClass document, PSSessionClass session, PSServerClass server)
		{
			return new DataWindowPage(context, sFilePath);
		}
	}, "datawindow.jsp", null, null, null);
%>
<HTML>
<HEAD><TITLE>Web DataWindow</TITLE></HEAD>
<BODY onLoad="psPage.OnLoad()">
<% if (psPage.runServerEventModel()) { psPage.generateBodyPrologue(out); %>
<H3>Web DataWindow on a server page</H3>
Country <INPUT NAME="country" VALUE=<%= psPage.country.getValueAttribute() %>>
City <INPUT NAME="city" VALUE=<%= psPage.city.getValueAttribute() %>>
<INPUT TYPE="button" VALUE="Add city" onClick="psPage.ButtonPress('add')">
<INPUT TYPE="button" VALUE="Retrieve" onClick="psPage.cities.action = 'Retrieve'; psPage.Submit()">
<INPUT TYPE="button" VALUE="Delete current row" onClick="psPage.cities.action = 'DeleteRow'; psPage.Submit()">
<P>Item read back: <%= psPage.readBack %></P>
<% psPage.cities.Generate(); %>
<% psPage.generateBodyEpilogue(out); psPage.endOfPage(); %>
<H3>Standalone DataWindow, retrieval argument from the request parameter "country"</H3>
<%
	PSDataWindowClass standalone = new PSDataWindowClass(pageContext, request, "standalone", false,
		new PSJaguarConnection(SERVER), new PSDataWindowSourceClass("cities.pbl", "d_city"), null);
	standalone.Generate("country");
%>
<% } %>
</BODY>
</HTML>
