// Stand-in for the host program's com.ur.lang, written from this bundle's calls.
package com.ur.lang;

import java.util.Objects;

public final class EqualsUtil {

	private EqualsUtil() {
	}

	public static boolean equals(Object a, Object b) {
		return Objects.equals(a, b);
	}

	public static boolean equalsOneOf(Object value, Object... candidates) {
		for (Object each : candidates) {
			if (equals(value, each)) {
				return true;
			}
		}
		return false;
	}
}
