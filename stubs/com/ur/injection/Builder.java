// Stand-in for the host program's com.ur.injection, written from this bundle's calls.
package com.ur.injection;

public interface Builder {
	<T> T get(Class<T> type);
}
