// Stand-in for the component server's DataWindow/HTMLGenerator90 renderer (not had here, and not
// rebuilt): the setting calls store their values in one map and report success; Sort, Filter and
// GroupCalc reorder nothing, Find finds nothing, SaveAs writes no file. The row and item calls work
// on one in-memory row buffer of column values (columns come into being when a call names them,
// "#n" for column n), with the deleted rows kept aside. Generate() writes a small HTML table of
// that buffer with the column links set, a script object named by SetHTMLObjectName (action,
// GetFullContext()) and, unless "datawindow.htmlgen.fourGLWeb=true" was set, a form posting
// <name>_action and <name>_context to the self link. The context carries the current row and the
// buffer; SetAction("", context) restores it. Retrieve reads no database: it keeps its arguments
// and counts the rows.
package DataWindow;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInHTMLGenerator90 extends org.omg.CORBA.LocalObject implements HTMLGenerator90
{
	static final Pattern PROPERTY = Pattern.compile("([^=\\s]+)\\s*=\\s*('[^']*'|\"[^\"]*\"|\\S+)");
	static final String[] DATE_INPUTS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "HH:mm:ss" };

	static class Row
	{
		String m_Status;
		ArrayList<String> m_Values = new ArrayList<String>();
		Row(String status) { m_Status = status; }
	}

	private Map<String, String> m_Settings = new HashMap<String, String>();
	private ArrayList<String> m_Columns = new ArrayList<String>();
	private ArrayList<Row> m_Rows = new ArrayList<Row>();
	private ArrayList<Row> m_Deleted = new ArrayList<Row>();
	private int m_Row = 0;
	private int m_Column = 0;
	private int m_LastError = 0;
	private String m_LastErrorText = "";

	// ---- helpers

	private short Error(String text)
	{
		m_LastError = -1;
		m_LastErrorText = text;
		return -1;
	}

	private String Set(String setting, String value) { m_Settings.put(setting, value); return ""; }
	private String Setting(String setting) { String value = m_Settings.get(setting); return value == null ? "" : value; }

	// the index of a column named or numbered ("#n"); with bAdd it comes into being
	private int Col(String name, boolean bAdd)
	{
		if (name == null || name.length() == 0)
			return -1;
		int index = name.matches("#\\d+") ? Integer.parseInt(name.substring(1)) - 1 : m_Columns.indexOf(name);
		if (index < 0 && bAdd && name.charAt(0) != '#')
		{
			m_Columns.add(name);
			return m_Columns.size() - 1;
		}
		while (bAdd && index >= m_Columns.size())
			m_Columns.add("#" + (m_Columns.size() + 1));
		if (index < 0 || index >= m_Columns.size())
			return Error("Column '" + name + "' not found");
		return index;
	}

	private String ColName(short colNum) { return (colNum > 0 && colNum <= m_Columns.size()) ? m_Columns.get(colNum - 1) : "#" + colNum; }
	private List<Row> Buffer(String bufferName) { return "delete!".equalsIgnoreCase(bufferName) ? m_Deleted : m_Rows; }

	private Row RowAt(List<Row> buffer, int row)
	{
		if (row < 1 || row > buffer.size())
			Error("Row " + row + " is not in the buffer");
		return (row < 1 || row > buffer.size()) ? null : buffer.get(row - 1);
	}

	private String Item(int row, String column, String bufferName)
	{
		Row r = RowAt(Buffer(bufferName), row);
		int c = r == null ? -1 : Col(column, false);
		return (c < 0 || c >= r.m_Values.size()) ? null : r.m_Values.get(c);
	}

	private short Put(int row, String column, String value)
	{
		Row r = RowAt(m_Rows, row);
		int c = r == null ? -1 : Col(column, true);
		if (c < 0)
			return -1;
		while (r.m_Values.size() <= c)
			r.m_Values.add(null);
		r.m_Values.set(c, value);
		r.m_Status = r.m_Status.startsWith("New") ? "NewModified!" : "DataModified!";
		return 1;
	}

	private static double Number(String value) { return value != null && value.matches("[-+]?\\d*\\.?\\d+([eE][-+]?\\d+)?") ? Double.parseDouble(value) : 0; }

	// dates come in as the callers send them (yyyy-MM-dd, yyyy-MM-dd HH:mm:ss, HH:mm:ss) and go out
	// in the pattern the callers parse
	private static String DateItem(String value, String pattern)
	{
		for (int i = 0; value != null && i < DATE_INPUTS.length; i++)
		{
			ParsePosition position = new ParsePosition(0);
			java.util.Date date = new SimpleDateFormat(DATE_INPUTS[i], Locale.US).parse(value, position);
			if (date != null && position.getIndex() == value.length())
				return new SimpleDateFormat(pattern, Locale.US).format(date);
		}
		return value;
	}

	private static String Unquote(String text) { return text.trim().replaceFirst("^(['\"])(.*)\\1$", "$2"); }

	// a link or self-link argument: a quoted string, or a column of the row (the column link tag
	// appends + "" to make it a string)
	private String Eval(String expression, Row r)
	{
		String e = Unquote(expression).replaceFirst("\\s*\\+\\s*\"\"$", "");
		if (e.length() > 1 && e.startsWith("\"") && e.endsWith("\""))
			return e.substring(1, e.length() - 1).replace("\\n", "\n").replace("\\r", "\r").replaceAll("\\\\(.)", "$1");
		int c = r == null ? -1 : m_Columns.indexOf(e);
		return c < 0 ? e : c < r.m_Values.size() ? r.m_Values.get(c) : null;
	}

	private static String Html(String text) { return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
	private static void Hidden(StringBuilder html, String name, String value) { html.append("<INPUT TYPE=\"hidden\" NAME=\"").append(Html(name)).append("\" VALUE=\"").append(Html(value)).append("\">\n"); }

	private static String Join(List<String> values)
	{
		StringBuilder s = new StringBuilder();
		for (String value : values)
			s.append(s.length() > 0 ? "&" : "").append(value == null ? "~" : URLEncoder.encode(value, StandardCharsets.UTF_8));
		return s.toString();
	}

	private static ArrayList<String> Split(String text)
	{
		ArrayList<String> values = new ArrayList<String>();
		for (String value : text.isEmpty() ? new String[0] : text.split("&", -1))
			values.add(value.equals("~") ? null : URLDecoder.decode(value, StandardCharsets.UTF_8));
		return values;
	}

	// context: current row | columns | each row as its status then its values
	private String Context()
	{
		StringBuilder s = new StringBuilder().append(m_Row).append('|').append(Join(m_Columns));
		for (Row r : m_Rows)
		{
			ArrayList<String> values = new ArrayList<String>(r.m_Values);
			values.add(0, r.m_Status);
			s.append('|').append(Join(values));
		}
		return s.toString();
	}

	private short Restore(String context)
	{
		try
		{
			String[] parts = context.split("\\|", -1);
			ArrayList<String> columns = Split(parts[1]);
			ArrayList<Row> rows = new ArrayList<Row>();
			for (int i = 2; i < parts.length; i++)
			{
				Row r = new Row(null);
				r.m_Values = Split(parts[i]);
				r.m_Status = r.m_Values.remove(0);
				rows.add(r);
			}
			m_Row = Integer.parseInt(parts[0]);
			m_Columns = columns;
			m_Rows = rows;
			return 1;
		}
		catch (RuntimeException e)
		{
			return Error("Context could not be restored: " + e);
		}
	}

	private String OneTrip(String objectName, String retrievalArgs, String browser, String selfLink, String selfLinkArgs, String action, String context)
	{
		SetHTMLObjectName(objectName);
		SetBrowser(browser);
		SetSelfLink(selfLink, selfLinkArgs);
		if (retrievalArgs == null)
			Retrieve();
		else
			RetrieveEx(retrievalArgs);
		if (action != null)
			SetAction(action, context);
		return Generate();
	}

	// ---- settings: stored, reported as done

	public String Create(String dwSource) { return Set("Create", dwSource); }
	public short SetDWObject(String sourceFileName, String dwName) { Set("SourceFileName", sourceFileName); Set("DWName", dwName); return 1; }
	public int SetDWObjectEx(String dwName) { Set("DWName", dwName); return 1; }
	/**
	 * logPass is not kept and no connection is made in this stub, unlike the real generator, which
	 * connects with these values to retrieve and update.
	 */
	public int SetTrans(String dbms, String dbParm, String lock, String logId, String logPass, String database, String serverName) { Set("Trans", String.join("|", dbms, dbParm, lock, logId, database, serverName)); return 1; }
	public String SetHTMLObjectName(String objectName) { return Set("HTMLObjectName", objectName); }
	public String SetSelfLink(String selfLink, String selfLinkArgs) { Set("SelfLink", selfLink); return Set("SelfLinkArgs", selfLinkArgs); }
	public String SetBrowser(String browser) { return Set("Browser", browser); }
	public String SetWeight(boolean bAllowForm, boolean bClientValidation, boolean bClientEvents, boolean bClientScriptable, boolean bClientFormatting) { return Set("Weight", bAllowForm + "|" + bClientValidation + "|" + bClientEvents + "|" + bClientScriptable + "|" + bClientFormatting); }
	/**
	 * Generate ignores this stored size and writes every row, unlike the real generator, which
	 * writes one page of rows at a time.
	 */
	public String SetPageSize(int pageSize) { return Set("PageSize", Integer.toString(pageSize)); }
	public String SetServerSideState(boolean bServerSideState) { return Set("ServerSideState", Boolean.toString(bServerSideState)); }
	public short SetSQLSelect(String sqlSelect) { Set("SQLSelect", sqlSelect); return 1; }
	public short SetServerServiceClasses(String serviceClassNames) { Set("ServerServiceClasses", serviceClassNames); return 1; }
	public String SetColumnLink(String columnName, String colLink, String colLinkArgs, String colLinkTarget) { Set("link." + columnName, colLink); Set("linkargs." + columnName, colLinkArgs); return Set("linktarget." + columnName, colLinkTarget); }
	public short SetFormat(String column, String format) { Set("format." + column, format); return 1; }
	public short SetFormatByColNum(short column, String format) { return SetFormat(ColName(column), format); }
	public String GetFormat(String column) { return Setting("format." + column); }
	public String GetFormatByColNum(short colNum) { return GetFormat(ColName(colNum)); }
	public short SetValidate(String column, String role) { Set("validate." + column, role); return 1; }
	public short SetValidateByColNum(short column, String role) { return SetValidate(ColName(column), role); }
	public String GetValidate(String column) { return Setting("validate." + column); }
	public String GetValidateByColNum(short column) { return GetValidate(ColName(column)); }
	public short SetValue(String column, short index, String value) { Set("value." + column + "." + index, value); return 1; }
	public short SetValueByColNum(short column, short index, String value) { return SetValue(ColName(column), index, value); }
	public String GetValue(String column, short index) { return Setting("value." + column + "." + index); }
	public String GetValueByColNum(short column, short index) { return GetValue(ColName(column), index); }
	public int ClearValues(String column) { m_Settings.keySet().removeIf(k -> k.startsWith("value." + column + ".")); return 1; }
	public int ClearValuesByColNum(short colNum) { return ClearValues(ColName(colNum)); }
	public short SetPosition(String objectName, String band, boolean bringToFront) { Set("band." + objectName, band); return 1; }
	public short SetDetailHeight(int rowStart, int rowEnd, int height) { Set("DetailHeight", rowStart + "-" + rowEnd + ":" + height); return 1; }
	public short SetSort(String format) { Set("Sort", format); return 1; }
	public short SetFilter(String format) { Set("Filter", format); return 1; }
	public short SaveAs(String fileName, String saveAsType, boolean bColumnHeadings) { Set("SaveAs", fileName); return 1; }
	public short Sort() { return 1; }
	public short Filter() { return 1; }
	public short GroupCalc() { return 1; }
	public int FilteredCount() { return 0; }
	public int Find(String expression, int rowStart, int rowEnd) { return 0; }
	public int FindGroupChange(int row, short level) { return 0; }

	// each name=value pair is stored; Describe hands back the stored value
	public String Modify(String modifyString)
	{
		// A string with no name=value pair changes nothing and still gives "", unlike the real
		// Modify, which returns an error message for bad syntax.
		Matcher m = PROPERTY.matcher(modifyString == null ? "" : modifyString);
		while (m.find())
			Set(m.group(1), Unquote(m.group(2)));
		return "";
	}

	/**
	 * An unknown property gives "" here, unlike the real Describe, which answers "!" for a
	 * property it does not know.
	 */
	public String Describe(String syntax) { return Setting(syntax.trim()); }

	// ---- rows

	public short Retrieve() { m_Settings.remove("RetrievalArgs"); return (short) Fetched(); }
	public short RetrieveEx(String retrievalArgs) { Set("RetrievalArgs", retrievalArgs); return (short) Fetched(); }
	private int Fetched() { m_Row = m_Row == 0 ? Math.min(1, m_Rows.size()) : m_Row; return m_Rows.size(); }
	public int RowCount() { return m_Rows.size(); }
	public int DeletedCount() { return m_Deleted.size(); }
	public int GetRow() { return m_Row; }
	public short GetColumn() { return (short) m_Column; }
	public String GetColumnName() { return m_Column > 0 ? ColName((short) m_Column) : ""; }
	public short SetColumnByColNum(short column) { return SetColumn(ColName(column)); }

	public int InsertRow(int beforeRow)
	{
		if (beforeRow < 0 || beforeRow > m_Rows.size())
			return Error("Row " + beforeRow + " is not in the buffer");
		int row = beforeRow == 0 ? m_Rows.size() + 1 : beforeRow;
		m_Rows.add(row - 1, new Row("New!"));
		Fetched();
		return row;
	}

	public short DeleteRow(int row)
	{
		Row r = RowAt(m_Rows, row == 0 ? m_Row : row);
		if (r == null)
			return -1;
		m_Rows.remove(r);
		m_Deleted.add(r);
		m_Row = Math.min(m_Row, m_Rows.size());
		return 1;
	}

	public int ModifiedCount() { return (int) m_Rows.stream().filter(r -> r.m_Status.matches("(New|Data)Modified!")).count(); }

	public short Reset() { m_Rows.clear(); m_Deleted.clear(); m_Row = 0; return 1; }

	public short ResetUpdate()
	{
		for (Row r : m_Rows)
			r.m_Status = "NotModified!";
		m_Deleted.clear();
		return 1;
	}

	/**
	 * bAccept is ignored and no row goes to a database, unlike the real UpdateEx, which writes the
	 * changes through the transaction.
	 */
	public short UpdateEx(boolean bAccept, boolean bReset) { return bReset ? ResetUpdate() : 1; }
	public short ReselectRow(int row) { return (short) (RowAt(m_Rows, row) == null ? -1 : 1); }

	public short RowsDiscard(int rowStart, int rowEnd, String bufferName)
	{
		List<Row> buffer = Buffer(bufferName);
		if (rowStart < 1 || rowEnd < rowStart || rowEnd > buffer.size())
			return Error("Rows " + rowStart + " to " + rowEnd + " are not in the buffer");
		buffer.subList(rowStart - 1, rowEnd).clear();
		m_Row = Math.min(m_Row, m_Rows.size());
		return 1;
	}

	public short SetRow(int row)
	{
		if (RowAt(m_Rows, row) == null)
			return -1;
		m_Row = row;
		return 1;
	}

	public short SetColumn(String column)
	{
		int c = Col(column, false);
		if (c < 0)
			return -1;
		m_Column = c + 1;
		return 1;
	}

	public int ImportString(String importString) { return ImportStringEx("Text!", importString, 1, 0, 1, 0, 1); }

	// tab-separated fields, one row a line, into the columns from dwStartColumn on; an end row or
	// end column of 0 or less means the last
	public int ImportStringEx(String saveAsType, String importString, int startRow, int endRow, int startColumn, int endColumn, int dwStartColumn)
	{
		String[] lines = importString.split("\r?\n");
		int first = Math.max(startColumn, 1), count = 0;
		for (int line = Math.max(startRow, 1); line <= lines.length && (endRow <= 0 || line <= endRow); line++, count++)
		{
			String[] fields = lines[line - 1].split("\t", -1);
			m_Rows.add(new Row("New!"));
			for (int field = first; field <= fields.length && (endColumn <= 0 || field <= endColumn); field++)
				Put(m_Rows.size(), "#" + (Math.max(dwStartColumn, 1) + field - first), fields[field - 1]);
		}
		Fetched();
		return count;
	}

	// ---- items: the formatted, unformatted and Ex forms share one path

	public short SetItemString(int row, String column, String value) { return Put(row, column, value); }
	public short SetItemStringByColNum(int row, short colNum, String value) { return Put(row, ColName(colNum), value); }
	public short SetItemNumber(int row, String column, double value) { return Put(row, column, value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value)); }
	public short SetItemNumberByColNum(int row, short colNum, double value) { return SetItemNumber(row, ColName(colNum), value); }
	public short SetItemDate(int row, String column, String value) { return Put(row, column, value); }
	public short SetItemDateByColNum(int row, short colNum, String value) { return Put(row, ColName(colNum), value); }
	public short SetItemDateTime(int row, String column, String value) { return Put(row, column, value); }
	public short SetItemDateTimeByColNum(int row, short colNum, String value) { return Put(row, ColName(colNum), value); }
	public short SetItemTime(int row, String column, String value) { return Put(row, column, value); }
	public short SetItemTimeByColNum(int row, short colNum, String value) { return Put(row, ColName(colNum), value); }
	public String GetItemString(int row, String column) { return Item(row, column, null); }
	public String GetItemStringByColNum(int row, short colNum) { return Item(row, ColName(colNum), null); }
	/**
	 * bOriginalValue is ignored here, so the current value comes back even where the real
	 * generator would return the value as first retrieved.
	 */
	public String GetItemStringEx(int row, String column, String bufferName, boolean bOriginalValue) { return Item(row, column, bufferName); }
	public String GetItemStringByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue) { return Item(row, ColName(colNum), bufferName); }
	public String GetItemUnformattedString(int row, String column) { return Item(row, column, null); }
	public String GetItemUnformattedStringByColNum(int row, short colNum) { return Item(row, ColName(colNum), null); }
	public String GetItemUnformattedStringEx(int row, String column, String bufferName, boolean bOriginalValue) { return Item(row, column, bufferName); }
	public String GetItemUnformattedStringByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue) { return Item(row, ColName(colNum), bufferName); }
	/**
	 * No display format set by SetFormat is applied here, unlike the real formatted getters, which
	 * return the value as displayed.
	 */
	public String GetItemFormattedString(int row, String column) { return Item(row, column, null); }
	public String GetItemFormattedStringByColNum(int row, short colNum) { return Item(row, ColName(colNum), null); }
	public String GetItemFormattedStringEx(int row, String column, String bufferName, boolean bOriginalValue) { return Item(row, column, bufferName); }
	public String GetItemFormattedStringByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue) { return Item(row, ColName(colNum), bufferName); }
	public double GetItemNumber(int row, String column) { return Number(Item(row, column, null)); }
	public double GetItemNumberByColNum(int row, short colNum) { return Number(Item(row, ColName(colNum), null)); }
	public double GetItemNumberEx(int row, String column, String bufferName, boolean bOriginalValue) { return Number(Item(row, column, bufferName)); }
	public double GetItemNumberByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue) { return Number(Item(row, ColName(colNum), bufferName)); }
	public String GetItemDate(int row, String column) { return DateItem(Item(row, column, null), "MMMM dd, yyyy"); }
	public String GetItemDateByColNum(int row, short colNum) { return GetItemDate(row, ColName(colNum)); }
	public String GetItemDateEx(int row, String column, String bufferName, boolean bOriginalValue) { return DateItem(Item(row, column, bufferName), "MMMM dd, yyyy"); }
	public String GetItemDateByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue) { return GetItemDateEx(row, ColName(colNum), bufferName, bOriginalValue); }
	public String GetItemDateTime(int row, String column) { return DateItem(Item(row, column, null), "MMMM dd, yyyy HH:mm:ss"); }
	public String GetItemDateTimeByColNum(int row, short colNum) { return GetItemDateTime(row, ColName(colNum)); }
	public String GetItemDateTimeEx(int row, String column, String bufferName, boolean bOriginalValue) { return DateItem(Item(row, column, bufferName), "MMMM dd, yyyy HH:mm:ss"); }
	public String GetItemDateTimeByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue) { return GetItemDateTimeEx(row, ColName(colNum), bufferName, bOriginalValue); }
	public String GetItemTime(int row, String column) { return DateItem(Item(row, column, null), "HH:mm:ss"); }
	public String GetItemTimeByColNum(int row, short colNum) { return GetItemTime(row, ColName(colNum)); }
	public String GetItemTimeEx(int row, String column, String bufferName, boolean bOriginalValue) { return DateItem(Item(row, column, bufferName), "HH:mm:ss"); }
	public String GetItemTimeByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue) { return GetItemTimeEx(row, ColName(colNum), bufferName, bOriginalValue); }

	// the status is kept per row (New!, NewModified!, DataModified!, NotModified!), whatever the column
	public String GetItemStatus(int row, String column, String bufferName) { Row r = RowAt(Buffer(bufferName), row); return r == null ? null : r.m_Status; }
	public String GetItemStatusByColNum(int row, short column, String bufferName) { return GetItemStatus(row, ColName(column), bufferName); }

	public short SetItemStatus(int row, String column, String bufferName, String statusName)
	{
		Row r = RowAt(Buffer(bufferName), row);
		if (r == null)
			return -1;
		r.m_Status = statusName;
		return 1;
	}

	public short SetItemStatusByColNum(int row, short column, String bufferName, String statusName) { return SetItemStatus(row, ColName(column), bufferName, statusName); }

	// ---- actions, errors and generation

	// the context (if any) is restored first, then the action runs
	public short SetAction(String action, String context)
	{
		if (context != null && context.length() > 0 && Restore(context) < 0)
			return -1;
		if (action == null || action.length() == 0)
			return 1;
		if (action.equals("Retrieve"))
			return (short) Fetched();
		if (action.equals("Update"))
			return UpdateEx(true, true);
		if (action.equals("InsertRow"))
			return (short) InsertRow(0);
		if (action.equals("DeleteRow"))
			return DeleteRow(0);
		return Error("Action '" + action + "' is not known");
	}

	public int GetLastError() { return m_LastError; }
	public String GetLastErrorString() { return m_LastErrorText; }
	public String OneTrip(String objectName, String browser, String selfLink, String selfLinkArgs, String action, String context) { return OneTrip(objectName, null, browser, selfLink, selfLinkArgs, action, context); }
	public String OneTripEx(String objectName, String retrievalArgs, String browser, String selfLink, String selfLinkArgs, String action, String context) { return OneTrip(objectName, retrievalArgs, browser, selfLink, selfLinkArgs, action, context); }

	public String Generate()
	{
		String name = Setting("HTMLObjectName");
		boolean bOwnForm = name.length() > 0 && !"true".equalsIgnoreCase(Setting("datawindow.htmlgen.fourGLWeb"));
		StringBuilder html = new StringBuilder();
		if (bOwnForm)
		{
			html.append("<FORM NAME=\"").append(name).append("_form\" METHOD=\"POST\" ACTION=\"").append(Html(Setting("SelfLink"))).append("\">\n");
			Hidden(html, name + "_action", "");
			Hidden(html, name + "_context", "");
			for (String arg : Setting("SelfLinkArgs").split("\\|"))
				if (arg.indexOf('=') > 0)
					Hidden(html, arg.substring(0, arg.indexOf('=')).trim(), Eval(arg.substring(arg.indexOf('=') + 1), null));
		}
		html.append("<TABLE BORDER=\"1\">\n<CAPTION>").append(Html(Setting("DWName")));
		if (m_Settings.containsKey("RetrievalArgs"))
			html.append(" (").append(Html(Setting("RetrievalArgs").replace("\n", ", "))).append(")");
		html.append("</CAPTION>\n<TR>");
		for (String column : m_Columns)
			html.append("<TH>").append(Html(column)).append("</TH>");
		html.append("</TR>\n");
		for (Row r : m_Rows)
		{
			html.append("<TR>");
			for (int c = 0; c < m_Columns.size(); c++)
			{
				String column = m_Columns.get(c);
				String value = Html(c < r.m_Values.size() ? r.m_Values.get(c) : null);
				if (m_Settings.get("link." + column) != null)
				{
					StringBuilder href = new StringBuilder(Setting("link." + column));
					for (String arg : Setting("linkargs." + column).split("\\|"))
						if (arg.indexOf('=') > 0)
						{
							String argValue = Eval(arg.substring(arg.indexOf('=') + 1), r);
							href.append(href.indexOf("?") < 0 ? "?" : "&").append(arg.substring(0, arg.indexOf('=')).trim())
								.append("=").append(URLEncoder.encode(argValue == null ? "" : argValue, StandardCharsets.UTF_8));
						}
					String target = Setting("linktarget." + column);
					value = "<A HREF=\"" + Html(href.toString()) + "\"" + (target.length() == 0 ? "" : " TARGET=\"" + Html(target) + "\"") + ">" + value + "</A>";
				}
				html.append("<TD>").append(value).append("</TD>");
			}
			html.append("</TR>\n");
		}
		html.append("</TABLE>\n");
		if (name.length() > 0)
		{
			if (bOwnForm)
				html.append("</FORM>\n");
			html.append("<SCRIPT LANGUAGE=\"JavaScript\">\n");
			html.append("var ").append(name).append(" = new Object();\n");
			html.append(name).append(".action = \"\";\n");
			html.append(name).append(".context = \"").append(Context()).append("\";\n");
			html.append(name).append(".GetFullContext = function () { return this.context; };\n");
			if (bOwnForm)
				html.append(name).append(".Submit = function () { var f = document.forms[\"").append(name).append("_form\"]; f.")
					.append(name).append("_action.value = this.action; f.").append(name).append("_context.value = this.GetFullContext(); f.submit(); };\n");
			html.append("</SCRIPT>\n");
		}
		return html.toString();
	}
}
