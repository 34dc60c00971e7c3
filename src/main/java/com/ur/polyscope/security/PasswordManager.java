package com.ur.polyscope.security;

/**
 * A generic interface to allow for password management and password verification.
 */
public interface PasswordManager {

	/**
	 * Selects which password a call acts on. Each lock can be given its own PasswordStrategy
	 * through setPasswordStrategy, and PasswordObjectFactory supplies a Password object per lock.
	 */
	public enum Lock {
		SAFETY,
		GENERAL, 
		GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL,
		HARDCODED;
	}

	/**
	 * Sets a new password with the password manager.
	 * 
	 * @param lock indicates the lock to set the password for
	 * @param password is the password to set
	 * @return true if the password was set successfully, false otherwise
	 */
	boolean setNewPassword( Lock lock, final String password );
	
	/**
	 * Clears the set password with the password manager.
	 * 
	 * @param lock indicates the lock to set the password for
	 * @return true if the password was cleared successfully, false otherwise
	 */
	boolean clearPassword( Lock lock );
	
	/**
	 * Checks whether the password is defined yet.
	 * 
	 * @param lock indicates the lock to set the password for
	 * @return true if the password is already defined or false otherwise
	 */
	boolean isPasswordDefined( Lock lock );

	/**
	 * Checks whether the password is locked or not.
	 * 
	 * @param lock indicates the lock to set the password for
	 * @return true if the password is locked, false otherwise
	 */
	boolean isLocked( Lock lock );
	
	/**
	 * Requests for a lock if not set yet already.
	 * 
	 * @param lock indicates the lock to set the password for
	 * @return true if the lock is set and the password was set before or false otherwise
	 */
	boolean lock( Lock lock );
	
	/** 
	 * Checks whether the password buffer equals the password defined in the manager.
	 * 
	 * @param lock Indicates the lock to verify the password for
	 * @param password The password to be compared with the defined one.
	 * @return true if the password equals the one defined, false otherwise.
	 */
	boolean verifyPassword( Lock lock, final String password );
	
	/**
	 * Allows setting a dedicated strategy for a lock. 
	 * @param lock
	 * @param strategy
	 */
	void setPasswordStrategy( Lock lock , PasswordStrategy strategy );
	
	/**
	 * @return true if last unlock was done with the hardcoded expert password.
	 */
	boolean expertHardcodedPasswordWasLastEntered();
}
