/*
 * Tests a component variable against a page over a mock session. The variable subclasses the
 * component-object base, supplies fixed credentials and keeps its value in a field. In the first
 * test, a component created by initialize and stored by save is found again by a later variable on
 * the same session, as the same instance with its rows. An unknown component name leaves the value
 * null and adds one PageError to the page.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DataWindow.HTMLGenerator90;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

class PSJaguarObjectClassTest
{
	/**
	 * The four overrides are the hooks the base calls for credentials and for reading and writing
	 * the variable's value.
	 */
	static class ComponentVariable extends PSJaguarObjectClass
	{
		Object value;

		ComponentVariable(IPageHost host, String componentName, int lifetime)
		{
			// "generator" is the variable name the base puts into error locations, as in
			// generator.createComponent below.
			super(host, "generator", "localhost:9000", componentName, lifetime, null);
		}

		protected String evaluateUserId() { return "jagadmin"; }
		protected String evaluatePassword() { return ""; }
		protected void setVarValue(Object value) { this.value = value; }
		protected Object getVarValue() { return value; }
	}

	static PSServerPage page(MockHttpSession session)
	{
		MockServletContext context = new MockServletContext();
		MockHttpServletRequest request = new MockHttpServletRequest(context);
		request.setSession(session);
		return new PSServerPage(new MockPageContext(context, request, new MockHttpServletResponse()), "component.jsp", false);
	}

	@Test
	void sessionLifetimeComponentIsCreatedOnceAndKept()
	{
		MockHttpSession session = new MockHttpSession();
		ComponentVariable first = new ComponentVariable(page(session), "DataWindow/HTMLGenerator90", 2);
		first.initialize();
		HTMLGenerator90 generator = (HTMLGenerator90) first.value;
		assertEquals(1, generator.InsertRow(0));
		// save stores the component in the session, where the next variable's initialize looks
		// first.
		first.save();

		ComponentVariable next = new ComponentVariable(page(session), "DataWindow/HTMLGenerator90", 2);
		next.initialize();
		// The same instance comes back, not a new component, so the inserted row is still there.
		assertSame(generator, next.value);
		assertEquals(1, ((HTMLGenerator90) next.value).RowCount());
	}

	@Test
	void unknownComponentIsReportedToThePage()
	{
		PSServerPage host = page(new MockHttpSession());
		ComponentVariable variable = new ComponentVariable(host, "Shop/Cart", 1);
		variable.initialize();
		assertNull(variable.value);
		// Creation failure is not thrown; it becomes exactly one entry in the page's error list.
		assertEquals(1, host.errors.size());
		PageError error = (PageError) host.errors.get(0);
		assertEquals("generator.createComponent", error.location);
		assertEquals("The component could not be created on the server", error.cause);
		// The message names the component that failed.
		assertTrue(error.message.contains("Shop/Cart"));
	}
}
