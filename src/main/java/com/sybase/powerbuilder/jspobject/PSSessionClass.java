/*
 * Wraps an HttpSession and forwards attribute get, set and remove calls, invalidation and the
 * isNew check to it, with GetValueNames copying the attribute names into a String array.
 */
package com.sybase.powerbuilder.jspobject;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.http.HttpSession;

public class PSSessionClass 
{
	public HttpSession m_session;
	
	public PSSessionClass(HttpSession session)
	{
		m_session = session;
	}
	
	public Object GetValue(String propname)
	{
	    return m_session.getAttribute(propname);
	}
	
	public void SetValue(String propname,Object value)
	{
	    m_session.setAttribute(propname,value);
	}
	
	public void Abandon()
	{
	    m_session.invalidate();
	}

	public boolean IsNew()
	{
	    return m_session.isNew();
	}
	
	public void RemoveValue(String propname)
	{
	    m_session.removeAttribute(propname);
	}

        /**
         * Returns null rather than an empty array when the session has no attributes; each name is
         * cast to String.
         */
        public String[] GetValueNames()
	{
	    String stReturn[] = null;

	    ArrayList alTemp = new ArrayList();
	    Enumeration enName = m_session.getAttributeNames();	
	    
	    while(enName.hasMoreElements())
	    {
		alTemp.add(enName.nextElement());
	    }
	    
	    Object []obTemp = alTemp.toArray();
	    if(obTemp != null && obTemp.length > 0)
	    {
		stReturn = new String[obTemp.length];
		for(int i = 0;i<obTemp.length;i++)
		    stReturn[i] = (String)obTemp[i]; 
	    }
	    else
		return stReturn;

	    return stReturn;
	}
}
