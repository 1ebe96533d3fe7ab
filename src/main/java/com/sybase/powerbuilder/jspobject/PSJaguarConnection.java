package com.sybase.powerbuilder.jspobject;

import DataWindow.HTMLGenerator90;
import DataWindow.HTMLGenerator90Helper;

import SessionManager.Factory;
import SessionManager.FactoryHelper;
import SessionManager.Manager;
import SessionManager.ManagerHelper;
import SessionManager.Session;

import java.util.Properties;

import org.omg.CORBA.ORB;

public class PSJaguarConnection
{

	// Handled by the Connection object, not the page component object
	private String _strServerName = null;
	private String _strUserId = null;
	private String _strPassword = null;
	private String _strComponentName = null;
	private boolean _bOneTrip;
	
	private void initialize(String sServerName, String sUserId, String sPassword, String sComponentName, boolean bOneTrip)
	{
		_strServerName = sServerName;
		_strUserId = sUserId;
		_strPassword = sPassword;
		_strComponentName = sComponentName;
		_bOneTrip = bOneTrip;
	}
	
	public PSJaguarConnection(String sServerName, String sUserId, String sPassword, String sComponentName, boolean bOneTrip)
	{
		initialize(sServerName, sUserId, sPassword, sComponentName, bOneTrip);
	}	

	public PSJaguarConnection(String sServerName, String sUserId, String sPassword, String sComponentName)
	{
		initialize(sServerName, sUserId, sPassword, sComponentName, false);
	}	

	/**
	 * The three- and two-argument forms default to the HTMLGenerator80 component; createComponent
	 * still looks it up under that name, without remapping it.
	 */
	public PSJaguarConnection(String sServerName, String sUserId, String sPassword)
	{
		initialize(sServerName, sUserId, sPassword, "DataWindow/HTMLGenerator80", false);
	}
	
	public PSJaguarConnection(String sServerName, String sUserId)
	{
		initialize(sServerName, sUserId, "", "DataWindow/HTMLGenerator80", false);
	}
	
	public PSJaguarConnection(String sServerName)
	{
		initialize(sServerName, "jagadmin", "", "DataWindow/HTMLGenerator90", false);
	}

	public PSJaguarConnection()
	{
		 // default for jaguar on local host
		initialize("localhost:9000", "jagadmin", "", "DataWindow/HTMLGenerator90", false); 
	}
	
	
	// one ORB serves every connection and every DataWindow tag
	private static ORB _orb = null;

	static synchronized ORB SharedORB(Properties props)
	{
		if (_orb == null)
			_orb = ORB.init((String[])null, props);
		return _orb;
	}

	/**
	 * Each call opens a session through the one ORB and creates a component instance; CORBA
	 * failures propagate as unchecked exceptions.
	 */
	public HTMLGenerator90 createComponent()
	{
		Properties props = new Properties();
		props.put("org.omg.CORBA.ORBClass","com.sybase.CORBA.ORB");
		ORB orb = SharedORB(props);
	 
		// Default to HTMLGenerator90 if no name specified, or
	    // if our default of HTMLGenerator is specified
		if (_strComponentName == null) _strComponentName = "DataWindow/HTMLGenerator90";
		// Null, empty and the unversioned "DataWindow/HTMLGenerator" names all become
		// "DataWindow/HTMLGenerator90"; the stored name is changed, so getComponentName reflects
		// it afterwards.
		if (_strComponentName.equals("")) _strComponentName = "DataWindow/HTMLGenerator90";
		if (_strComponentName.equals("DataWindow/HTMLGenerator")) _strComponentName = "DataWindow/HTMLGenerator90";
	
		Manager manager =
				ManagerHelper.narrow(orb.string_to_object("iiop://" + _strServerName));
	
		Session session = manager.createSession(
									   _strUserId, _strPassword);
	
		Factory factory = FactoryHelper.narrow(session.lookup(_strComponentName));
	
		return 	HTMLGenerator90Helper.narrow(factory.create()); // the cast from orb object to a component is required
	}
	
	public String getComponentName()
	{
		return _strComponentName;
	}
	
	public String getServerName()
	{
		return _strServerName;
	}	
	
	public String getUserId()
	{
		return _strUserId;
	}
	
	public String getPassword()
	{
		return _strPassword;
	}
	
	public boolean getOneTrip()
	{
		return _bOneTrip;
	}
	
}
