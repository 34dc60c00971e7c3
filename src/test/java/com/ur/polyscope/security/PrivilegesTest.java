package com.ur.polyscope.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.host.StandInHost;
import com.ur.injection.Builder;
import com.ur.polyscope.security.privilege.CompositePrivilegeRestriction;
import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.security.Privilege;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PrivilegesTest {

	/** A privilege as another bundle hands it in: its own level, properties and restrictions per owner. */
	static class CallerPrivilege<L extends Enum<L>> implements Privilege<L> {
		/**
		 * This is the level the privilege was made with, before any owner's maximum is applied.
		 */
		private final L level;
		private final Map<Class<?>, Object> properties = new HashMap<>();
		/**
		 * The map is keyed by owner, so each owner holds at most one maximum, and a second
		 * addMaximumRestriction from the same owner replaces the first.
		 */
		private final Map<Object, L> restrictions = new HashMap<>();

		CallerPrivilege(L level, Class<?> key, Object value) {
			this.level = level;
			properties.put(key, value);
		}

		@Override
		public L getLevel() {
			// The result is the constant with the lowest ordinal among the base level and every
			// owner's maximum. With a base at ordinal 2 and maximums at ordinals 3 and 1, the loop
			// gives the constant at ordinal 1.
			L result = level;
			for (L each : restrictions.values()) {
				result = each.compareTo(result) < 0 ? each : result;
			}
			return result;
		}

		@Override
		public void addMaximumRestriction(Object owner, L maximalLevel) {
			restrictions.put(owner, maximalLevel);
		}

		@Override
		public void removeRestrictions(Object owner) {
			restrictions.remove(owner);
		}

		@Override
		public <T> T get(Class<T> key) {
			// A key that was never put gives null, because Class.cast passes null through.
			return key.cast(properties.get(key));
		}

		@Override
		public <T> Collection<T> getCollection(Class<T> key) {
			// Collections are never stored, so each call returns a new empty list.
			return new ArrayList<>();
		}
	}

	private Builder builder;
	private Privileges privileges;
	private UserAccessControl userAccessControl;

	@Before
	public void startHost() throws Exception {
		builder = StandInHost.start();
		privileges = builder.get(Privileges.class);
		userAccessControl = builder.get(UserAccessControl.class);
	}

	@After
	public void removePassword() {
		new File(System.getProperty("user.home"), ".urpass.file").delete();
	}

	@Test
	public void oneProxyPerPointAtLastLevelWhoseListenersHearRealChangesUntilDisposed() {
		// Before any setPrivilege, each point reports a default level.
		assertEquals(LockablePrivilegeLevel.ALLOWED, privileges.getPrivilege(LockableRestrictedPoint.RUN_PROGRAM).getLevel());
		assertEquals(FreedriveModeAvailability.ALWAYS, privileges.getPrivilege(FreedriveModeAvailability.POINT).getLevel());
		Privileges.PrivilegeProxy<SpeedSliderMode> proxy = (Privileges.PrivilegeProxy<SpeedSliderMode>) privileges.getPrivilege(SpeedSliderMode.POINT);
		// Repeated lookups of one point give the same proxy instance.
		assertSame(proxy, privileges.getPrivilege(SpeedSliderMode.POINT));
		assertEquals(SpeedSliderMode.UNRESTRICTED, proxy.getLevel());

		List<String> heard = new ArrayList<>();
		Subscription subscription = proxy.addLevelChangeListener((oldLevel, newLevel) -> heard.add(oldLevel + ">" + newLevel));
		privileges.setPrivilege(SpeedSliderMode.POINT, new CallerPrivilege<>(SpeedSliderMode.INCREMENTAL_INCREASE, String.class, "own"));
		// The same level again fires no event, but the proxy now reads properties from the newest
		// privilege.
		privileges.setPrivilege(SpeedSliderMode.POINT, new CallerPrivilege<>(SpeedSliderMode.INCREMENTAL_INCREASE, String.class, "same level"));
		assertEquals("same level", proxy.get(String.class));
		subscription.dispose();
		// After dispose, this change back to UNRESTRICTED must not reach the listener.
		privileges.setPrivilege(SpeedSliderMode.POINT, new CallerPrivilege<>(SpeedSliderMode.UNRESTRICTED, String.class, "after dispose"));
		assertEquals(List.of("UNRESTRICTED>INCREMENTAL_INCREASE"), heard);
		// The proxy keeps following setPrivilege after its listener is disposed.
		assertEquals("after dispose", proxy.get(String.class));
	}

	@Test
	public void privilegesAreRestrictedByAccessState() {
		// Both points are tied to the GENERAL lock; only edit adds NO_RESTRICTION, which is
		// written straight into its properties map below.
		CallerPrivilege<LockablePrivilegeLevel> run = new CallerPrivilege<>(LockablePrivilegeLevel.ALLOWED, PasswordManager.Lock.class, PasswordManager.Lock.GENERAL);
		CallerPrivilege<LockablePrivilegeLevel> edit = new CallerPrivilege<>(LockablePrivilegeLevel.ALLOWED, PasswordManager.Lock.class, PasswordManager.Lock.GENERAL);
		edit.properties.put(PrivilegeRestriction.class, PrivilegeRestriction.NO_RESTRICTION);
		privileges.setPrivilege(LockableRestrictedPoint.RUN_PROGRAM, run);
		privileges.setPrivilege(LockableRestrictedPoint.EDIT_PROGRAM, edit);
		privileges.setPrivilege(SpeedSliderMode.POINT, new CallerPrivilege<>(SpeedSliderMode.UNRESTRICTED, PrivilegeRestriction.class, PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC));
		privileges.setPrivilege(FreedriveModeAvailability.POINT, new CallerPrivilege<>(FreedriveModeAvailability.ALWAYS, PrivilegeRestriction.class, PrivilegeRestriction.RESTRICT_FOR_MANUAL_WHEN_STRICT));

		// Setting the general password makes the UI source active, which lets the next line
		// actually switch the mode.
		builder.get(PasswordManager.class).setNewPassword(PasswordManager.Lock.GENERAL, "secret");
		userAccessControl.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC);
		// In Automatic the GENERAL-locked run point is DENIED, NO_RESTRICTION keeps edit ALLOWED,
		// and RESTRICT_FOR_AUTOMATIC drops the speed slider to INCREMENTAL_INCREASE.
		assertEquals(LockablePrivilegeLevel.DENIED, privileges.getPrivilege(LockableRestrictedPoint.RUN_PROGRAM).getLevel());
		assertEquals(LockablePrivilegeLevel.ALLOWED, privileges.getPrivilege(LockableRestrictedPoint.EDIT_PROGRAM).getLevel());
		assertEquals(SpeedSliderMode.INCREMENTAL_INCREASE, privileges.getPrivilege(SpeedSliderMode.POINT).getLevel());

		userAccessControl.setOperationalMode(OperationalModeSource.UI, OperationalMode.MANUAL);
		assertEquals(LockablePrivilegeLevel.ALLOWED, privileges.getPrivilege(LockableRestrictedPoint.RUN_PROGRAM).getLevel());
		assertEquals(SpeedSliderMode.UNRESTRICTED, privileges.getPrivilege(SpeedSliderMode.POINT).getLevel());
		// RESTRICT_FOR_MANUAL_WHEN_STRICT does not apply in Manual while safety is NORMAL.
		assertEquals(FreedriveModeAvailability.ALWAYS, privileges.getPrivilege(FreedriveModeAvailability.POINT).getLevel());
		userAccessControl.setActive(OperationalModeSource.SAFETY_UI);
		// An active SAFETY_UI makes the safety type STRICT, which denies freedrive until the
		// source is made inactive again.
		assertEquals(FreedriveModeAvailability.DENIED, privileges.getPrivilege(FreedriveModeAvailability.POINT).getLevel());
		userAccessControl.setInactive(OperationalModeSource.SAFETY_UI);
		assertEquals(FreedriveModeAvailability.ALWAYS, privileges.getPrivilege(FreedriveModeAvailability.POINT).getLevel());
	}

	@Test
	public void compositeRestrictsWhenAnyMemberDoesAndEmptyNever() {
		// The state is Automatic with NORMAL safety, so only restrictions that do not need STRICT
		// can apply.
		UserAccessState automatic = new UserAccessState.Template(OperationalModeSource.UI, OperationalMode.AUTOMATIC, SafetyType.NORMAL);
		// The composite is restricted when any member is, and here RESTRICT_FOR_AUTOMATIC applies;
		// the WHEN_STRICT member alone does not, and an empty composite never is.
		assertTrue(new CompositePrivilegeRestriction(PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC_WHEN_STRICT, PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC).isRestrictedIn(automatic));
		assertFalse(new CompositePrivilegeRestriction(PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC_WHEN_STRICT).isRestrictedIn(automatic));
		assertFalse(new CompositePrivilegeRestriction().isRestrictedIn(automatic));
	}

	@Test
	public void notifierSendsCurrentStateToEveryPrivilegeChangeListener() {
		List<UserAccessState> received = new ArrayList<>();
		builder.get(EventManager.class).addStrongListener(PrivilegeChangeListener.class, received::add);
		builder.get(PrivilegeChangeNotifier.class).notifyPrivilegeChanged();
		// The notifier sends the current state once to each registered listener.
		assertEquals(List.of(userAccessControl.getCurrentState()), received);
	}
}
