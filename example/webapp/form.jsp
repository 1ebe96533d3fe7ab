<%@ page contentType="text/html; charset=UTF-8" import="com.sybase.powerbuilder.jspobject.*" %>
<%!
	// Plays a generated page: every control kind, a page variable of page and one of session
	// lifetime, a page parameter and the page events.
	public static class FormPage extends PSServerPage
	{
		public PSTextClass txtName;
		public PSPasswordClass txtPassword;
		public PSTextAreaClass txtNotes;
		public PSHiddenClass hidToken;
		public PSFileClass fileUpload;
		public PSCheckBoxClass chkNews;
		public PSRadioGroupClass rbSize;
		public PSDropDownListClass ddlColor;
		public PSButtonClass btnSave;
		public PSButtonClass btnHello;
		public PSImageClass imgTopic;
		public PSLinkClass lnkDb;
		public PSStaticTextClass stResult;
		public PSStringPageVariable varNote;
		public PSIntPageVariable varVisits;
		public PSPageParameterClass parmTopic;
		public String note;
		public int visits;
		public String topic;

		public FormPage(PageContext context, String pageName, boolean doTrace, PSDocumentClass psDocument,
				PSSessionClass psSession, PSServerClass psServer)
		{
			super(context, pageName, doTrace, psDocument, psSession, psServer);
		}

		public void __CreateObjectModel()
		{
			txtName = new PSTextClass(this, "txtName", "");
			txtPassword = new PSPasswordClass(this, "txtPassword", "");
			txtNotes = new PSTextAreaClass(this, "txtNotes", "");
			hidToken = new PSHiddenClass(this, "hidToken", "t1");
			fileUpload = new PSFileClass(this, "fileUpload", "");
			chkNews = new PSCheckBoxClass(this, "chkNews", false);
			rbSize = new PSRadioGroupClass(this, "rbSize", "M");
			ddlColor = new PSDropDownListClass(this, "ddlColor", "red");
			btnSave = new PSButtonClass(this, "btnSave", "Save")
			{
				public void ServerAction()
				{
					stResult.value = "Saved name=" + txtName.value + " password=" + txtPassword.value.length()
						+ " chars notes=" + txtNotes.value + " token=" + hidToken.value + " file=" + fileUpload.value
						+ " news=" + chkNews.value + " size=" + rbSize.value + " color=" + ddlColor.value;
					note = "last saved " + txtName.value;
					psSession.SetValue("lastName", txtName.value);
				}
			};
			btnHello = new PSButtonClass(this, "btnHello", "Hello")
			{
				public void ServerAction()
				{
					Alert("Hello " + txtName.value);
				}
			};
			imgTopic = new PSImageClass(this, "imgTopic", "form.jsp")
			{
				public void ServerAction()
				{
					PSArgClass args = new PSArgClass();
					args.addArg("topic", txtName.value);
					args.addArg("visits", visits);
					Redirect("form.jsp", args);
				}
			};
			lnkDb = new PSLinkClass(this, "lnkDb", "db.jsp");
			lnkDb.addArg("city", PSDynamicValue.DYNAMIC_VALUE_CONTROL, "txtName");
			lnkDb.addArg("topic", PSDynamicValue.DYNAMIC_VALUE_PAGE_PARAM, "topic");
			stResult = new PSStaticTextClass(this, "stResult", "");
			_controls = new IControl[] { txtName, txtPassword, txtNotes, hidToken, fileUpload, chkNews, rbSize,
				ddlColor, btnSave, btnHello, imgTopic, lnkDb, stResult };

			varNote = new PSStringPageVariable(this, "note", LIFETIME.PAGE, PSPageVariableClass.CLIENT_RW, "none", null);
			varVisits = new PSIntPageVariable(this, "visits", LIFETIME.SESSION, PSPageVariableClass.CLIENT_RO, 0, "formVisits");
			_variables = new IPageGeneration[] { varNote, varVisits };
			parmTopic = new PSPageParameterClass(this, "topic", "general");
			_parameters = new IPageGeneration[] { parmTopic };
		}

		public void __InitializeVariables()
		{
			// Event scripts of the controls reach document, session and server through their own fields
			for (int i = 0; i < _controls.length; i++)
				((PageComponent) _controls[i]).initComVariable(psDocument, psSession, psServer);
			note = varNote.initialize(this);
			visits = varVisits.initialize(this);
			topic = parmTopic.initialize(this);
		}

		public void __UpdateVariables()
		{
			varNote.setVarValue(note);
			varVisits.setVarValue(visits);
		}

		public void __UpdateParameters()
		{
			parmTopic.setValue(topic);
		}

		public void __SaveVariables()
		{
			varNote.save();
			varVisits.save();
		}

		public boolean Validate()
		{
			if (txtName.value.length() == 0)
			{
				ReportError("txtName", "Validate", "Name is required");
				return false;
			}
			return true;
		}

		public boolean BeforeGenerate()
		{
			visits++;
			return true;
		}
	}

	public static class FormPageFactory implements IServerPageFactory
	{
		public PSServerPage newPage(PageContext context, String sFilePath, boolean doTrace, PSDocumentClass document,
				PSSessionClass session, PSServerClass server)
		{
			return new FormPage(context, sFilePath, doTrace, document, session, server);
		}
	}
