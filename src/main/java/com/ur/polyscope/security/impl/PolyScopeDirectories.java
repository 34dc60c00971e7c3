/*
 * Reads directory paths from JVM system properties; each getter returns null when its property is
 * unset.
 */
package com.ur.polyscope.security.impl;

public class PolyScopeDirectories {

    public static final String getHomeDirectory() {
        return System.getProperty("user.home");
    }

    public static String getConfigurationDir() {
        return System.getProperty("urcontrol.home");
    }

}
