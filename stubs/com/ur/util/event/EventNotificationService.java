// Stand-in for the host program's com.ur.util.event: registers listeners on the EventManager the host injects.
package com.ur.util.event;

public final class EventNotificationService {

	private static volatile EventManager eventManager;

	private EventNotificationService() {
	}

	/** Called by the host with the one EventManager it injects everywhere. */
	public static void setEventManager(EventManager manager) {
		eventManager = manager;
	}

	public static <T> void register(Object owner, Class<T> type, T listener) {
		eventManager.addStrongListener(type, listener);
	}
}
