/*
 * On bundle start, registers a SecurityBinding as a ServicesBinder service with no properties;
 * stop does nothing, since OSGi unregisters a stopping bundle's services itself.
 */
package com.ur.polyscope.security.impl;

import com.ur.injection.ServicesBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * This class is nothing more than an Eclipse/OSGi extension point.
 */
public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        bundleContext.registerService(ServicesBinder.class.getName(), new SecurityBinding(), null);
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
    }

}
