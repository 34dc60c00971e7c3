package com.ur.polyscope.security;

import static com.ur.polyscope.security.PasswordManager.Lock.GENERAL;
import static com.ur.polyscope.security.PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL;
import static com.ur.polyscope.security.PasswordManager.Lock.HARDCODED;
import static com.ur.polyscope.security.PasswordManager.Lock.SAFETY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.host.StandInHost;
import com.ur.injection.Builder;
import com.ur.polyscope.security.impl.SimplePassword;
import com.ur.time.TimerNotifier;
import com.ur.util.event.EventManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PasswordManagerTest {

	private final File generalFile = new File(System.getProperty("user.home"), ".urpass.file");
	private final File safetyFile = new File(System.getProperty("user.home"), ".ursafetypass.file");
	/**
	 * This list is filled only by the host from startHost; a second StandInHost.start brings its
	 * own EventManager, so the restarted manager's calls never land here.
	 */
	private final List<PasswordManager.Lock> updates = new ArrayList<>();
	private PasswordManager passwordManager;

	@Before
	public void startHost() throws Exception {
		Builder builder = StandInHost.start();
		builder.get(EventManager.class).addStrongListener(PasswordUpdateListener.class, updates::add);
		passwordManager = builder.get(PasswordManager.class);
	}

	@After
	public void removePasswords() {
		generalFile.delete();
		safetyFile.delete();
	}

	@Test
	public void passwordsAreKeptScrambledPerLockAndReadBackByANewStart() throws Exception {
		assertTrue(passwordManager.setNewPassword(GENERAL, "general"));
		assertTrue(passwordManager.setNewPassword(SAFETY, "safety"));
		// The raw file must not contain the plain text, which shows that the stored password is
		// scrambled.
		assertFalse(Files.readString(generalFile.toPath()).contains("general"));
		assertTrue(safetyFile.exists());

		// A second start has to read the files written by the first manager, so these checks prove
		// persistence rather than state held in memory.
		PasswordManager restarted = StandInHost.start().get(PasswordManager.class);
		assertTrue(restarted.verifyPassword(GENERAL, "general"));
		// The set-password-panel lock accepts the general password as well.
		assertTrue(restarted.verifyPassword(GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, "general"));
		assertTrue(restarted.verifyPassword(SAFETY, "safety"));
		assertFalse(restarted.verifyPassword(SAFETY, "general"));
		// An empty entry is rejected while a general password is set.
		assertFalse(restarted.verifyPassword(GENERAL, ""));
		// A successful verify at the line above leaves SAFETY locked, so the default strategy does
		// not unlock on verify.
		assertTrue(restarted.isLocked(SAFETY));

		assertTrue(passwordManager.clearPassword(GENERAL));
		assertFalse(passwordManager.isPasswordDefined(GENERAL));
		assertFalse(generalFile.exists());
		assertTrue(passwordManager.lock(SAFETY));
		// Four events are expected: two sets, the clear and the lock, in call order.
		assertEquals(List.of(GENERAL, SAFETY, GENERAL, SAFETY), updates);
	}

	@Test
	public void fixedPasswordsAndTheExpertFlag() {
		// The panel lock accepts a fixed password that GENERAL refuses.
		assertTrue(passwordManager.verifyPassword(GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, "Automatica2010"));
		assertFalse(passwordManager.verifyPassword(GENERAL, "Automatica2010"));

		// HARDCODED can be neither set nor cleared, and it stays defined and locked; the empty
		// updates list shows that refused calls announce nothing.
		assertFalse(passwordManager.setNewPassword(HARDCODED, "mine"));
		assertFalse(passwordManager.clearPassword(HARDCODED));
		assertTrue(passwordManager.isPasswordDefined(HARDCODED));
		assertTrue(passwordManager.isLocked(HARDCODED));
		assertFalse(passwordManager.verifyPassword(HARDCODED, "mine"));
		assertTrue(updates.isEmpty());

		assertTrue(passwordManager.verifyPassword(HARDCODED, "uroot"));
		assertTrue(passwordManager.expertHardcodedPasswordWasLastEntered());
		// A different accepted hardcoded password resets the expert flag.
		assertTrue(passwordManager.verifyPassword(HARDCODED, "lightbot"));
		assertFalse(passwordManager.expertHardcodedPasswordWasLastEntered());
		passwordManager.verifyPassword(HARDCODED, "uroot");
		passwordManager.verifyPassword(HARDCODED, "wrong");
		// A failed entry after the expert password also resets the flag.
		assertFalse(passwordManager.expertHardcodedPasswordWasLastEntered());
	}

	@Test
	public void timedUnlockLastsUntilTheTimerEndsOrALockOrClear() throws Exception {
		// A 200 ms countdown keeps this test short.
		TimerNotifier timer = new TimerNotifier(200);
		UnlockForSpecificAmountOfTime timed = new UnlockForSpecificAmountOfTime(timer,
				new PasswordStrategy.DefaultPasswordStrategy(new SimplePassword()));
		BlockingQueue<String> events = new LinkedBlockingQueue<>();
		timed.addUnlockPasswordListener(new UnlockPasswordListener() {
			@Override
			public void unlocked() {
				events.add("unlocked");
			}

			@Override
			public void locked() {
				events.add("locked");
			}
		});
		// The strategy is replaced before the password is set, so the timed strategy governs
		// SAFETY for the rest of the test.
		passwordManager.setPasswordStrategy(SAFETY, timed);
		passwordManager.setNewPassword(SAFETY, "safety");
		assertTrue(passwordManager.isLocked(SAFETY));
		assertFalse(passwordManager.verifyPassword(SAFETY, "wrong"));
		assertTrue(passwordManager.verifyPassword(SAFETY, "safety"));
		// poll without waiting succeeds only because the unlocked event is delivered during
		// verifyPassword itself.
		assertEquals("unlocked", events.poll());
		assertFalse(passwordManager.isLocked(SAFETY));
		// The locked event comes from the timer thread after 200 ms; the 2 s wait only bounds a
		// failing run.
		assertEquals("locked", events.poll(2, TimeUnit.SECONDS));
		assertTrue(passwordManager.isLocked(SAFETY));

		passwordManager.verifyPassword(SAFETY, "safety");
		// An explicit lock ends the unlocked period before the timer runs out.
		passwordManager.lock(SAFETY);
		assertTrue(passwordManager.isLocked(SAFETY));
		passwordManager.verifyPassword(SAFETY, "safety");
		passwordManager.clearPassword(SAFETY);
		// Clearing the password while unlocked must also stop the running countdown.
		assertFalse(timer.isRunning());
	}
}
