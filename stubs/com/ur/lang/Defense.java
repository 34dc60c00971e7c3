// Stand-in for the host program's com.ur.lang, written from this bundle's calls.
package com.ur.lang;

public final class Defense {

	private Defense() {
	}

	public static void notNull(Object value, String message) {
		if (value == null) {
			throw new IllegalArgumentException(message);
		}
	}
}
