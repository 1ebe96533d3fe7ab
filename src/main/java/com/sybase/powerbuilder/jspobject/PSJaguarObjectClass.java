package com.sybase.powerbuilder.jspobject;

import SessionManager.Factory;
import SessionManager.FactoryHelper;

import java.util.ResourceBundle;

import org.omg.CORBA.SystemException;

abstract public class PSJaguarObjectClass extends PageComponent {
    /**
     * Messages come from the "jspobject90" bundle, loaded once per class load; a missing bundle
     * fails class initialisation.
     */
    static ResourceBundle resource = ResourceBundle.getBundle("jspobject90");
	
	protected String _strServerName = null;
	protected String _strComponentName = null;
	protected String _strSessionVarName = null;
	protected int _lifetime = LIFETIME.PAGE;

	// These abstract functions may be overloaded once for every page object,
	// or only once for the whole server page.
	abstract protected String evaluateUserId();
	abstract protected String evaluatePassword();

	abstract protected void setVarValue(Object value);
	abstract protected Object getVarValue();

	protected Object createObjectFromHomeInterface(org.omg.CORBA.Object homeObject) {
		Factory factory = FactoryHelper.narrow(homeObject);

		return factory.create();
	}

	public PSJaguarObjectClass(IPageHost host, String variableName, String serverName, String componentName, int lifetime, String sessionVarName) {
		super (host, variableName);
		_strServerName = serverName;
		_strComponentName = componentName;
		_lifetime = lifetime;
		// Without an explicit session key, the variable name is used as the key.
		if(sessionVarName == null) {
			_strSessionVarName = variableName;
		}
		else {
			_strSessionVarName = sessionVarName;
		}
	}

	/**
	 * initialize
	 *
	 * Takes the component out of the session when the lifetime is 2,
	 * otherwise creates a new one.
	 */
	public void initialize() {
		Object componentObj = null;

		// Lifetime 2 means the component is kept in the session across requests; any other value
		// creates a new one each time.
		if (_lifetime == LIFETIME.SESSION) {
			_trc.trace(new StringBuffer().append(_variableName).append(".initialize(Jag): Getting component out of session var '").append(_strSessionVarName).append("'").toString());
			componentObj = getSessionValue(_strSessionVarName);
		}

		// Also covers an empty session slot on the first request at lifetime 2.
		if (componentObj == null) {
			componentObj = createComponent();
		}

		// May store null if createComponent failed.
		setVarValue(componentObj);
	}

	/**
	 * Save
	 *
	 */
	public void save() {
		Object componentObj;

		// Only session-lifetime components are written back, so other lifetimes are discarded
		// after the request.
		if (_lifetime == LIFETIME.SESSION) {
			componentObj = getVarValue();
			setSessionValue(_strSessionVarName, componentObj);
		}
	}

	/**
	 * createComponent
	 *
	 * Create a component.
	 * If the Jaguar component cannot be created, the error is reported
	 * to the host and null is returned.
	 */
	public Object createComponent() {
		_trc.trace(new StringBuffer().append(_variableName).append(".createComponent: Creating component '").append(_strComponentName).append("' on server '").append(_strServerName).append("'").toString());

		String userId = evaluateUserId();
		String password = evaluatePassword();
		Object newComponent = null;
	
		try {
		   JaguarServer server = new JaguarServer(_strServerName, userId, password);
		   newComponent = createObjectFromHomeInterface(server.getHomeInterface(_strComponentName));

		} catch (SystemException se) {
			String jagError = se.getMessage();
			_trc.trace(new StringBuffer().append(_variableName).append(".createComponent: Error creating component '").append(jagError).append("'").toString());
			_host.ReportError(new StringBuffer().append(_variableName).append(".createComponent").toString(), resource.getString("Could not create component"), jagError);
		}

		return newComponent;
	}
}
