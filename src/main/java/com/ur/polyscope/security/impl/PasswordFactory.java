/*
 * Supplies the Password object for each lock, backing GENERAL and SAFETY with scrambled password
 * files in the user's home directory; locks without an entry get an in-memory password.
 */
package com.ur.polyscope.security.impl;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordObjectFactory;
import com.ur.util.persist.Password;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PasswordFactory implements PasswordObjectFactory {
    private final static File SYSTEM_PASSWORD_FILE = new File(PolyScopeDirectories.getHomeDirectory(), ".urpass.file");
    private final static File SAFETY_PASSWORD_FILE = new File(PolyScopeDirectories.getHomeDirectory(), ".ursafetypass.file");

    private final HashMap<PasswordManager.Lock, Password> passwords = new HashMap<PasswordManager.Lock, Password>();
    private final PasswordScrambler passwordScrambler;

    @Inject
    public PasswordFactory() {
        this.passwordScrambler = new PasswordScrambler();
        final PersistedPassword persistedPassword = new PersistedPassword(SYSTEM_PASSWORD_FILE, passwordScrambler);
        passwords.put(PasswordManager.Lock.GENERAL, persistedPassword);
        // Same object as GENERAL, so both locks share one value and one file; setting or clearing
        // either changes the other.
        passwords.put(PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, persistedPassword);
        passwords.put(PasswordManager.Lock.SAFETY, new PersistedPassword(SAFETY_PASSWORD_FILE, passwordScrambler));
    }

    @Override
    public Password getPassword(PasswordManager.Lock lock) {
        if (passwords.containsKey(lock)) {
            return passwords.get(lock);
        }
        // Not stored in the map, so each call for such a lock returns a new empty password and
        // nothing set on it is kept between calls.
        return new SimplePassword();
    }
}
