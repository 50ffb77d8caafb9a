/*
 * Holder for constants only; the private constructor prevents instantiation.
 */
package com.telsavio.telsavio;

public final class AdConstants {
    /** NativeAdOptions.ADCHOICES_TOP_RIGHT. */
    public static final int AD_CHOICES_PLACEMENT = 1;

    private AdConstants() {
    }
}
