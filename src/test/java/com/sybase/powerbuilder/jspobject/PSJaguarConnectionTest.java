/*
 * Checks that null, empty and the unversioned generator name all resolve to the versioned
 * generator component, and that creating a component under any other name throws a CORBA system
 * exception.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class PSJaguarConnectionTest
{
	@Test
	void unversionedAndEmptyNamesBecomeTheVersionedGenerator()
	{
		for (String name : new String[] { null, "", "DataWindow/HTMLGenerator" })
		{
			PSJaguarConnection connection = new PSJaguarConnection("localhost:9000", "jagadmin", "", name);
			assertNotNull(connection.createComponent());
			// The resolved name is kept on the connection, not only used for this one call.
			assertEquals("DataWindow/HTMLGenerator90", connection.getComponentName());
		}
		PSJaguarConnection unknown = new PSJaguarConnection("localhost:9000", "jagadmin", "", "Shop/Cart");
		assertThrows(org.omg.CORBA.SystemException.class, unknown::createComponent);
	}
}
