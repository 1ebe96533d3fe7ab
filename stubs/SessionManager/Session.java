// Stand-in for the component server's client interface SessionManager::Session (IDL-shaped).
package SessionManager;

public interface Session extends SessionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
