package com.ur.polyscope.security.impl;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.security.FreedriveModeAvailability;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PrivilegeChangeListener;
import com.ur.polyscope.security.PrivilegeRestriction;
import com.ur.polyscope.security.PrivilegeStrategy;
import com.ur.polyscope.security.SpeedSliderMode;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.security.Privilege;
import com.ur.util.event.EventNotificationService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

/**
 * Handles restrictions on privileges
 *
 * @param <L> the privilege level type
 */
public abstract class PrivilegeRestrictionStrategy<L extends Enum<L>> implements PrivilegeStrategy<L>, PrivilegeChangeListener {
    private final List<Privilege<L>> privileges = new ArrayList<Privilege<L>>();
    private UserAccessState currentState = UserAccessState.DEFAULT;

    private PrivilegeRestrictionStrategy() {
        EventNotificationService.register(this, PrivilegeChangeListener.class, this);
    }

    @Override
    public void register(final Privilege<L> privilege) {
        if (!privileges.contains(privilege)) {
            privileges.add(privilege);
        }
        updateRestriction(privilege);
    }

    @Override
    public void update(final Privilege<L> privilege) {
        register(privilege);
    }

    /**
     * This is only called by the EventNotificationService, not when strategy is registered in Privileges class
     * since it does not know about access control state.
     */
    @Override
    public void privilegeChanged(final UserAccessState currentState) {
        this.currentState = currentState;
        for(final Privilege<L> privilege : privileges) {
            updateRestriction(privilege);
        }
    }

    private void updateRestriction(final Privilege<L> privilege) {
        final PrivilegeRestriction restriction = getRestriction(privilege);
        if (restriction != null && restriction.isRestrictedIn(currentState)) {
            privilege.addMaximumRestriction(this, getRestrictedLevel());
        } else {
            privilege.removeRestrictions(this);
        }
    }

    /**
     * Override to perform different logic for retrieving the restriction
     *
     * @param privilege the privilege to look up the restriction for
     * @return the restriction, or null if there is none
     */
    protected PrivilegeRestriction getRestriction(final Privilege<L> privilege) {
        return privilege.get(PrivilegeRestriction.class);
    }

    protected abstract L getRestrictedLevel();

    /**
     * Handles privileges with type LockablePrivilegeLevel
     */
    @Singleton
    public static class LockablePrivilegeLevelStrategy extends PrivilegeRestrictionStrategy<LockablePrivilegeLevel> {

        @Override
        public Class<LockablePrivilegeLevel> getLevelType() {
            return LockablePrivilegeLevel.class;
        }

        @Override
        protected LockablePrivilegeLevel getRestrictedLevel() {
            return LockablePrivilegeLevel.DENIED;
        }

        @Override
        protected PrivilegeRestriction getRestriction(final Privilege<LockablePrivilegeLevel> privilege) {
            PrivilegeRestriction result = super.getRestriction(privilege);
            // by default, privileges under GENERAL and GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL lock
            // are locked in AUTOMATIC mode
            if (result == null &&
                    EqualsUtil.equalsOneOf(privilege.get(PasswordManager.Lock.class), PasswordManager.Lock.GENERAL, PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL)) {
                result = PrivilegeRestriction.RESTRICT_FOR_AUTOMATIC;
            }
            return result;
        }
    }

    /**
     * Handles privileges with type FreedriveModeAvailability
     */
    @Singleton
    public static class FreedriveModeAvailabilityStrategy extends PrivilegeRestrictionStrategy<FreedriveModeAvailability> {

        @Override
        public Class<FreedriveModeAvailability> getLevelType() {
            return FreedriveModeAvailability.class;
        }

        @Override
        protected FreedriveModeAvailability getRestrictedLevel() {
            return FreedriveModeAvailability.DENIED;
        }
    }


    /**
     * Handles privileges with type SpeedSliderMode
     */
    @Singleton
    public static class SpeedSliderModeStrategy extends PrivilegeRestrictionStrategy<SpeedSliderMode> {

        @Override
        public Class<SpeedSliderMode> getLevelType() {
            return SpeedSliderMode.class;
        }

        @Override
        protected SpeedSliderMode getRestrictedLevel() {
            // note: not denied, but at least INCREMENTAL_INCREASE is allowed
            // (cannot go automatically from stopped directly to running at full speed)
            return SpeedSliderMode.INCREMENTAL_INCREASE;
        }
    }

}
