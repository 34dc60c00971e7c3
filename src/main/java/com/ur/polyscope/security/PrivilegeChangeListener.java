/*
 * Callback handed only the current UserAccessState, not the previous one.
 */
package com.ur.polyscope.security;

public interface PrivilegeChangeListener {
	void privilegeChanged(UserAccessState currentState);
}
