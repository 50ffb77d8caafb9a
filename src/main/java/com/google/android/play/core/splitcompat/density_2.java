// Class-level int of the splitcompat code; the background runnable reads it before its work and does not use the value.
package com.google.android.play.core.splitcompat;

final class density_2 {

    static int reasonably;

    private density_2() {
    }
}
