/*
 * Lists where an operational mode change can come from and decides, per source, whether switching
 * modes needs a login.
 */
package com.ur.polyscope.security;

public enum OperationalModeSource {

	NONE,
	UI,
	SAFETY_UI,
	DASHBOARD_SERVER,
	SAFETY_IO;
	
	public boolean requiresLoginFor(OperationalMode operationalMode) {
		
		switch (this) {
		case DASHBOARD_SERVER:
		case SAFETY_IO:
			return false;
			
		case SAFETY_UI:
		case UI:
			return operationalMode == OperationalMode.MANUAL;
			
		case NONE:
			return true;
		}
		
		// Reached only when a constant has no case in the switch above.
		throw new RuntimeException("Not implemented for one of the values");		
	}
}
