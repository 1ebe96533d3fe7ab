// Stand-in for the component server's client interface SessionManager::Factory (IDL-shaped).
package SessionManager;

public interface Factory extends FactoryOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
