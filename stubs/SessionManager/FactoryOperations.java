// Stand-in for the component server's client interface SessionManager::Factory (IDL-shaped),
// with only the members the project's code calls.
package SessionManager;

public interface FactoryOperations
{
	org.omg.CORBA.Object create();
}
