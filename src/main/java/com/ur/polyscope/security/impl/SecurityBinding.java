package com.ur.polyscope.security.impl;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordObjectFactory;
import com.ur.polyscope.security.PrivilegeStrategy;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.security.internal.impl.TextResourceImpl;

/**
 * The span of this class is a little confusing.  It needs to contain all the APIs
 * and implementations of this package - which means that there are binding to more
 * than one system.
 *
 */
public class SecurityBinding implements ServicesBinder {

    @Override
    public void bind(final Binder binder) {
        // security
        binder.bindClass(PasswordManager.class, PasswordManagerImpl.class);
        binder.bindToExtensionPoint(PrivilegeStrategy.class, Privileges.PlaceHolderStrategy.class);
        binder.bindToExtensionPoint(PrivilegeStrategy.class, PrivilegeRestrictionStrategy.LockablePrivilegeLevelStrategy.class);
        binder.bindToExtensionPoint(PrivilegeStrategy.class, PrivilegeRestrictionStrategy.FreedriveModeAvailabilityStrategy.class);
        binder.bindToExtensionPoint(PrivilegeStrategy.class, PrivilegeRestrictionStrategy.SpeedSliderModeStrategy.class);
        binder.bindClass(PasswordObjectFactory.class, PasswordFactory.class);
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindClass(UserAccessControl.class, UserAccessControlImpl.class);
    }

    @Override
    public void load(final Builder builder) {
        builder.get(AccessControlPasswordUpdateListener.class);
    }
}
