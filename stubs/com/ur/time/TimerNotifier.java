// Stand-in for the host program's com.ur.time: a countdown that tells its listeners when it ends.
package com.ur.time;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TimerNotifier {

	private final long timeoutMillis;
	private final List<TimerListener> listeners = new CopyOnWriteArrayList<>();
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
		Thread thread = new Thread(runnable, "TimerNotifier");
		thread.setDaemon(true);
		return thread;
	});
	private ScheduledFuture<?> countdown;
	private long generation;

	public TimerNotifier(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public void addTimerListener(TimerListener listener) {
		listeners.add(listener);
	}

	/** (Re)starts the countdown. */
	public synchronized void start() {
		cancel();
		final long started = ++generation;
		countdown = executor.schedule(() -> expire(started), timeoutMillis, TimeUnit.MILLISECONDS);
	}

	public synchronized void cancel() {
		if (countdown != null) {
			countdown.cancel(false);
			countdown = null;
		}
	}

	public synchronized boolean isRunning() {
		return countdown != null;
	}

	private void expire(long started) {
		synchronized (this) {
			if (countdown == null || started != generation) {
				return;
			}
			countdown = null;
		}
		for (TimerListener each : listeners) {
			each.timeout();
		}
	}
}
