// Stand-in for the host program's com.ur.util.event, written from this bundle's calls.
package com.ur.util.event;

public interface NotificationStrategy<T> {
	void notify(T listener);
}
