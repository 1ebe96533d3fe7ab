<%@ taglib uri="urn:jspobject:datawindow" prefix="dw" %>
<%!
	// the component server's address (a page setting; the stand-in server dials nothing)
	static final String SERVER = "localhost:9000";
%>
<HTML>
<HEAD><TITLE>DataWindow tags</TITLE></HEAD>
<BODY>
<H3>DataWindow tag with a column link</H3>
<dw:datawindow jagservername="<%= SERVER %>" dwHtmlObjectName="cities" libName="cities.pbl" dwName="d_city"
	argument="Norway~nSweden" allowForm="true">
	<dw:columnlink sColumnName="city" sColLink="datawindow.jsp" sColLinkArgs="city='city'"/>
</dw:datawindow>
<INPUT TYPE="button" VALUE="Insert row" onClick="cities.action = 'InsertRow'; cities.Submit()">
</BODY>
</HTML>
