package com.ur.polyscope.security;

/**
 * Enumeration of the possible operational modes of the polyscope
 */
public enum OperationalMode {

	/**
	 * UserAccessState.DEFAULT uses MANUAL, so UI sources then require a login.
	 */
	AUTOMATIC, 
	MANUAL;
	
}
