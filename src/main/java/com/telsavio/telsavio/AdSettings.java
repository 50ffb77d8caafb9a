/*
 * Process-wide mutable statics with no synchronization, each holding whatever was last assigned;
 * the private constructor prevents instantiation.
 */
package com.telsavio.telsavio;

import android.widget.ImageView;

/**
 * Settings a host app may change before ads load.
 */
public final class AdSettings {
    /** Where native ads put their AdChoices mark (NativeAdOptions.ADCHOICES_*). */
    public static int defaultAdChoicesPlacement = AdConstants.AD_CHOICES_PLACEMENT;
    /** How a native ad's media view scales its image; null leaves the view's own. */
    public static ImageView.ScaleType mediaImageScaleType = null;
    /** Reads the bundled ad config instead of the cached cloud one. */
    public static boolean skipConfigCache = false;

    private AdSettings() {
    }
}
