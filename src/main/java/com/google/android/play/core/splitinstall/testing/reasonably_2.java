/*
 * Holds one shared instance; the private constructor blocks any other.
 */
package com.google.android.play.core.splitinstall.testing;

public final class reasonably_2 {

    public static final reasonably_2 density = new reasonably_2();

    private reasonably_2() {
    }
}
