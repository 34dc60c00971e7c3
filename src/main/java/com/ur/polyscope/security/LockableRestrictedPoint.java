/*
 * Each constant is a restricted point whose levels are LockablePrivilegeLevel values; its key name
 * comes from the enum's built-in name().
 */
package com.ur.polyscope.security;

import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;

public enum LockableRestrictedPoint implements RestrictedPoint<LockablePrivilegeLevel> {
	RUN_PROGRAM,
	EDIT_PROGRAM,
	INSTALLATION,
	MOVE,
	SETUP,
	EXPERT,
	SHUTDOWN,
	PASSWORD,
	SETTINGS_EXTENSIONS,
	SOFTWARE_UPDATE,
	NETWORK,
	TIME, 
	REPORT_EXPORT;

	@Override
	public Class<LockablePrivilegeLevel> getLevelType() {
		return LockablePrivilegeLevel.class;
	}
}
