package com.ur.polyscope.security;

import com.ur.util.persist.Password;

/**
 * Interface describing a class which is capable of delivering password objects used by the password 
 * manager classes
 */
public interface PasswordObjectFactory {
	
	/**
	 * Returns a password object which will be used by the password manager
	 * @param lock This parameter indicates the lock to get the password for
	 * @return A password object which will be used by the password manager classes
	 */
	Password getPassword( final PasswordManager.Lock lock );
}
