// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): a native ad's main media (an image here).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {
    private final VideoController videoController = new VideoController();
    private Drawable mainImage;

    public MediaContent(Drawable mainImage) {
        this.mainImage = mainImage;
    }

    /**
     * Fixed false; the real one reports whether the ad carries video.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public void setMainImage(Drawable mainImage) {
        this.mainImage = mainImage;
    }

    public Drawable getMainImage() {
        return mainImage;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
