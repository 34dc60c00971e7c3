/*
 * Wraps another PasswordStrategy so that a successful verification unlocks it only while a timer
 * runs. Verification starts the timer and tells listeners of the unlock, and each timeout the
 * notifier reports tells them of the lock. lock and clearPassword cancel the timer before
 * delegating. While the timer runs, isLocked reports false regardless of the wrapped strategy.
 */
package com.ur.polyscope.security;

import com.ur.time.TimerListener;
import com.ur.time.TimerNotifier;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnlockForSpecificAmountOfTime implements PasswordStrategy {

	private final TimerNotifier timeoutNotifier;
	private final PasswordStrategy strategy;
	private final Queue<UnlockPasswordListener> unlockPasswordListeners = new ConcurrentLinkedQueue<>();

	public UnlockForSpecificAmountOfTime( TimerNotifier timeoutNotifier, PasswordStrategy strategy ) {
		this.timeoutNotifier = timeoutNotifier;
		this.strategy = strategy;
		// Registered once in the constructor, so every timeout reported by this notifier fires
		// locked to all current listeners.
		this.timeoutNotifier.addTimerListener( new TimerListener() {
			@Override
			public void timeout() {
				fireLockedEvent();
			}
		});
	}

	@Override
	public boolean setPassword(String scrambledPassword) {
		return strategy.setPassword(scrambledPassword);
	}

	@Override
	public boolean clearPassword() {
		timeoutNotifier.cancel();
		return strategy.clearPassword();
	}

	@Override
	public boolean isPasswordDefined() {
		return strategy.isPasswordDefined();
	}

	@Override
	public boolean lock() {
		cancelTimeout();
		return strategy.lock();
	}

	@Override
	public boolean isLocked() {
		// A running timer overrides the wrapped strategy, e.g. a defined password with the timer
		// active still reads as unlocked.
		if (timeoutNotifier.isRunning()) {
			return false;
		}
		return strategy.isLocked();
	}

	@Override
	public boolean verifyPassword( final String actualPassword ) {
		boolean result = strategy.verifyPassword(actualPassword);
		if ( result ) {
			timeoutNotifier.start();
			fireUnlockedEvent();
		}
		return result;
	}

	private void fireUnlockedEvent() {
		for ( UnlockPasswordListener each : unlockPasswordListeners ) {
			each.unlocked();
		}
	}
	
	private void fireLockedEvent() {
		for ( UnlockPasswordListener each : unlockPasswordListeners ) {
			each.locked();
		}
	}
	
	public void cancelTimeout() {
		timeoutNotifier.cancel();
	}

	public void addUnlockPasswordListener( UnlockPasswordListener listener ) {
		unlockPasswordListeners.add( listener );
	}
}
