// Stand-in for the host program's com.ur.util.event: listeners kept per type, events delivered to each.
package com.ur.util.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {

	private final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<>();

	public <T> void addStrongListener(Class<T> type, T listener) {
		listeners.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(listener);
	}

	public <T> void fireEvent(Class<T> type, NotificationStrategy<T> strategy) {
		for (Object each : listeners.getOrDefault(type, List.of())) {
			strategy.notify(type.cast(each));
		}
	}
}
