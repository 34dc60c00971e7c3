package com.ur.polyscope.security;

/**
 * This enum describes when we are able to freedrive the robot.
 */
public enum FreedriveModeAvailability {

	DENIED,
	
	ONLY_IN_REDUCED_MODE,
	
	ALWAYS;

	/**
	 * The {@link RestrictedPoint} defining the feature which is being controlled.
	 */
	public static final RestrictedPoint<FreedriveModeAvailability> POINT = new RestrictedPoint<FreedriveModeAvailability>() {

		@Override
		public String name() {
			return "FreedriveMode";
		}

		@Override
		public Class<FreedriveModeAvailability> getLevelType() {
			return FreedriveModeAvailability.class;
		}
	};
}
