package com.weltetia.common.jdreactFramework.utils;

/**
 * Stand-in for the host app's React module check: no React bundle is here, so no module is
 * available.
 */
public final class ReactModuleAvailabilityUtils {

    public static boolean getModuleAvailability(String moduleName) {
        return false;
    }
}
