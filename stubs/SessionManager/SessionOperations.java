// Stand-in for the component server's client interface SessionManager::Session (IDL-shaped),
// with only the members the project's code calls.
package SessionManager;

public interface SessionOperations
{
	org.omg.CORBA.Object lookup(String componentName);
}
