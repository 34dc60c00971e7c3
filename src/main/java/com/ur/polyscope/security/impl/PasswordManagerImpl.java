/*
 * Routes each password operation to the strategy registered for its lock, after wrapping every
 * strategy so it records the plaintext of its last successful verification. Successful set and
 * clear calls, and every lock call, are broadcast to PasswordUpdateListener instances through the
 * event manager. Strategies for four locks are installed at construction and can be replaced
 * later.
 */
package com.ur.polyscope.security.impl;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordObjectFactory;
import com.ur.polyscope.security.PasswordStrategy;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.util.event.EventManager;
import com.ur.util.event.NotificationStrategy;

import java.util.EnumMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is the concrete implementation of the password manager interface. It makes creation of the Password
 * objects, and the use of them easier.
 * 
 */
@Singleton
public class PasswordManagerImpl implements PasswordManager {
    private static final String UROOT = "uroot";
    private static final String LIGHTBOT = "lightbot";
    /**
     * Holds one wrapper per lock; for a lock with no entry getPasswordStrategy returns null and
     * the public methods throw a NullPointerException.
     */
    private final EnumMap<Lock, LastVerifiedPasswordStrategyWrapper> passwordStrategies = new EnumMap<Lock, LastVerifiedPasswordStrategyWrapper>(Lock.class);
    private final EventManager eventManager;

    @Inject
    public PasswordManagerImpl(final PasswordObjectFactory passwordFactory,
            final EventManager eventManager) {
        this.eventManager = eventManager;
        // GENERAL and GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL get separate strategies, but with
        // PasswordFactory both wrap the same persisted password object.
        passwordStrategies.put(Lock.GENERAL,
                decorate(new PasswordStrategy.DefaultPasswordStrategy(passwordFactory.getPassword(Lock.GENERAL))));
        passwordStrategies
                .put(Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL,
                        decorate(new PasswordStrategy.DefaultPasswordStrategy(
                                passwordFactory.getPassword(Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL),
                                "Automatica2010")));
        passwordStrategies.put(Lock.SAFETY,
                decorate(new PasswordStrategy.DefaultPasswordStrategy(passwordFactory.getPassword(Lock.SAFETY))));
        // HARDCODED wraps a new in-memory password plus the two constant strings;
        // expertHardcodedPasswordWasLastEntered relies on this wrapper recording which string was
        // verified.
        passwordStrategies.put(Lock.HARDCODED,
                decorate(new PasswordStrategy.HardcodedPasswordOnlyStrategy(new SimplePassword(),
                        LIGHTBOT, UROOT)));
    }

    private LastVerifiedPasswordStrategyWrapper decorate(final PasswordStrategy wrapped) {
        return new LastVerifiedPasswordStrategyWrapper(wrapped);
    }

    @Override
    public boolean setNewPassword(final Lock lock, final String newPassword) {
        final boolean result = getPasswordStrategy(lock).setPassword(newPassword);
        // Listeners are told only when the strategy reports success, so a rejected password leaves
        // access control untouched.
        if (result) {
            firePasswordUpdate(lock);
        }
        return result;
    }

    @Override
    public boolean clearPassword(final Lock lock) {
        final boolean result = getPasswordStrategy(lock).clearPassword();
        if (result) {
            firePasswordUpdate(lock);
        }
        return result;
    }

    private PasswordStrategy getPasswordStrategy(final Lock lock) {
        return passwordStrategies.get(lock);
    }

    @Override
    public boolean verifyPassword(final Lock lock, final String password) {
        return getPasswordStrategy(lock).verifyPassword(password);
    }

    @Override
    public boolean isPasswordDefined(final Lock lock) {
        return getPasswordStrategy(lock).isPasswordDefined();
    }

    @Override
    public boolean isLocked(final Lock lock) {
        return getPasswordStrategy(lock).isLocked();
    }

    @Override
    public boolean lock(final Lock lock) {
        // The wrapped result is discarded: an event is fired and true returned on every call,
        // whatever the strategy returns.
        getPasswordStrategy(lock).lock();
        firePasswordUpdate(lock);
        return true;
    }

    @Override
    public void setPasswordStrategy(final Lock forLock, final PasswordStrategy withStrategy) {
        // The new wrapper starts with no last-verified password, and no update event is fired.
        passwordStrategies.put(forLock, decorate(withStrategy));
    }

    @Override
    public boolean expertHardcodedPasswordWasLastEntered() {
        // True only if the latest verification on HARDCODED succeeded with UROOT; a later failed
        // attempt resets the record to null. For example, verifying UROOT and then a wrong
        // password gives false here.
        return UROOT.equals(passwordStrategies.get(Lock.HARDCODED).getLastVerifiedPassword());
    }

    protected void firePasswordUpdate(final Lock lock) {
        eventManager.fireEvent(PasswordUpdateListener.class, new NotificationStrategy<PasswordUpdateListener>() {
            @Override
            public void notify(final PasswordUpdateListener listener) {
                listener.onPasswordUpdate(lock);
            }
        });
    }

    /**
     * Forwards every call unchanged except verifyPassword, whose outcome it records.
     */
    private static class LastVerifiedPasswordStrategyWrapper implements PasswordStrategy {
        private final PasswordStrategy wrapped;
        private String lastVerifiedPassword;

        public LastVerifiedPasswordStrategyWrapper(final PasswordStrategy wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public boolean setPassword(final String password) {
            return wrapped.setPassword(password);
        }

        @Override
        public boolean clearPassword() {
            return wrapped.clearPassword();
        }

        @Override
        public boolean verifyPassword(final String password) {
            final boolean result = wrapped.verifyPassword(password);
            // A failed try clears the earlier value, so the record reflects only the most recent
            // verification.
            lastVerifiedPassword = result ? password : null;
            return result;
        }

        @Override
        public boolean isPasswordDefined() {
            return wrapped.isPasswordDefined();
        }

        @Override
        public boolean lock() {
            return wrapped.lock();
        }

        @Override
        public boolean isLocked() {
            return wrapped.isLocked();
        }

        public String getLastVerifiedPassword() {
            return lastVerifiedPassword;
        }

    }
}
