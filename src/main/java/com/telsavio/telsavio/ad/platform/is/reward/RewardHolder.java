/*
 * Process-wide static slots for the rewarded ad being shown: hold records the cache id and, while
 * the Activity is not finishing, the reward show listener.
 */
package com.telsavio.telsavio.ad.platform.is.reward;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.listener.RewardAdShowListener;

public class RewardHolder {

    public static RewardAdShowListener currentListener;

    public static String currentCacheId;

    public static void hold(@NonNull Activity context, String cacheId, String platformId, RewardAdShowListener listener) {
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
