// Stand-in for the component server's client ORB, the class the jspobject code names in
// org.omg.CORBA.ORBClass (ORB.init loads it through the thread's context class loader). It is
// openjdk-orb's ORB; string_to_object of an "iiop://host:port" address hands back the in-process
// stand-in component server (SessionManager.StandInManager) and dials nothing.
package com.sybase.CORBA;

public class ORB extends com.sun.corba.se.impl.orb.ORBImpl
{
	public org.omg.CORBA.Object string_to_object(String str)
	{
		if (str != null && str.startsWith("iiop://"))
			return new SessionManager.StandInManager();
		return super.string_to_object(str);
	}
}
