/*
 * Native-ad callback contract plus a show counter; recordShown ignores its context and scene and
 * only increments AdFrequencyController's shared show count.
 */
package com.telsavio.handler.handler;

import android.content.Context;

/**
 * What the single-pool native handlers report to their callers, and their show count.
 */
public class AdDisplayHelper {
    public interface NativeAdsListener {
        void onShow();

        void onFailed();
    }

    /** A native ad was shown: it counts toward the day's shows. */
    public static void recordShown(Context context, String adScenes) {
        AdFrequencyController.recordShow();
    }
}
