// Stand-in for the host program's com.ur.lang, written from this bundle's calls.
package com.ur.lang;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
