/*
 * Defines the store-and-verify contract that PasswordManager can assign per lock, with two
 * implementations. DefaultPasswordStrategy keeps the password in a Password object and also
 * accepts any listed hardcoded string; HardcodedPasswordOnlyStrategy refuses set and clear and
 * accepts only the hardcoded list.
 */
package com.ur.polyscope.security;

import com.ur.lang.EqualsUtil;
import com.ur.util.persist.Password;

/**
 * Interface used for a password manager to store and verify passwords.
 */
public interface PasswordStrategy {

	// Sets a new password.
	boolean setPassword(final String scrambledPassword);
	
	// Clears a set password.
	boolean clearPassword();
	
	// Verifies a password.
	boolean verifyPassword(String passwordToVerify);
	
	// Ask whether password is defined
	boolean isPasswordDefined();
	
	// Locks if possible
	boolean lock();
	
	// Check whether locked
	boolean isLocked();
	
	public static class DefaultPasswordStrategy implements PasswordStrategy {

		protected final Password password;
		protected final String[] hardcodedPasswords;
		
		/**
		 * The varargs array is kept as passed; with no extra arguments it is empty, so only the
		 * stored password verifies.
		 */
		public DefaultPasswordStrategy(Password password, String... hardcodedPasswords ) {
			this.password = password;
			this.hardcodedPasswords = hardcodedPasswords;
		}
		@Override
		public boolean clearPassword() {
			password.clearPassword();
			return true;
		}

		@Override
		public boolean setPassword(final String scrambledPassword) {
			password.setPassword( scrambledPassword );
			return true;
		}

		@Override
		public boolean isPasswordDefined() {
			return password.isPasswordDefined();
		}

		@Override
		public boolean verifyPassword(String passwordToVerify) {
			// Falls back to the hardcoded list when the stored password does not match, so a
			// listed string verifies even with no password defined.
			if (password.verifyPassword(passwordToVerify) == true) {
				return true;
			}
			return isHardcodedPassword(passwordToVerify);
		}

		@Override
		public boolean isLocked() {
			// Locked is equated with having a password; with none defined this reports unlocked.
			return isPasswordDefined();
		}

		@Override
		public boolean lock() {
			return true;
		}

	  protected boolean isHardcodedPassword( String passwordToVerify ) {
	    for( String each : hardcodedPasswords )
	    {
	      if (EqualsUtil.equals( each, passwordToVerify ))
	      {
	        return true;
	      }
	    }
	    return false;
	  }
	}
	
	public static class HardcodedPasswordOnlyStrategy extends DefaultPasswordStrategy {
		public HardcodedPasswordOnlyStrategy(Password password, String... hardcodedPasswords ) {
			super(password, hardcodedPasswords );
		}
		
		@Override
		public boolean setPassword(final String password) {
			return false;
		}
		
		@Override
		public boolean clearPassword() {
			return false;
		}
		
		@Override
		public boolean isPasswordDefined() {
			// Always reports a password as defined, so the inherited isLocked always returns true.
			return true;
		}
		
		@Override
		public boolean verifyPassword(String passwordToVerify) {
			return isHardcodedPassword(passwordToVerify);
		}
	}
}
