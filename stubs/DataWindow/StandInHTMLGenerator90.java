// Stand-in for the component server's DataWindow/HTMLGenerator90 renderer (not had here, and not
// rebuilt): the setting calls store their values; the row and item calls work on an in-memory
// row buffer of column values (columns come into being when a call names them, "#n" for
// column n); Generate() writes a small HTML table of that buffer with the column links set, a
// script object named by SetHTMLObjectName (action, GetFullContext()) and, unless
// "datawindow.htmlgen.fourGLWeb=true" was set, a form posting <name>_action and <name>_context
// to the self link. The context carries the current row and the buffer; SetAction("", context)
// restores it. Retrieve reads no database: it keeps its arguments and counts the rows.
package DataWindow;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInHTMLGenerator90 extends org.omg.CORBA.LocalObject implements HTMLGenerator90
{
	static final String NEW = "New!", NEW_MODIFIED = "NewModified!", DATA_MODIFIED = "DataModified!", NOT_MODIFIED = "NotModified!";
	static final List<String> STATUSES = Arrays.asList(NEW, NEW_MODIFIED, DATA_MODIFIED, NOT_MODIFIED);
	static final Pattern CONDITION = Pattern.compile("\\s*([^<>=\\s]+)\\s*(<>|<=|>=|=|<|>)\\s*(.*?)\\s*");
	static final Pattern PROPERTY = Pattern.compile("([^=\\s]+)\\s*=\\s*('[^']*'|\"[^\"]*\"|\\S+)");
	static final String[] DATE_INPUTS = { "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd", "hh:mm:ss" };

	static class Row implements java.io.Serializable
	{
		ArrayList<String> m_Values = new ArrayList<String>();
		ArrayList<String> m_Original = null;	// values as last retrieved/saved; null for a new row
		String m_Status;
		HashSet<Integer> m_Modified = new HashSet<Integer>();

		Row(String status)
		{
			m_Status = status;
		}

		String Get(int column, boolean bOriginal)
		{
			List<String> values = bOriginal ? m_Original : m_Values;
			return (values == null || column >= values.size()) ? null : values.get(column);
		}

		void Set(int column, String value)
		{
			while (m_Values.size() <= column)
				m_Values.add(null);
			m_Values.set(column, value);
		}
	}

	private ArrayList<String> m_Columns = new ArrayList<String>();
	private ArrayList<Row> m_Primary = new ArrayList<Row>();
	private ArrayList<Row> m_Deleted = new ArrayList<Row>();
	private ArrayList<Row> m_Filtered = new ArrayList<Row>();
	private int m_Row = 0;
	private int m_Column = 0;
	private String[] m_RetrievalArgs = new String[0];
	private String m_Filter = null;
	private String m_Sort = null;
	private String m_ObjectName = "";
	private String m_DWName = "";
	private String m_SelfLink = "";
	private String m_SelfLinkArgs = "";
	private int m_PageSize = 0;
	private Map<String, String> m_Properties = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private Map<String, String[]> m_Links = new HashMap<String, String[]>();
	private Map<String, ArrayList<String>> m_CodeValues = new HashMap<String, ArrayList<String>>();
	private Map<String, Object> m_Settings = new HashMap<String, Object>();
	private int m_LastError = 0;
	private String m_LastErrorText = "";

	// ---- helpers

	private void Error(String text)
	{
		m_LastError = -1;
		m_LastErrorText = text;
	}

	private String Set(String setting, Object... values)
	{
		m_Settings.put(setting, values);
		return "";
	}

	private int Col(String name, boolean bAdd)
	{
		if (name == null || name.length() == 0)
			return -1;
		if (name.matches("#\\d+"))
		{
			int n = Integer.parseInt(name.substring(1));
			while (bAdd && m_Columns.size() < n)
				m_Columns.add("#" + (m_Columns.size() + 1));
			return (n >= 1 && n <= m_Columns.size()) ? n - 1 : -1;
		}
		int index = m_Columns.indexOf(name);
		if (index < 0 && bAdd)
		{
			m_Columns.add(name);
			index = m_Columns.size() - 1;
		}
		return index;
	}

	private String ColName(short colNum)
	{
		if (colNum <= 0)
			return "";
		return colNum <= m_Columns.size() ? m_Columns.get(colNum - 1) : "#" + colNum;
	}

	private List<Row> Buffer(String bufferName)
	{
		String name = bufferName == null ? "primary" : bufferName.toLowerCase().replace("!", "");
		if (name.equals("") || name.equals("primary"))
			return m_Primary;
		if (name.equals("delete"))
			return m_Deleted;
		if (name.equals("filter"))
			return m_Filtered;
		return null;
	}

	private Row RowAt(List<Row> buffer, int row)
	{
		if (buffer == null || row < 1 || row > buffer.size())
		{
			Error("Row " + row + " is not in the buffer");
			return null;
		}
		return buffer.get(row - 1);
	}

	private String Item(int row, String column, String bufferName, boolean bOriginal)
	{
		Row r = RowAt(Buffer(bufferName), row);
		int c = Col(column, false);
		if (r != null && c < 0)
			Error("Column '" + column + "' not found");
		return (r == null || c < 0) ? null : r.Get(c, bOriginal);
	}

	private short Put(int row, String column, String value)
	{
		Row r = RowAt(m_Primary, row);
		if (r == null)
			return -1;
		int c = Col(column, true);
		if (c < 0)
		{
			Error("Column '" + column + "' not found");
			return -1;
		}
		r.Set(c, value);
		r.m_Modified.add(c);
		if (r.m_Status.equals(NEW))
			r.m_Status = NEW_MODIFIED;
		else if (r.m_Status.equals(NOT_MODIFIED))
			r.m_Status = DATA_MODIFIED;
		return 1;
	}

	private double Number(String value)
	{
		try
		{
			return value == null ? 0 : Double.parseDouble(value);
		}
		catch (NumberFormatException e)
		{
			Error("'" + value + "' is not a number");
			return 0;
		}
	}

	private static String Num(double value)
	{
		return (value == Math.rint(value) && Math.abs(value) < 1e15) ? Long.toString((long) value) : Double.toString(value);
	}

	// dates come in as the callers send them (yyyy-MM-dd, yyyy-MM-dd hh:mm:ss, hh:mm:ss) and go out
	// in the pattern the callers parse
	private String DateItem(String value, String pattern)
	{
		if (value == null)
			return null;
		for (String input : DATE_INPUTS)
		{
			SimpleDateFormat format = new SimpleDateFormat(input, java.util.Locale.US);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			java.util.Date date = format.parse(value, position);
			if (date != null && position.getIndex() == value.length())
				return new SimpleDateFormat(pattern, java.util.Locale.US).format(date);
		}
		Error("'" + value + "' is not a date or time");
		return null;
	}

	private String Formatted(String value, String column)
	{
		String format = m_Properties.get(column + ".format");
		if (value == null || format == null || format.length() == 0)
			return value;
		try
		{
			return new DecimalFormat(format).format(Double.parseDouble(value));
		}
		catch (IllegalArgumentException e)
		{
			return value;
		}
	}

	private static int Compare(String a, String b)
	{
		if (a == null || b == null)
			return (a == null ? 0 : 1) - (b == null ? 0 : 1);
		try
		{
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		}
		catch (NumberFormatException e)
		{
			return a.compareTo(b);
		}
	}

	private static String Unquote(String text)
	{
		String s = text.trim();
		if (s.length() > 1 && (s.charAt(0) == '\'' || s.charAt(0) == '"') && s.charAt(s.length() - 1) == s.charAt(0))
			return s.substring(1, s.length() - 1);
		return s;
	}

	// 1 when the row meets "column op value", 0 when not, -1 when the expression is not one
	private int Matches(String expression, Row r)
	{
		Matcher m = CONDITION.matcher(expression);
		int c = m.matches() ? Col(m.group(1), false) : -1;
		if (c < 0)
		{
			Error("Expression '" + expression + "' is not valid");
			return -1;
		}
		int cmp = Compare(r.Get(c, false), Unquote(m.group(3)));
		String op = m.group(2);
		boolean b = op.equals("=") ? cmp == 0 : op.equals("<>") ? cmp != 0 : op.equals("<") ? cmp < 0
			: op.equals(">") ? cmp > 0 : op.equals("<=") ? cmp <= 0 : cmp >= 0;
		return b ? 1 : 0;
	}

	// a link or self-link argument expression: a quoted string, or a column of the row
	// (the column link tag appends + "" to make it a string)
	private String Eval(String expression, Row r)
	{
		String e = Unquote(expression).replaceFirst("\\s*\\+\\s*\"\"$", "");
		if (e.length() > 1 && e.startsWith("\"") && e.endsWith("\""))
			return e.substring(1, e.length() - 1).replaceAll("\\\\n", "\n").replaceAll("\\\\r", "\r").replaceAll("\\\\(.)", "$1");
		int c = r == null ? -1 : Col(e, false);
		return c >= 0 ? r.Get(c, false) : e;
	}

	private static String Html(String text)
	{
		if (text == null)
			return "";
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String Url(String text)
	{
		return text == null ? "~" : URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	private static void Hidden(StringBuilder html, String name, String value)
	{
		html.append("<INPUT TYPE=\"hidden\" NAME=\"").append(Html(name)).append("\" VALUE=\"").append(Html(value)).append("\">\n");
	}

	private static String Join(List<String> values)
	{
		StringBuilder s = new StringBuilder();
		for (String value : values)
			s.append(s.length() > 0 ? "&" : "").append(Url(value));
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
		for (Row r : m_Primary)
		{
			ArrayList<String> values = new ArrayList<String>(r.m_Values);
			values.add(0, r.m_Status);
			s.append('|').append(Join(values));
		}
		return s.toString();
	}

	private boolean Restore(String context)
	{
		try
		{
			String[] parts = context.split("\\|", -1);
			int row = Integer.parseInt(parts[0]);
			ArrayList<String> columns = Split(parts[1]);
			ArrayList<Row> rows = new ArrayList<Row>();
			for (int i = 2; i < parts.length; i++)
			{
				ArrayList<String> values = Split(parts[i]);
				if (!STATUSES.contains(values.get(0)))
					throw new IllegalArgumentException("status " + values.get(0));
				Row r = new Row(values.remove(0));
				r.m_Values = values;
				rows.add(r);
			}
			m_Row = row;
			m_Columns = columns;
			m_Primary = rows;
			return true;
		}
		catch (RuntimeException e)
		{
			Error("Context could not be restored: " + e);
			return false;
		}
	}

	private String Separator(String saveAsType)
	{
		return "CSV!".equalsIgnoreCase(saveAsType) ? "," : "\t";
	}

	private short Fetched()
	{
		if (m_Row == 0 && m_Primary.size() > 0)
			m_Row = 1;
		return (short) m_Primary.size();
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

	// ---- settings

	public String Create(String dwSource)
	{
		if (dwSource == null || dwSource.trim().length() == 0)
			return "DataWindow source is empty";
		m_DWName = "";
		return Set("Create", dwSource);
	}

	public short SetDWObject(String sourceFileName, String dwName)
	{
		m_DWName = dwName;
		Set("SetDWObject", sourceFileName, dwName);
		return 1;
	}

	public int SetDWObjectEx(String dwName)
	{
		m_DWName = dwName;
		Set("SetDWObjectEx", dwName);
		return 1;
	}

	public int SetTrans(String dbms, String dbParm, String lock, String logId, String logPass, String database, String serverName)
	{
		Set("SetTrans", dbms, dbParm, lock, logId, logPass, database, serverName);
		return 1;
	}

	public String SetHTMLObjectName(String objectName)
	{
		m_ObjectName = objectName == null ? "" : objectName;
		return "";
	}

	public String SetSelfLink(String selfLink, String selfLinkArgs)
	{
		m_SelfLink = selfLink;
		m_SelfLinkArgs = selfLinkArgs;
		return "";
	}

	public String SetBrowser(String browser)
	{
		return Set("SetBrowser", browser);
	}

	public String SetWeight(boolean bAllowForm, boolean bClientValidation, boolean bClientEvents, boolean bClientScriptable, boolean bClientFormatting)
	{
		return Set("SetWeight", bAllowForm, bClientValidation, bClientEvents, bClientScriptable, bClientFormatting);
	}

	public String SetPageSize(int pageSize)
	{
		m_PageSize = pageSize;
		return "";
	}

	public String SetServerSideState(boolean bServerSideState)
	{
		return Set("SetServerSideState", bServerSideState);
	}

	public short SetSQLSelect(String sqlSelect)
	{
		Set("SetSQLSelect", sqlSelect);
		return 1;
	}

	public short SetServerServiceClasses(String serviceClassNames)
	{
		Set("SetServerServiceClasses", serviceClassNames);
		return 1;
	}

	public String SetColumnLink(String columnName, String colLink, String colLinkArgs, String colLinkTarget)
	{
		if (Col(columnName, true) < 0)
			return "Column '" + columnName + "' not found";
		m_Links.put(columnName, new String[] { colLink, colLinkArgs, colLinkTarget });
		return "";
	}

	public String Modify(String modifyString)
	{
		Matcher m = PROPERTY.matcher(modifyString == null ? "" : modifyString);
		int count = 0;
		while (m.find())
		{
			m_Properties.put(m.group(1), Unquote(m.group(2)));
			count++;
		}
		return count > 0 ? "" : "Modify syntax not valid: '" + modifyString + "'";
	}

	public String Describe(String syntax)
	{
		StringBuilder s = new StringBuilder();
		for (String name : syntax.trim().split("\\s+"))
		{
			String value = m_Properties.get(name);
			s.append(s.length() > 0 ? "\n" : "").append(value == null ? "!" : value);
		}
		return s.toString();
	}

	public short SetFormat(String column, String format)
	{
		m_Properties.put(column + ".format", format);
		return 1;
	}

	public short SetFormatByColNum(short column, String format)
	{
		return SetFormat(ColName(column), format);
	}

	public String GetFormat(String column)
	{
		String format = m_Properties.get(column + ".format");
		return format == null ? "" : format;
	}

	public String GetFormatByColNum(short colNum)
	{
		return GetFormat(ColName(colNum));
	}

	public short SetValidate(String column, String role)
	{
		m_Properties.put(column + ".validation", role);
		return 1;
	}

	public short SetValidateByColNum(short column, String role)
	{
		return SetValidate(ColName(column), role);
	}

	public String GetValidate(String column)
	{
		String rule = m_Properties.get(column + ".validation");
		return rule == null ? "" : rule;
	}

	public String GetValidateByColNum(short column)
	{
		return GetValidate(ColName(column));
	}

	public short SetValue(String column, short index, String value)
	{
		if (index < 1)
		{
			Error("Code table index " + index + " is not valid");
			return -1;
		}
		ArrayList<String> values = m_CodeValues.computeIfAbsent(column, k -> new ArrayList<String>());
		while (values.size() < index)
			values.add("");
		values.set(index - 1, value);
		return 1;
	}

	public short SetValueByColNum(short column, short index, String value)
	{
		return SetValue(ColName(column), index, value);
	}

	public String GetValue(String column, short index)
	{
		ArrayList<String> values = m_CodeValues.get(column);
		if (values == null || index < 1 || index > values.size())
		{
			Error("No code table value " + index + " for column '" + column + "'");
			return "";
		}
		return values.get(index - 1);
	}

	public String GetValueByColNum(short column, short index)
	{
		return GetValue(ColName(column), index);
	}

	public int ClearValues(String column)
	{
		m_CodeValues.remove(column);
		return 1;
	}

	public int ClearValuesByColNum(short colNum)
	{
		return ClearValues(ColName(colNum));
	}

	public short SetPosition(String objectName, String band, boolean bringToFront)
	{
		m_Properties.put(objectName + ".band", band);
		return 1;
	}

	public short SetDetailHeight(int rowStart, int rowEnd, int height)
	{
		if (rowStart < 1 || rowEnd < rowStart || rowEnd > m_Primary.size())
		{
			Error("Rows " + rowStart + " to " + rowEnd + " are not in the buffer");
			return -1;
		}
		return 1;
	}

	// ---- rows

	public short Retrieve()
	{
		m_RetrievalArgs = new String[0];
		return Fetched();
	}

	public short RetrieveEx(String retrievalArgs)
	{
		m_RetrievalArgs = retrievalArgs.split("\n", -1);
		return Fetched();
	}

	public int RowCount()
	{
		return m_Primary.size();
	}

	public int InsertRow(int beforeRow)
	{
		if (beforeRow < 0 || beforeRow > m_Primary.size())
		{
			Error("Row " + beforeRow + " is not in the buffer");
			return -1;
		}
		int row = beforeRow == 0 ? m_Primary.size() + 1 : beforeRow;
		m_Primary.add(row - 1, new Row(NEW));
		if (m_Row == 0)
			m_Row = 1;
		return row;
	}

	public short DeleteRow(int row)
	{
		Row r = RowAt(m_Primary, row == 0 ? m_Row : row);
		if (r == null)
			return -1;
		m_Primary.remove(r);
		m_Deleted.add(r);
		m_Row = Math.min(m_Row, m_Primary.size());
		return 1;
	}

	public int DeletedCount()
	{
		return m_Deleted.size();
	}

	public int ModifiedCount()
	{
		int count = 0;
		for (List<Row> buffer : Arrays.asList(m_Primary, m_Filtered))
			for (Row r : buffer)
				if (r.m_Status.equals(DATA_MODIFIED) || r.m_Status.equals(NEW_MODIFIED))
					count++;
		return count;
	}

	public short Reset()
	{
		m_Primary.clear();
		m_Deleted.clear();
		m_Filtered.clear();
		m_Row = 0;
		return 1;
	}

	public short ResetUpdate()
	{
		for (List<Row> buffer : Arrays.asList(m_Primary, m_Filtered))
			for (Row r : buffer)
			{
				r.m_Original = new ArrayList<String>(r.m_Values);
				r.m_Status = NOT_MODIFIED;
				r.m_Modified.clear();
			}
		m_Deleted.clear();
		return 1;
	}

	public short UpdateEx(boolean bAccept, boolean bReset)
	{
		if (bReset)
			ResetUpdate();
		return 1;
	}

	public short ReselectRow(int row)
	{
		Row r = RowAt(m_Primary, row);
		if (r != null && r.m_Original == null)
			Error("Row " + row + " was never retrieved or saved");
		if (r == null || r.m_Original == null)
			return -1;
		r.m_Values = new ArrayList<String>(r.m_Original);
		r.m_Status = NOT_MODIFIED;
		r.m_Modified.clear();
		return 1;
	}

	public short RowsDiscard(int rowStart, int rowEnd, String bufferName)
	{
		List<Row> buffer = Buffer(bufferName);
		if (buffer == null || rowStart < 1 || rowEnd < rowStart || rowEnd > buffer.size())
		{
			Error("Rows " + rowStart + " to " + rowEnd + " are not in buffer '" + bufferName + "'");
			return -1;
		}
		buffer.subList(rowStart - 1, rowEnd).clear();
		m_Row = Math.min(m_Row, m_Primary.size());
		return 1;
	}

	public int GetRow()
	{
		return m_Row;
	}

	public short SetRow(int row)
	{
		if (RowAt(m_Primary, row) == null)
			return -1;
		m_Row = row;
		return 1;
	}

	public short GetColumn()
	{
		return (short) m_Column;
	}

	public String GetColumnName()
	{
		return ColName((short) m_Column);
	}

	public short SetColumn(String column)
	{
		int c = Col(column, false);
		if (c < 0)
		{
			Error("Column '" + column + "' not found");
			return -1;
		}
		m_Column = c + 1;
		return 1;
	}

	public short SetColumnByColNum(short column)
	{
		return SetColumn(ColName(column));
	}

	public short SetSort(String format)
	{
		m_Sort = format;
		return 1;
	}

	public short Sort()
	{
		Comparator<Row> order = null;
		for (String key : (m_Sort == null ? "" : m_Sort).split(","))
		{
			String[] parts = key.trim().split("\\s+");
			if (parts[0].length() == 0)
				continue;
			final int c = Col(parts[0], false);
			if (c < 0)
			{
				Error("Sort column '" + parts[0] + "' not found");
				return -1;
			}
			Comparator<Row> next = (a, b) -> Compare(a.Get(c, false), b.Get(c, false));
			if (parts.length > 1 && parts[1].equalsIgnoreCase("D"))
				next = next.reversed();
			order = order == null ? next : order.thenComparing(next);
		}
		if (order != null)
			m_Primary.sort(order);
		return 1;
	}

	public short SetFilter(String format)
	{
		m_Filter = format;
		return 1;
	}

	public short Filter()
	{
		m_Primary.addAll(m_Filtered);
		m_Filtered.clear();
		if (m_Filter != null && m_Filter.trim().length() > 0)
		{
			for (Iterator<Row> it = m_Primary.iterator(); it.hasNext();)
			{
				Row r = it.next();
				int match = Matches(m_Filter, r);
				if (match < 0)
					return -1;
				if (match == 0)
				{
					it.remove();
					m_Filtered.add(r);
				}
			}
		}
		m_Row = Math.min(Math.max(m_Row, 1), m_Primary.size());
		return 1;
	}

	public int FilteredCount()
	{
		return m_Filtered.size();
	}

	public int Find(String expression, int rowStart, int rowEnd)
	{
		int count = m_Primary.size();
		if (count == 0)
			return 0;
		int start = Math.max(1, Math.min(rowStart, count));
		int end = Math.max(1, Math.min(rowEnd, count));
		int step = end < start ? -1 : 1;
		for (int row = start; row != end + step; row += step)
		{
			int match = Matches(expression, m_Primary.get(row - 1));
			if (match != 0)
				return match < 0 ? -1 : row;
		}
		return 0;
	}

	public int FindGroupChange(int row, short level)
	{
		Error("No group level " + level + " is defined");
		return -1;
	}

	public short GroupCalc()
	{
		return 1;
	}

	public int ImportString(String importString)
	{
		return ImportStringEx("Text!", importString, 1, 0, 1, 0, 1);
	}

	// an end row or end column of 0 or less means up to the last one
	public int ImportStringEx(String saveAsType, String importString, int startRow, int endRow, int startColumn, int endColumn, int dwStartColumn)
	{
		if (importString == null)
		{
			Error("Nothing to import");
			return -1;
		}
		String[] lines = importString.split("\r?\n");
		int firstColumn = Math.max(startColumn, 1);
		int count = 0;
		for (int line = Math.max(startRow, 1); line <= lines.length && (endRow <= 0 || line <= endRow); line++)
		{
			String[] fields = lines[line - 1].split(Pattern.quote(Separator(saveAsType)), -1);
			Row r = new Row(NEW_MODIFIED);
			for (int field = firstColumn; field <= fields.length && (endColumn <= 0 || field <= endColumn); field++)
				r.Set(Col("#" + (Math.max(dwStartColumn, 1) + field - firstColumn), true), fields[field - 1]);
			m_Primary.add(r);
			count++;
		}
		Fetched();
		return count;
	}

	public short SaveAs(String fileName, String saveAsType, boolean bColumnHeadings)
	{
		String separator = Separator(saveAsType);
		StringBuilder s = new StringBuilder();
		if (bColumnHeadings)
			s.append(String.join(separator, m_Columns)).append("\r\n");
		for (Row r : m_Primary)
		{
			for (int c = 0; c < m_Columns.size(); c++)
			{
				String value = r.Get(c, false);
				s.append(c > 0 ? separator : "").append(value == null ? "" : value);
			}
			s.append("\r\n");
		}
		try
		{
			Files.write(Paths.get(fileName), s.toString().getBytes(StandardCharsets.UTF_8));
			return 1;
		}
		catch (IOException | RuntimeException e)
		{
			Error("SaveAs '" + fileName + "' failed: " + e);
			return -1;
		}
	}

	// ---- items

	public short SetItemString(int row, String column, String value)
	{
		return Put(row, column, value);
	}

	public short SetItemStringByColNum(int row, short colNum, String value)
	{
		return Put(row, ColName(colNum), value);
	}

	public short SetItemNumber(int row, String column, double value)
	{
		return Put(row, column, Num(value));
	}

	public short SetItemNumberByColNum(int row, short colNum, double value)
	{
		return Put(row, ColName(colNum), Num(value));
	}

	public short SetItemDate(int row, String column, String value)
	{
		return Put(row, column, value);
	}

	public short SetItemDateByColNum(int row, short colNum, String value)
	{
		return Put(row, ColName(colNum), value);
	}

	public short SetItemDateTime(int row, String column, String value)
	{
		return Put(row, column, value);
	}

	public short SetItemDateTimeByColNum(int row, short colNum, String value)
	{
		return Put(row, ColName(colNum), value);
	}

	public short SetItemTime(int row, String column, String value)
	{
		return Put(row, column, value);
	}

	public short SetItemTimeByColNum(int row, short colNum, String value)
	{
		return Put(row, ColName(colNum), value);
	}

	public String GetItemString(int row, String column)
	{
		return Item(row, column, null, false);
	}

	public String GetItemStringByColNum(int row, short colNum)
	{
		return Item(row, ColName(colNum), null, false);
	}

	public String GetItemStringEx(int row, String column, String bufferName, boolean bOriginalValue)
	{
		return Item(row, column, bufferName, bOriginalValue);
	}

	public String GetItemStringByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue)
	{
		return Item(row, ColName(colNum), bufferName, bOriginalValue);
	}

	public String GetItemUnformattedString(int row, String column)
	{
		return Item(row, column, null, false);
	}

	public String GetItemUnformattedStringByColNum(int row, short colNum)
	{
		return Item(row, ColName(colNum), null, false);
	}

	public String GetItemUnformattedStringEx(int row, String column, String bufferName, boolean bOriginalValue)
	{
		return Item(row, column, bufferName, bOriginalValue);
	}

	public String GetItemUnformattedStringByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue)
	{
		return Item(row, ColName(colNum), bufferName, bOriginalValue);
	}

	public String GetItemFormattedString(int row, String column)
	{
		return Formatted(Item(row, column, null, false), column);
	}

	public String GetItemFormattedStringByColNum(int row, short colNum)
	{
		return GetItemFormattedString(row, ColName(colNum));
	}

	public String GetItemFormattedStringEx(int row, String column, String bufferName, boolean bOriginalValue)
	{
		return Formatted(Item(row, column, bufferName, bOriginalValue), column);
	}

	public String GetItemFormattedStringByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue)
	{
		return GetItemFormattedStringEx(row, ColName(colNum), bufferName, bOriginalValue);
	}

	public double GetItemNumber(int row, String column)
	{
		return Number(Item(row, column, null, false));
	}

	public double GetItemNumberByColNum(int row, short colNum)
	{
		return Number(Item(row, ColName(colNum), null, false));
	}

	public double GetItemNumberEx(int row, String column, String bufferName, boolean bOriginalValue)
	{
		return Number(Item(row, column, bufferName, bOriginalValue));
	}

	public double GetItemNumberByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue)
	{
		return Number(Item(row, ColName(colNum), bufferName, bOriginalValue));
	}

	public String GetItemDate(int row, String column)
	{
		return DateItem(Item(row, column, null, false), "MMMM dd, yyyy");
	}

	public String GetItemDateByColNum(int row, short colNum)
	{
		return GetItemDate(row, ColName(colNum));
	}

	public String GetItemDateEx(int row, String column, String bufferName, boolean bOriginalValue)
	{
		return DateItem(Item(row, column, bufferName, bOriginalValue), "MMMM dd, yyyy");
	}

	public String GetItemDateByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue)
	{
		return GetItemDateEx(row, ColName(colNum), bufferName, bOriginalValue);
	}

	public String GetItemDateTime(int row, String column)
	{
		return DateItem(Item(row, column, null, false), "MMMM dd, yyyy hh:mm:ss");
	}

	public String GetItemDateTimeByColNum(int row, short colNum)
	{
		return GetItemDateTime(row, ColName(colNum));
	}

	public String GetItemDateTimeEx(int row, String column, String bufferName, boolean bOriginalValue)
	{
		return DateItem(Item(row, column, bufferName, bOriginalValue), "MMMM dd, yyyy hh:mm:ss");
	}

	public String GetItemDateTimeByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue)
	{
		return GetItemDateTimeEx(row, ColName(colNum), bufferName, bOriginalValue);
	}

	public String GetItemTime(int row, String column)
	{
		return DateItem(Item(row, column, null, false), "hh:mm:ss");
	}

	public String GetItemTimeByColNum(int row, short colNum)
	{
		return GetItemTime(row, ColName(colNum));
	}

	public String GetItemTimeEx(int row, String column, String bufferName, boolean bOriginalValue)
	{
		return DateItem(Item(row, column, bufferName, bOriginalValue), "hh:mm:ss");
	}

	public String GetItemTimeByColNumEx(int row, short colNum, String bufferName, boolean bOriginalValue)
	{
		return GetItemTimeEx(row, ColName(colNum), bufferName, bOriginalValue);
	}

	// an empty column (or column 0) names the row's own status
	public String GetItemStatus(int row, String column, String bufferName)
	{
		Row r = RowAt(Buffer(bufferName), row);
		if (r == null || column == null || column.length() == 0)
			return r == null ? null : r.m_Status;
		int c = Col(column, false);
		if (c < 0)
			Error("Column '" + column + "' not found");
		return c < 0 ? null : r.m_Modified.contains(c) ? DATA_MODIFIED : NOT_MODIFIED;
	}

	public String GetItemStatusByColNum(int row, short column, String bufferName)
	{
		return GetItemStatus(row, ColName(column), bufferName);
	}

	public short SetItemStatus(int row, String column, String bufferName, String statusName)
	{
		Row r = RowAt(Buffer(bufferName), row);
		int c = (column == null || column.length() == 0) ? -1 : Col(column, false);
		if (r == null || !STATUSES.contains(statusName) || (c < 0 && column != null && column.length() > 0))
		{
			Error("Status '" + statusName + "' cannot be set on row " + row + " column '" + column + "'");
			return -1;
		}
		if (c < 0)
			r.m_Status = statusName;
		else if (statusName.equals(DATA_MODIFIED))
			r.m_Modified.add(c);
		else
			r.m_Modified.remove(c);
		return 1;
	}

	public short SetItemStatusByColNum(int row, short column, String bufferName, String statusName)
	{
		return SetItemStatus(row, ColName(column), bufferName, statusName);
	}

	// ---- actions, errors and generation

	// the context (if any) is restored first, then the action runs
	public short SetAction(String action, String context)
	{
		if (context != null && context.length() > 0 && !Restore(context))
			return -1;
		if (action == null || action.length() == 0)
			return 1;
		if (action.equals("Retrieve"))
			return Fetched();
		if (action.equals("Update"))
			return UpdateEx(true, true);
		if (action.equals("InsertRow"))
			return (short) InsertRow(0);
		if (action.equals("DeleteRow"))
			return DeleteRow(0);
		Error("Action '" + action + "' is not known");
		return -1;
	}

	public int GetLastError()
	{
		return m_LastError;
	}

	public String GetLastErrorString()
	{
		return m_LastErrorText;
	}

	public String OneTrip(String objectName, String browser, String selfLink, String selfLinkArgs, String action, String context)
	{
		return OneTrip(objectName, null, browser, selfLink, selfLinkArgs, action, context);
	}

	public String OneTripEx(String objectName, String retrievalArgs, String browser, String selfLink, String selfLinkArgs, String action, String context)
	{
		return OneTrip(objectName, retrievalArgs, browser, selfLink, selfLinkArgs, action, context);
	}

	public String Generate()
	{
		String name = m_ObjectName;
		boolean bOwnForm = name.length() > 0 && !"true".equalsIgnoreCase(m_Properties.get("datawindow.htmlgen.fourGLWeb"));
		StringBuilder html = new StringBuilder();
		if (bOwnForm)
		{
			html.append("<FORM NAME=\"").append(name).append("_form\" METHOD=\"POST\" ACTION=\"").append(Html(m_SelfLink)).append("\">\n");
			Hidden(html, name + "_action", "");
			Hidden(html, name + "_context", "");
			for (String arg : (m_SelfLinkArgs == null ? "" : m_SelfLinkArgs).split("\\|"))
				if (arg.indexOf('=') > 0)
					Hidden(html, arg.substring(0, arg.indexOf('=')).trim(), Eval(arg.substring(arg.indexOf('=') + 1), null));
		}
		html.append("<TABLE BORDER=\"1\">\n<CAPTION>").append(Html(m_DWName));
		if (m_RetrievalArgs.length > 0)
			html.append(" (").append(Html(String.join(", ", m_RetrievalArgs))).append(")");
		html.append("</CAPTION>\n<TR>");
		for (String column : m_Columns)
			html.append("<TH>").append(Html(column)).append("</TH>");
		html.append("</TR>\n");
		int first = (m_PageSize > 0 && m_Row > 0) ? Math.min((m_Row - 1) / m_PageSize * m_PageSize, m_Primary.size()) : 0;
		int last = m_PageSize > 0 ? Math.min(first + m_PageSize, m_Primary.size()) : m_Primary.size();
		for (Row r : m_Primary.subList(first, last))
		{
			html.append("<TR>");
			for (int c = 0; c < m_Columns.size(); c++)
			{
				String value = Html(r.Get(c, false));
				String[] link = m_Links.get(m_Columns.get(c));
				if (link != null)
				{
					StringBuilder href = new StringBuilder(link[0] == null ? "" : link[0]);
					for (String arg : (link[1] == null ? "" : link[1]).split("\\|"))
					{
						String argValue = arg.indexOf('=') > 0 ? Eval(arg.substring(arg.indexOf('=') + 1), r) : null;
						if (arg.indexOf('=') > 0)
							href.append(href.indexOf("?") < 0 ? "?" : "&").append(arg.substring(0, arg.indexOf('=')).trim())
								.append("=").append(Url(argValue == null ? "" : argValue));
					}
					value = "<A HREF=\"" + Html(href.toString()) + "\""
						+ (link[2] == null || link[2].length() == 0 ? "" : " TARGET=\"" + Html(link[2]) + "\"") + ">" + value + "</A>";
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
