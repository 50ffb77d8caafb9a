// Process-wide split-install switch, which the splitcompat background runnable turns on.
package com.google.android.play.core.splitinstall;

import android.content.Context;

/**
 * Process-wide eager singleton: repeat ignores its context and always returns the same instance,
 * and study writes a volatile flag, so a value set on one thread is seen by other threads.
 */
public final class torrent_2 {

    private static final torrent_2 INSTANCE = new torrent_2();

    private volatile boolean enabled;

    private torrent_2() {
    }

    /** The one instance; the context is taken as callers pass it. */
    public static torrent_2 repeat(Context context) {
        return INSTANCE;
    }

    /** Turns the switch on or off. */
    public void study(boolean enabled) {
        this.enabled = enabled;
    }
}
