// Stand-in for the robot's host program: starts the bundle in an embedded Apache Felix framework,
// backs com.ur.injection with Guice, and provides the host's own services (the one EventManager,
// the default locale, and a message server stand-in that prints each message).
package com.ur.host;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Stage;
import com.google.inject.multibindings.Multibinder;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.resources.LocaleProvider;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.facade.RobotMessageProducer;
import com.ur.polyscope.security.impl.Activator;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public final class StandInHost {

	private StandInHost() {
	}

	public static void main(String[] args) throws Exception {
		start();
	}

	/**
	 * Starts the bundle, binds and loads it, prints the current UserAccessState and stops the
	 * framework; the bundle's services stay reachable through the returned Builder.
	 */
	public static Builder start() throws Exception {
		Felix framework = new Felix(Map.of(
				"felix.systembundle.activators", List.of(new Activator()),
				Constants.FRAMEWORK_STORAGE, new File(System.getProperty("java.io.tmpdir"), "security-felix-cache").getPath(),
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		BundleContext context = framework.getBundleContext();
		ServicesBinder servicesBinder = (ServicesBinder) context.getService(context.getServiceReference(ServicesBinder.class.getName()));

		EventManager eventManager = new EventManager();
		EventNotificationService.setEventManager(eventManager);
		// PRODUCTION creates the singletons, among them the privilege strategies, before load changes the state.
		Injector injector = Guice.createInjector(Stage.PRODUCTION, new AbstractModule() {
			@Override
			protected void configure() {
				bind(EventManager.class).toInstance(eventManager);
				bind(LocaleProvider.class).toInstance(Locale::getDefault);
				bind(RobotMessageProducer.class).toInstance(message -> System.out.println("Robot message: " + message));
				servicesBinder.bind(new Binder() {
					@Override
					public <T> void bindClass(Class<T> api, Class<? extends T> implementation) {
						bind(api).to(implementation);
					}

					@Override
					public <T> void bindToExtensionPoint(Class<T> point, Class<? extends T> implementation) {
						Multibinder.newSetBinder(binder(), point).addBinding().to(implementation);
					}
				});
			}
		});
		Builder builder = injector::getInstance;
		servicesBinder.load(builder);
		System.out.println("User access state: " + builder.get(UserAccessControl.class).getCurrentState());

		framework.stop();
		framework.waitForStop(0);
		return builder;
	}
}
