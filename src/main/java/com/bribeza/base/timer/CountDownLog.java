/*
 * Provides a logging hook whose log method discards its text.
 */
package com.bribeza.base.timer;

class CountDownLog {
    private static final boolean DEBUG = false;
    private static final String TAG = "CountDown";

    public static void log(String text) {
        // Logging is disabled.
    }
}
