/*
 * Exercises UserAccessControl: which active OperationalModeSource decides the current
 * UserAccessState, and the events announced on each change. It also covers the rules for NONE and
 * null, the link between the general password and the UI source, and which sources need a login
 * for each mode. Each test works on a host from StandInHost.start and deletes the general password
 * file afterwards.
 */
package com.ur.polyscope.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ur.host.StandInHost;
import com.ur.injection.Builder;
import com.ur.util.event.EventManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UserAccessControlTest {

	private Builder builder;
	private UserAccessControl userAccessControl;

	@Before
	public void startHost() throws Exception {
		builder = StandInHost.start();
		userAccessControl = builder.get(UserAccessControl.class);
	}

	@After
	public void removePassword() {
		new File(System.getProperty("user.home"), ".urpass.file").delete();
	}

	/**
	 * Expected states are compared with assertEquals against getCurrentState, so this relies on
	 * Template equality with the state that is returned.
	 */
	private static UserAccessState state(OperationalModeSource source, OperationalMode mode, SafetyType safetyType) {
		return new UserAccessState.Template(source, mode, safetyType);
	}

	@Test
	public void onlyTheHighestActiveSourceSetsTheModeAndEachChangeIsAnnounced() {
		List<String> changes = new ArrayList<>();
		List<UserAccessState> privilegeStates = new ArrayList<>();
		EventManager eventManager = builder.get(EventManager.class);
		// Each transition is recorded as old source>new source.
		eventManager.addStrongListener(AccessControlStateListener.class, (oldState, newState) -> changes.add(oldState.getOperationalModeSource() + ">" + newState.getOperationalModeSource()));
		eventManager.addStrongListener(PrivilegeChangeListener.class, privilegeStates::add);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			userAccessControl.setActive(OperationalModeSource.UI);
			// Activating UI announces NONE>UI, and changing the mode from the same source still
			// announces UI>UI.
			userAccessControl.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC);
		} finally {
			System.setOut(console);
		}
		assertEquals(state(OperationalModeSource.UI, OperationalMode.AUTOMATIC, SafetyType.NORMAL), userAccessControl.getCurrentState());
		assertTrue(out.toString().contains("Operational mode changed from Manual to Automatic"));

		// SAFETY_IO outranks UI and takes over with STRICT safety while keeping Automatic;
		// activating DASHBOARD_SERVER under it announces nothing.
		userAccessControl.setActive(OperationalModeSource.SAFETY_IO);
		userAccessControl.setActive(OperationalModeSource.DASHBOARD_SERVER);
		assertFalse(userAccessControl.canSetOperationalMode(OperationalModeSource.DASHBOARD_SERVER));
		// The refused source changes neither the state nor fires an event.
		userAccessControl.setOperationalMode(OperationalModeSource.DASHBOARD_SERVER, OperationalMode.MANUAL);
		assertEquals(state(OperationalModeSource.SAFETY_IO, OperationalMode.AUTOMATIC, SafetyType.STRICT), userAccessControl.getCurrentState());
		userAccessControl.setInactive(OperationalModeSource.SAFETY_IO);
		// When SAFETY_IO goes, DASHBOARD_SERVER takes over, keeps Automatic and returns the safety
		// type to NORMAL.
		assertEquals(state(OperationalModeSource.DASHBOARD_SERVER, OperationalMode.AUTOMATIC, SafetyType.NORMAL), userAccessControl.getCurrentState());
		userAccessControl.setInactive(OperationalModeSource.DASHBOARD_SERVER);
		userAccessControl.setInactive(OperationalModeSource.UI);
		// With no source left but NONE, the state falls back to DEFAULT.
		assertEquals(UserAccessState.DEFAULT, userAccessControl.getCurrentState());

		assertEquals(List.of("NONE>UI", "UI>UI", "UI>SAFETY_IO", "SAFETY_IO>DASHBOARD_SERVER", "DASHBOARD_SERVER>UI", "UI>NONE"), changes);
		// Each of the six announced changes also reaches PrivilegeChangeListener, ending with
		// DEFAULT.
		assertEquals(6, privilegeStates.size());
		assertEquals(UserAccessState.DEFAULT, privilegeStates.get(5));
	}

	@Test
	public void noneCanNeitherBeMadeInactiveNorSetTheModeAndNullIsRefused() {
		userAccessControl.setInactive(OperationalModeSource.NONE);
		// NONE stays active after setInactive.
		assertTrue(userAccessControl.isActive(OperationalModeSource.NONE));
		assertFalse(userAccessControl.canSetOperationalMode(OperationalModeSource.NONE));
		// Because NONE cannot set the mode, this call leaves DEFAULT unchanged.
		userAccessControl.setOperationalMode(OperationalModeSource.NONE, OperationalMode.AUTOMATIC);
		assertEquals(UserAccessState.DEFAULT, userAccessControl.getCurrentState());
		try {
			userAccessControl.setActive(null);
			fail();
		} catch (IllegalArgumentException expected) {
			assertEquals("User profile source cannot be null", expected.getMessage());
		}
		// The remote-control flag is set independently of the sources.
		userAccessControl.setRemoteControlStatus(true);
		assertTrue(userAccessControl.isRemoteControlActive());
	}

	@Test
	public void generalPasswordMakesTheUiSourceActive() {
		PasswordManager passwordManager = builder.get(PasswordManager.class);
		passwordManager.setNewPassword(PasswordManager.Lock.GENERAL, "general");
		// Setting the general password activates UI in Manual.
		assertEquals(state(OperationalModeSource.UI, OperationalMode.MANUAL, SafetyType.NORMAL), userAccessControl.getCurrentState());
		userAccessControl.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC);
		// Clearing the password deactivates UI and restores DEFAULT, even after the mode was
		// switched to Automatic.
		passwordManager.clearPassword(PasswordManager.Lock.GENERAL);
		assertFalse(userAccessControl.isActive(OperationalModeSource.UI));
		assertEquals(UserAccessState.DEFAULT, userAccessControl.getCurrentState());
	}

	@Test
	public void loginIsRequiredByModeAndSource() {
		StringBuilder table = new StringBuilder();
		// Each source adds two characters, 'A' or '-' for Automatic and then 'M' or '-' for
		// Manual. The expected ten characters cover five sources in declaration order: the first
		// needs login for both modes, the second and third only for Manual, and the last two for
		// neither.
		for (OperationalModeSource each : OperationalModeSource.values()) {
			table.append(each.requiresLoginFor(OperationalMode.AUTOMATIC) ? 'A' : '-').append(each.requiresLoginFor(OperationalMode.MANUAL) ? 'M' : '-');
		}
		assertEquals("AM-M-M----", table.toString());
		List<String> failures = new ArrayList<>();
		// LoginProvider.NULL calls the failure callback before returning, which is why the list is
		// checked right away.
		LoginProvider.NULL.requestLogin(() -> failures.add("failure"));
		assertEquals(List.of("failure"), failures);
	}
}
