package com.ur.polyscope.security;

/**
 * STRICT while a safety source (SAFETY_UI or SAFETY_IO) is active, NORMAL otherwise.
 */
public enum SafetyType {
	NORMAL,
	STRICT;
}
