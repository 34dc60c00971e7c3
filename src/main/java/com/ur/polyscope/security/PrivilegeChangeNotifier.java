package com.ur.polyscope.security;

import com.ur.util.event.EventManager;
import com.ur.util.event.NotificationStrategy;

import javax.inject.Inject;

/**
 * Helper class which notifies all {@link PrivilegeChangeListener}s about the current
 * {@link UserAccessState}. Every time a change occurs relevant to the access rights,
 * it is suggested to call the method {@link #notifyPrivilegeChanged()}.
 */
public class PrivilegeChangeNotifier {

	private final EventManager eventManager;
	private final UserAccessControl userAccessControl;

	@Inject
	public PrivilegeChangeNotifier(EventManager eventManager, UserAccessControl userAccessControl) {
		this.eventManager = eventManager;
		this.userAccessControl = userAccessControl;
	}
	/**
	 * Provides the event notifier with suggestion to notify listeners as the access rights may have changed. 
	 */
	public void notifyPrivilegeChanged() {
		// Fires on every call whether or not anything changed, so listeners may receive the same
		// state twice.
		eventManager.fireEvent(PrivilegeChangeListener.class,
				new NotificationStrategy<PrivilegeChangeListener>() {

					@Override
					public void notify(PrivilegeChangeListener listener) {
						// The state is read inside notify, once per listener, so listeners can see
						// different states if it changes during dispatch.
						listener.privilegeChanged(userAccessControl
								.getCurrentState());
					}
				});
	}

}
