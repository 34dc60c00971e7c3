/*
 * Checks TextResource texts. Texts from the host come from the translations. A TextResourceImpl
 * made with Locale.GERMAN still gives the English texts asserted here, and a null argument makes
 * the lookup fail to the key in exclamation marks.
 */
package com.ur.polyscope.security.internal.impl;

import static org.junit.Assert.assertEquals;

import com.ur.host.StandInHost;
import com.ur.polyscope.security.OperationalMode;
import com.ur.polyscope.security.internal.TextResource;

import java.util.Locale;

import org.junit.Test;

public class TextResourceImplTest {

	@Test
	public void textsComeFromTheTranslations() throws Exception {
		TextResource texts = StandInHost.start().get(TextResource.class);
		assertEquals("Operational mode: Automatic", texts.operationalMode(OperationalMode.AUTOMATIC));
		assertEquals("Automatic", texts.AUTOMATIC());
		assertEquals("Manual", texts.MANUAL());
		assertEquals("Operational mode changed from Automatic to Manual",
				texts.operationalModeChangedLogMessage(OperationalMode.AUTOMATIC, OperationalMode.MANUAL));
	}

	@Test
	public void aFailedLookupGivesTheKeyInExclamationMarks() {
		TextResource texts = new TextResourceImpl(Locale.GERMAN);
		assertEquals("Operational mode: Manual", texts.operationalMode(OperationalMode.MANUAL));
		assertEquals("!operationalMode!", texts.operationalMode(null));
		// The failed key differs from the method name, showing that each text method has its own
		// translation key.
		assertEquals("!Operational_mode_changed_log_message!", texts.operationalModeChangedLogMessage(null, OperationalMode.MANUAL));
	}
}
