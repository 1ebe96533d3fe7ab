// Stand-in for the component server's client helper of DataWindow::HTMLGenerator90: narrow casts an object reference
// to the interface, as the IDL helper does.
package DataWindow;

public abstract class HTMLGenerator90Helper
{
	/**
	 * Unlike an IDL-generated helper, this stub makes no _is_a check and never wraps a remote
	 * reference; any other object throws BAD_PARAM.
	 */
	public static HTMLGenerator90 narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null || obj instanceof HTMLGenerator90)
			return (HTMLGenerator90) obj;
		throw new org.omg.CORBA.BAD_PARAM("Not a DataWindow/HTMLGenerator90");
	}
}
