// Stand-in for the component server's client interface SessionManager::Manager (IDL-shaped).
package SessionManager;

public interface Manager extends ManagerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
