/*
 * Levels for the speed slider restricted point; Privileges uses the last constant, UNRESTRICTED,
 * as the default level.
 */
package com.ur.polyscope.security;

public enum SpeedSliderMode {

	INCREMENTAL_INCREASE,

	UNRESTRICTED;

	public static final RestrictedPoint<SpeedSliderMode> POINT = new RestrictedPoint<SpeedSliderMode>() {

		@Override
		public String name() {
			return "SpeedSliderMode";
		}

		@Override
		public Class<SpeedSliderMode> getLevelType() {
			return SpeedSliderMode.class;
		}
	};
}
