package com.ur.polyscope.security;

/**
 * Decides from a UserAccessState alone whether a privilege is restricted; true means restricted.
 */
public interface PrivilegeRestriction {

	boolean isRestrictedIn(UserAccessState userAccessState);

	/**
	 * This {@link PrivilegeRestriction} does not restrict the corresponding privilege in any
	 * circumstances  
	 */
	PrivilegeRestriction NO_RESTRICTION = new PrivilegeRestriction() {

		@Override
		public boolean isRestrictedIn(UserAccessState userAccessState) {
			return false;
		}
	};

	/**
	 * This {@link PrivilegeRestriction} restricts the corresponding privilege everytime 
	 * the robot is in automatic mode 
	 */
	PrivilegeRestriction RESTRICT_FOR_AUTOMATIC = new PrivilegeRestriction() {

		@Override
		public boolean isRestrictedIn(UserAccessState userAccessState) {
			// The safety type is ignored here, unlike the STRICT variants below.
			return userAccessState.getOperationalMode() == OperationalMode.AUTOMATIC;
		}
	};

	/**
	 * This {@link PrivilegeRestriction} restricts the corresponding privilege everytime 
	 * the robot is in strict-automatic mode 
	 */
	PrivilegeRestriction RESTRICT_FOR_AUTOMATIC_WHEN_STRICT = new PrivilegeRestriction() {

		@Override
		public boolean isRestrictedIn(UserAccessState userAccessState) {
			OperationalMode operationalMode = userAccessState.getOperationalMode();
			// Both conditions are needed: AUTOMATIC under any safety type other than STRICT stays
			// unrestricted.
			return operationalMode == OperationalMode.AUTOMATIC &&
					userAccessState.getSafetyType() == SafetyType.STRICT; 
		}
	};
	
	/**
	 * This {@link PrivilegeRestriction} restricts the corresponding privilege everytime 
	 * the robot is in strict-manual mode 
	 */
	PrivilegeRestriction RESTRICT_FOR_MANUAL_WHEN_STRICT = new PrivilegeRestriction() {

		@Override
		public boolean isRestrictedIn(UserAccessState userAccessState) {
			OperationalMode operationalMode = userAccessState.getOperationalMode();
			return operationalMode == OperationalMode.MANUAL &&
					userAccessState.getSafetyType() == SafetyType.STRICT; 
		}
	};

}
