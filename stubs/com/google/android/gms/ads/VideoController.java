// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): a native ad's video (the stand-in's ads carry none, so play does nothing).
package com.google.android.gms.ads;

public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    /**
     * Empty body: unlike the real controller, nothing plays and no callback ever fires.
     */
    public void play() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }

        public void onVideoPlay() {
        }
    }
}
