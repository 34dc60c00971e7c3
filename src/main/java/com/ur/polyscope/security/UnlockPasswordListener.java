/*
 * Callbacks fired when a timed unlock starts and when it times out.
 */
package com.ur.polyscope.security;

public interface UnlockPasswordListener {
	void unlocked();	
	void locked();
}
