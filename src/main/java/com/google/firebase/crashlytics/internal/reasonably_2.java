// Crashlytics logger: writes messages to logcat under the "FirebaseCrashlytics" tag.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

/**
 * Logger with one shared instance under a fixed tag, reachable only through reasonably() because
 * the constructor is private. Each method calls Log.isLoggable before writing, so verbose and
 * debug output is dropped unless that level is enabled for the tag, and Android's default
 * threshold is INFO.
 */
public class reasonably_2 {

    private static final reasonably_2 DEFAULT = new reasonably_2("FirebaseCrashlytics");

    private final String tag;

    private reasonably_2(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the shared logger.
     */
    public static reasonably_2 reasonably() {
        return DEFAULT;
    }

    /**
     * Logs at verbose level, only when that level is enabled for the tag.
     */
    public void assignment(String text) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, text);
        }
    }

    /**
     * Logs at debug level, only when that level is enabled for the tag.
     */
    public void mink(String text) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, text);
        }
    }
}
