package com.ur.polyscope.security;

/**
 * Control the UserAccessStates of the polyscope.
 */
public interface UserAccessControl {

	/**
	 * OperationalModeSource.requiresLoginFor decides, from this source and the mode, whether a
	 * login is needed.
	 */
	OperationalModeSource getCurrentOperationalModeSource();
	
	/**
	 * PrivilegeRestriction reads the mode from UserAccessState; getCurrentState bundles it with
	 * the source and safety type.
	 */
	OperationalMode getCurrentOperationalMode();
	
	/**
	 * Gets the current state.
	 */
	public UserAccessState getCurrentState();
	
	/**
	 * This method returns whether the given source wants to use the corresponding type of control.
	 * <b> NOTE: Not being active does not mean you are unable to set the operational mode from this source</b>
	 * 
	 * @param operationalModeSource The source for which the status of the isActive of the mask is asked for
	 * @return True if given {@link OperationalModeSource} is set, False otherwise
	 */
	boolean isActive( final OperationalModeSource operationalModeSource );
	
	/**
	 * Activates a {@link OperationalModeSource}
	 * @param operationalModeSource The {@link OperationalModeSource} type which is set to be in use
	 */
	void setActive( final OperationalModeSource operationalModeSource );
	
	/**
	 * Removes a {@link OperationalModeSource} from the List of given in use sources
	 * @param operationalModeSource The {@link OperationalModeSource} type which is set to be not in use anymore
	 */
	void setInactive(final OperationalModeSource operationalModeSource);
			
	/**
	 * Checks whether the given operational mode source can set the operational mode of the polyscope.
	 * 
	 * @param operationalModeSource The polyscope operation mode source
	 * @return Returns True if the given source can set the operational mode. False otherwise
	 */
	boolean canSetOperationalMode(final OperationalModeSource operationalModeSource);
	
	/**
	 * Sets the operational mode of the polyscope.
	 * 
	 * @param operationalModeSource Indicates not only the operation mode source but also the type of control which one has at the point
	 * 		  of time for which the mode is changing
	 * @param operationalMode The operational mode of the polyscope
	 */
	void setOperationalMode( final OperationalModeSource operationalModeSource, final OperationalMode operationalMode );

	/**
	 * A separate flag from the active sources and the operational mode; it is not part of
	 * UserAccessState.
	 */
	boolean isRemoteControlActive();
	void setRemoteControlStatus( boolean isActive );
}
