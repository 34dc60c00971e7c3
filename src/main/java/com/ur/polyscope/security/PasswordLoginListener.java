/*
 * Callback whose one argument-free method reports a failed password login.
 */
package com.ur.polyscope.security;

public interface PasswordLoginListener {
	void onLoginFailure();
}
