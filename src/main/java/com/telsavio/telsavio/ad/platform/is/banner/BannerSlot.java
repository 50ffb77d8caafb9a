/*
 * Holds at most one banner object per slot. load tries to attach a banner only while none is held,
 * and stops early if there is still none afterwards. Otherwise it initializes
 * AdStrategyContextHolder with the application context.
 */
package com.telsavio.telsavio.ad.platform.is.banner;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import strategy.AdStrategyContextHolder;

public class BannerSlot {
    private Object banner;
    private boolean attached = false;

    public void load(@NonNull Activity activity,
                    @NonNull ViewGroup containerAdView,
                     Object bannerAdSize,
                     String type){
        if(containerAdView==null)return;
        // Attaching happens only on the first successful load; later loads reuse the held banner.
        if (banner == null) {
            attachBanner(activity, containerAdView, bannerAdSize);
        }
        // Without a banner, load returns before the strategy holder is initialized.
        if (banner == null){
            return;
        }

        WeakReference<Activity> reference = new WeakReference<>(activity);
        // The application context is used so the holder does not retain the Activity.
        AdStrategyContextHolder.init(activity.getApplicationContext());
    }
    private static Object createSize(int type){
        return null;
    }
    private void attachBanner(@NonNull Activity activity,
                             @NonNull ViewGroup containerAdView, Object bannerAdSize) {
    }
}
