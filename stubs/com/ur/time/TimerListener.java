// Stand-in for the host program's com.ur.time, written from this bundle's calls.
package com.ur.time;

public interface TimerListener {
	void timeout();
}
