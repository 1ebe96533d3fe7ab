<%@ page import="com.sybase.powerbuilder.jspobject.*, DataWindow.HTMLGenerator90" %>
<%!
	// the component server's address (a page setting; the stand-in server dials nothing)
	static final String SERVER = "localhost:9000";

	// a component variable of session lifetime: created through the server once, then taken
	// out of the session on every request
	public static class GeneratorVariable extends PSJaguarObjectClass
	{
		public HTMLGenerator90 value;

		public GeneratorVariable(IPageHost host)
		{
			super(host, "generator", SERVER, "DataWindow/HTMLGenerator90", 2, null);
		}

		protected String evaluateUserId() { return "jagadmin"; }
		protected String evaluatePassword() { return ""; }
		protected void setVarValue(Object value) { this.value = (HTMLGenerator90) value; }
		protected Object getVarValue() { return value; }
	}

	public static class ComponentPage extends PSServerPage
	{
		public GeneratorVariable generator;

		public ComponentPage(PageContext context, String pageName)
		{
			super(context, pageName, false);
		}

		public void __CreateObjectModel()
		{
			generator = new GeneratorVariable(this);
			_jaguarObjects = new IPageGeneration[] { generator };
		}

		public void __InitializeVariables()
		{
			for (int i = 0; i < _jaguarObjects.length; i++)
				_jaguarObjects[i].initialize();
		}

		public void __SaveVariables()
		{
			for (int i = 0; i < _jaguarObjects.length; i++)
				_jaguarObjects[i].save();
		}
	}
%>
<%
	ComponentPage psPage = (ComponentPage) PSServerPage.getPage(pageContext, new IServerPageFactory()
	{
		public PSServerPage newPage(PageContext context, String sFilePath, boolean firstTime,
			PSDocumentClass document, PSSessionClass session, PSServerClass server)
		{
			return new ComponentPage(context, sFilePath);
		}
	}, "component.jsp", null, null, null);
%>
<HTML>
<HEAD><TITLE>Component object</TITLE></HEAD>
<BODY>
<% if (psPage.runServerEventModel()) { psPage.generateBodyPrologue(out); %>
<H3>A component kept for the session</H3>
<%
	HTMLGenerator90 generator = psPage.generator.value;
	if (generator != null)
	{
		int row = generator.InsertRow(0);
		generator.SetItemString(row, "requested", new java.util.Date().toString());
		out.println("<P>This session's component has served " + generator.RowCount() + " request(s):</P>");
		for (int i = 1; i <= generator.RowCount(); i++)
			out.println(generator.GetItemString(i, "requested") + "<BR>");
	}
	// a component of this request only, created through the server directly
	HTMLGenerator90 fresh = DataWindow.HTMLGenerator90Helper.narrow(new JaguarServer(SERVER, "jagadmin", "").createComponent("DataWindow/HTMLGenerator90"));
	out.println("<P>A component created for this request alone holds " + fresh.RowCount() + " row(s).</P>");
%>
<% psPage.generateBodyEpilogue(out); psPage.endOfPage(); } %>
</BODY>
</HTML>
