// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): a banner's size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The inline adaptive size for the width: at most 50 dp high in landscape, else the width's 15 %, at least 50 dp. */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        android.content.res.Configuration configuration = context.getResources().getConfiguration();
        int maxHeight = configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                ? 50 : Math.max(50, configuration.screenHeightDp * 15 / 100);
        return new AdSize(width, maxHeight);
    }
}
