// Stand-in for the host program's com.ur.injection, written from this bundle's calls.
package com.ur.injection;

public interface Binder {

	<T> void bindClass(Class<T> api, Class<? extends T> implementation);

	/** Adds the implementation to the set injected for the extension point. */
	<T> void bindToExtensionPoint(Class<T> point, Class<? extends T> implementation);
}
