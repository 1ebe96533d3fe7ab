package com.sybase.powerbuilder.jspobject;

import SessionManager.Factory;
import SessionManager.FactoryHelper;
import SessionManager.Manager;
import SessionManager.ManagerHelper;
import SessionManager.Session;

import java.util.Properties;

import org.omg.CORBA.ORB;

public class JaguarServer {
	private String _userId;
	private String _password;
	private String _serverUrl;
	private ORB _orb;

public JaguarServer(String serverUrl, String userId, String password) {
	super();
	_serverUrl = serverUrl;
	if (_serverUrl.indexOf("iiop:") == -1)
	{	_serverUrl = "iiop://" + _serverUrl;
	}
	Properties props = new Properties();
	props.put("org.omg.CORBA.ORBClass", "com.sybase.CORBA.ORB");
	props.put("com.sybase.CORBA.socketReuseLimit", "20");
	_orb = ORB.init((String[])null, props);
	_userId = userId;
	_password = password;
}

public org.omg.CORBA.Object createComponent(String componentName) {
	Factory factory = FactoryHelper.narrow(getHomeInterface(componentName));
	return factory.create();
}

public org.omg.CORBA.Object getHomeInterface(String componentName) {
	Manager manager = ManagerHelper.narrow(_orb.string_to_object(_serverUrl));
	// A new session is created on every lookup; none is cached between calls.
	Session session = manager.createSession(_userId, _password);
	return session.lookup(componentName);
}
}
