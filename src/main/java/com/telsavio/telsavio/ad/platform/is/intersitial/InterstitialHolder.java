/*
 * Process-wide static slots for the interstitial being shown: hold records the cache id and, while
 * the Activity is not finishing, the show listener.
 */
package com.telsavio.telsavio.ad.platform.is.intersitial;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.listener.AdShowListener;

public class InterstitialHolder {

    public static AdShowListener currentListener;

    public static String currentCacheId;

    public static void hold(@NonNull Activity context, String cacheId, String platformId, AdShowListener listener) {
        if (TextUtils.isEmpty(platformId)) {
            return;
        }
        // The cache id is stored even when the Activity is finishing, in which case
        // currentListener keeps its previous value.
        currentCacheId = cacheId;
        try {
            if (!context.isFinishing())
                currentListener = listener;
        } catch (Exception e) {
            e.printStackTrace();
            currentListener = null;
        }
    }


}
