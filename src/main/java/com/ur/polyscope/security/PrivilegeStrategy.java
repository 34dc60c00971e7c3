package com.ur.polyscope.security;

import com.ur.security.Privilege;

/**
 * Bound to the PrivilegeStrategy extension point; Privileges hands it every privilege whose
 * level type is its own.
 */
public interface PrivilegeStrategy<L extends Enum<L>> {

	Class<L> getLevelType();

	void register(Privilege<L> privilege);

	void update(Privilege<L> privilege);
}
