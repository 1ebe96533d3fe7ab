/*
 * Checks that the error-message holder fills its message fields from a three-letter language code,
 * given either to the constructor or later to SetLanguage.
 */
package com.sybase.powerbuilder.jspobject;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DWErrorClassTest
{
	@Test
	void languageSwitchesMessages()
	{
		DWErrorClass messages = new DWErrorClass("GER");
		assertEquals("Verbindung wurde nicht gefunden - Standard wird verwendet", messages.strPDError1);
		assertEquals("GER", messages.strLang);

		// Switching after construction overwrites fields already filled in German, as the Italian
		// strPDError2 shows.
		messages.SetLanguage("ITA");
		assertEquals("Impossibile collegarsi all'origine dei dati", messages.strPDError2);

		// An unknown code keeps the current language; the constructor falls back to English
		messages.SetLanguage("XYZ");
		assertEquals("ITA", messages.strLang);
		assertEquals("Impossibile collegarsi all'origine dei dati", messages.strPDError2);
		assertEquals("Connection not found - using default", new DWErrorClass("XYZ").strPDError1);

		messages.SetLanguage("ENG");
		// Going back to ENG restores the English text of every field checked here.
		assertEquals("Unable to Connect to DataSource", messages.strPDError2);
		assertEquals("ERROR: Retrieve Failed = ", messages.strPDError21);
	}
}
