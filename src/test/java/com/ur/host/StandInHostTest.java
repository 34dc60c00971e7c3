/*
 * Checks that a general password stored before startup makes the host start with the UI source
 * active and the operational mode set to Automatic. The test writes the scrambled password file
 * itself and then captures standard output while StandInHost.start runs, so it can search for the
 * log line for the mode change. The password file is deleted after each test so that later runs
 * start without a stored general password.
 */
package com.ur.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ur.polyscope.security.OperationalMode;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.SafetyType;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.impl.PasswordScrambler;
import com.ur.polyscope.security.impl.PersistedPassword;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class StandInHostTest {

	/**
	 * This is the home-directory file that the other host tests also delete, so a general password
	 * stored here would otherwise carry over into their starts.
	 */
	private final File passwordFile = new File(System.getProperty("user.home"), ".urpass.file");

	@After
	public void removePassword() {
		passwordFile.delete();
	}

	@Test
	public void startWithStoredGeneralPasswordSwitchesUiToAutomatic() throws Exception {
		new PersistedPassword(passwordFile, new PasswordScrambler()).setPassword("secret");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is swapped before start because the mode change is logged during startup; the
		// finally block restores the console even if start throws.
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		UserAccessControl userAccessControl;
		try {
			userAccessControl = StandInHost.start().get(UserAccessControl.class);
		} finally {
			System.setOut(console);
		}
		// The expected state is NORMAL because no safety source is active at startup.
		assertEquals(new UserAccessState.Template(OperationalModeSource.UI, OperationalMode.AUTOMATIC, SafetyType.NORMAL),
				userAccessControl.getCurrentState());
		assertTrue(out.toString().contains("Operational mode changed from Manual to Automatic"));
	}
}
