// Stand-in for the host program's com.ur.security, written from this bundle's calls.
package com.ur.security;

public interface PrivilegeLevelChangeListener<L> {
	void levelChanged(L oldLevel, L newLevel);
}
