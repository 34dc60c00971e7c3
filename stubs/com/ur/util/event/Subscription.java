// Stand-in for the host program's com.ur.util.event, written from this bundle's calls.
package com.ur.util.event;

public interface Subscription {
	void dispose();
}
