// Stand-in for the component server's client interface SessionManager::Manager (IDL-shaped),
// with only the members the project's code calls.
package SessionManager;

public interface ManagerOperations
{
	Session createSession(String userName, String password);
}
