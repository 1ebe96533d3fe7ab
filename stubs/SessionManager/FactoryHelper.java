// Stand-in for the component server's client helper of SessionManager::Factory: narrow casts an object reference
// to the interface, as the IDL helper does.
package SessionManager;

public abstract class FactoryHelper
{
	public static Factory narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null || obj instanceof Factory)
			return (Factory) obj;
		// Unlike a standard IDL-generated helper, no remote _is_a check or stub wrapping; only
		// local instances pass.
		throw new org.omg.CORBA.BAD_PARAM("Not a SessionManager/Factory");
	}
}
