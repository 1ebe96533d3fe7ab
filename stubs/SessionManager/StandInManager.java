// Stand-in for the component server behind SessionManager::Manager (not had here), in process:
// createSession opens a session for any user; the session's lookup knows the
// "DataWindow/HTMLGenerator..." components, whose factory creates a new stand-in generator
// (DataWindow.StandInHTMLGenerator90); any other name throws a CORBA system exception.
package SessionManager;

public class StandInManager extends org.omg.CORBA.LocalObject implements Manager
{
	public Session createSession(String userName, String password)
	{
		return new StandInSession();
	}

	static class StandInSession extends org.omg.CORBA.LocalObject implements Session
	{
		public org.omg.CORBA.Object lookup(String componentName)
		{
			if (componentName != null && componentName.startsWith("DataWindow/HTMLGenerator"))
				return new StandInFactory();
			throw new org.omg.CORBA.OBJECT_NOT_EXIST("Component '" + componentName + "' not found");
		}
	}

	static class StandInFactory extends org.omg.CORBA.LocalObject implements Factory
	{
		public org.omg.CORBA.Object create()
		{
			return new DataWindow.StandInHTMLGenerator90();
		}
	}
}
