/*
 * Keeps the UI operational-mode source active exactly while a GENERAL password is defined. The
 * constructor registers for password events, applies that rule, then asks for AUTOMATIC mode from
 * the UI source.
 */
package com.ur.polyscope.security.impl;

import com.ur.polyscope.security.OperationalMode;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.util.event.EventManager;

import javax.inject.Inject;

/**
 * Listens for any changes in password setting and updates the access control state accordingly
 *
 */
public class AccessControlPasswordUpdateListener implements PasswordUpdateListener {
    private final PasswordManager passwordManager;
    private final UserAccessControl userAccessControl;

    @Inject
    public AccessControlPasswordUpdateListener(final EventManager eventManager, final PasswordManager passwordManager, final UserAccessControl userAccessControl) {
        this.passwordManager = passwordManager;
        this.userAccessControl = userAccessControl;
        eventManager.addStrongListener(PasswordUpdateListener.class, this);
        // Runs before the mode request because UserAccessControlImpl accepts a mode only from the
        // highest active source; without a GENERAL password, UI is inactive and the request is
        // ignored.
        updateAccessControl();
        userAccessControl.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC);
    }

    @Override
    public void onPasswordUpdate(final PasswordManager.Lock lock) {
        // The lock argument is ignored, so every password event re-checks GENERAL.
        updateAccessControl();
    }

    private void updateAccessControl() {
        if (passwordManager.isPasswordDefined(PasswordManager.Lock.GENERAL)) {
            userAccessControl.setActive(OperationalModeSource.UI);
        } else {
            userAccessControl.setInactive(OperationalModeSource.UI);
        }
    }
}