%>
<%
	PSDocumentClass psDocument = new PSDocumentClass(request, response, out, application);
	PSSessionClass psSession = new PSSessionClass(session);
	PSServerClass psServer = new PSServerClass(psDocument);
	FormPage psPage = (FormPage) PSServerPage.getPage(pageContext, new FormPageFactory(), "form.jsp",
		psDocument, psSession, psServer);
	if (psPage.runServerEventModel())
	{
%>
<HTML>
<HEAD><TITLE>form.jsp</TITLE></HEAD>
<BODY onLoad="psPage.OnLoad()">
<% psPage.generateBodyPrologue(out); %>
<P>Topic: <%= psPage.topic %>, visits this session: <%= psPage.visits %>, note: <%= psPage.note %>,
last name saved in the session: <%= psSession.GetValue("lastName") %></P>
<P>Name <INPUT TYPE="text" NAME="txtName" VALUE=<%= psPage.txtName.getValueAttribute() %>>
Password <INPUT TYPE="password" NAME="txtPassword" VALUE=<%= psPage.txtPassword.getValueAttribute() %>></P>
<P>Notes <TEXTAREA NAME="txtNotes"><%= psPage.txtNotes.getValue() %></TEXTAREA>
<INPUT TYPE="hidden" NAME="hidToken" VALUE=<%= psPage.hidToken.getValueAttribute() %>>
File <INPUT TYPE="file" NAME="fileUpload"></P>
<P><INPUT TYPE="checkbox" NAME="chkNews" <%= psPage.chkNews.getCheckedAttribute() %>> News
<INPUT TYPE="radio" NAME="rbSize" VALUE="S" <%= psPage.rbSize.getCheckedAttribute("S") %>> S
<INPUT TYPE="radio" NAME="rbSize" VALUE="M" <%= psPage.rbSize.getCheckedAttribute("M") %>> M
<INPUT TYPE="radio" NAME="rbSize" VALUE="L" <%= psPage.rbSize.getCheckedAttribute("L") %>> L
<SELECT NAME="ddlColor">
<OPTION VALUE="red" <%= psPage.ddlColor.getSelectedAttribute("red") %>>red</OPTION>
<OPTION VALUE="blue" <%= psPage.ddlColor.getSelectedAttribute("blue") %>>blue</OPTION>
</SELECT></P>
<P><INPUT TYPE="button" NAME="btnSave" VALUE=<%= psPage.btnSave.getValueAttribute() %> onClick="psPage.ButtonPress('btnSave')">
<INPUT TYPE="button" NAME="btnHello" VALUE=<%= psPage.btnHello.getValueAttribute() %> onClick="psPage.ButtonPress('btnHello')">
<INPUT TYPE="image" NAME="imgTopic" ALT="Topic" onClick="psPage.ButtonPress('imgTopic'); return false;">
<A NAME="lnkDb" HREF="<%= psPage.lnkDb.GetHREFAttribute() %>">db.jsp</A>
<A HREF="form.jsp?topic=<%= psServer.URLEncode("a & b") %>">topic "a &amp; b"</A></P>
<P><SPAN ID="stResult"><%= psPage.stResult.getValueAsString() %></SPAN></P>
<% psDocument.Write("<P>Served by " + psServer.ObjectModelType() + " " + psServer.ObjectModelVersion() + "</P>"); %>
<% psPage.generateBodyEpilogue(out); %>
</BODY>
</HTML>
<%
		psPage.endOfPage();
	}
%>
