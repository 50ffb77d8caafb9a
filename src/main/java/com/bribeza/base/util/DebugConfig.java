/*
 * Process-wide debug flag, volatile so a change made on one thread is seen by others.
 */
package com.bribeza.base.util;

public class DebugConfig {

    private static volatile boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
