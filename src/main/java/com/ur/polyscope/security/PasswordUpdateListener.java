/*
 * Callback handed a PasswordManager.Lock when a password update is reported.
 */
package com.ur.polyscope.security;

public interface PasswordUpdateListener {
	void onPasswordUpdate(PasswordManager.Lock lock);
}
