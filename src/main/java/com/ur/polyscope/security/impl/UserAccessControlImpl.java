/*
 * Tracks which operational-mode sources are active and derives the current access state from the
 * highest-ordered one. Activating or deactivating a source recomputes the state, forcing MANUAL
 * mode when only NONE remains; a mode change is accepted only from the current highest source.
 * Each real state change is broadcast to AccessControlStateListener instances, relayed by an inner
 * adapter to PrivilegeChangeListener instances, and, when the mode itself changed, reported
 * through the robot message producer. State updates are serialized by the object lock, while the
 * volatile state field serves readers without locking.
 */
package com.ur.polyscope.security.impl;

import com.ur.lang.Defense;
import com.ur.polyscope.security.AccessControlStateListener;
import com.ur.polyscope.security.OperationalMode;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PrivilegeChangeListener;
import com.ur.polyscope.security.SafetyType;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.facade.RobotMessageProducer;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.util.event.EventManager;
import com.ur.util.event.NotificationStrategy;

import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Single point of truth for management of user access to the platform.
 *
 */
@Singleton
public class UserAccessControlImpl implements UserAccessControl {
    /**
     * Ordered by the natural ordering of OperationalModeSource, with the last element as highest
     * priority. NONE is added at construction and never removed, so last() always has an element
     * to return.
     */
    private final SortedSet<OperationalModeSource> activeSources;
    private final TextResource textResource;
    private final RobotMessageProducer messageProducer;
    private final EventManager eventManager;
    private volatile UserAccessState currentState = UserAccessState.DEFAULT;
    private boolean isRemoteControlActive = false;

    @Inject
    public UserAccessControlImpl(final TextResource textResource,
            final RobotMessageProducer messageProducer,
            final EventManager eventManager) {
        this.textResource = textResource;
        this.messageProducer = messageProducer;
        this.eventManager = eventManager;
        activeSources = new ConcurrentSkipListSet<OperationalModeSource>();
        activeSources.add(OperationalModeSource.NONE);
        // Registers the adapter that turns every access-state event into a privilege-change event.
        eventManager.addStrongListener(AccessControlStateListener.class, new PrivilegeChangeAdapter());
    }

    @Override
    public UserAccessState getCurrentState() {
        return currentState;
    }

    @Override
    public OperationalModeSource getCurrentOperationalModeSource() {
        return currentState.getOperationalModeSource();
    }

    @Override
    public OperationalMode getCurrentOperationalMode() {
        return currentState.getOperationalMode();
    }

    @Override
    public boolean isActive(final OperationalModeSource operationalModeSource) {
        return activeSources.contains(operationalModeSource);
    }

    @Override
    public void setActive(final OperationalModeSource operationalModeSource) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");
        activeSources.add(operationalModeSource);
        updateCurrentSource();
    }

    @Override
    public void setInactive(final OperationalModeSource operationalModeSource) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");
        // NONE stays in the set so getHighestPriorityActiveSource never meets an empty set;
        // deactivating it only recomputes the state.
        if (operationalModeSource != OperationalModeSource.NONE) {
            activeSources.remove(operationalModeSource);
        }
        updateCurrentSource();
    }

    @Override
    public boolean canSetOperationalMode(final OperationalModeSource operationalModeSource) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");
        // NONE can never set a mode; any other source may only while it is the highest active one.
        // For example, with NONE and UI active and UI ordered after NONE, UI is accepted, but not
        // once a source ordered after UI becomes active.
        return operationalModeSource != OperationalModeSource.NONE && verifySource(operationalModeSource);
    }

    @Override
    public void setOperationalMode(final OperationalModeSource operationalModeSource,
            final OperationalMode targetOperationalMode) {
        Defense.notNull(operationalModeSource, "User profile source cannot be null");
        Defense.notNull(targetOperationalMode, "User profile cannot be null");
        // The source is checked again inside the synchronized setActiveState, because active
        // sources may change between this unsynchronized check and applying the state.
        if (canSetOperationalMode(operationalModeSource)) {
            final UserAccessState newState =
                    new UserAccessState.Template(operationalModeSource, targetOperationalMode, getSafetyType());
            setActiveState(newState);
        }
    }

    @Override
    public boolean isRemoteControlActive() {
        return isRemoteControlActive;
    }

    @Override
    public void setRemoteControlStatus(final boolean isActive) {
        isRemoteControlActive = isActive;
    }

    private synchronized void updateCurrentSource() {
        final OperationalModeSource highestPriorityActiveSource = getHighestPriorityActiveSource();
        // Keeps the current mode when a real source is highest; falling back to NONE resets to
        // MANUAL, so deactivating the last real source while in AUTOMATIC yields a MANUAL state
        // and a mode-change message.
        final OperationalMode newOperationalMode = highestPriorityActiveSource == OperationalModeSource.NONE
                ? OperationalMode.MANUAL
                : getCurrentOperationalMode();
        final UserAccessState.Template newState =
                new UserAccessState.Template(highestPriorityActiveSource, newOperationalMode, getSafetyType());
        doSetCurrentState(newState);
    }

    private synchronized void setActiveState(final UserAccessState newState) {
        if (verifySource(newState.getOperationalModeSource())) {
            doSetCurrentState(newState);
        }
    }

    private SafetyType getSafetyType() {
        // Either safety source being active, even if it is not the highest, makes the state
        // STRICT.
        if (activeSources.contains(OperationalModeSource.SAFETY_UI) ||
                activeSources.contains(OperationalModeSource.SAFETY_IO)) {
            return SafetyType.STRICT;
        }
        return SafetyType.NORMAL;
    }

    private boolean verifySource(final OperationalModeSource operationalModeSource) {
        return getHighestPriorityActiveSource().equals(operationalModeSource);
    }

    private void doSetCurrentState(final UserAccessState newState) {
        final UserAccessState oldState = currentState;
        // Equal states are dropped, so re-activating the same source fires no events.
        if (!newState.equals(currentState)) {
            currentState = newState;
            final OperationalMode oldOperationalMode = oldState.getOperationalMode();
            final OperationalMode newOperationalMode = newState.getOperationalMode();

            eventManager.fireEvent(AccessControlStateListener.class,
                    new NotificationStrategy<AccessControlStateListener>() {
                        @Override
                        public void notify(final AccessControlStateListener listener) {
                            listener.accessControlStateChanged(oldState, newState);
                        }
                    });

            // Listeners hear about every state change, but a message is produced only when the
            // mode differs; a change of source or safety type alone produces none.
            if (oldOperationalMode != newOperationalMode) {
                final String message = textResource.operationalModeChangedLogMessage(oldOperationalMode, newOperationalMode);
                messageProducer.generateAndNotify(message);
            }
        }
    }

    private OperationalModeSource getHighestPriorityActiveSource() {
        return activeSources.last();
    }

    /**
     * Relays only the new state; the old state is not passed on.
     */
    private class PrivilegeChangeAdapter implements AccessControlStateListener {
        @Override
        public void accessControlStateChanged(final UserAccessState oldState, final UserAccessState currentState) {
            eventManager.fireEvent(PrivilegeChangeListener.class, new NotificationStrategy<PrivilegeChangeListener>() {
                @Override
                public void notify(final PrivilegeChangeListener privilegeChangeListener) {
                    privilegeChangeListener.privilegeChanged(currentState);
                }
            });
        }
    }
}
