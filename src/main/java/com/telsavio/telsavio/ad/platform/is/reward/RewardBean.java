/*
 * Rewarded ad object: initAd copies the ad item, unit id, platform type and weight into
 * BaseAdObject fields, and show passes the cache id, unit id and reward show listener to
 * RewardHolder for an Activity context.
 */
package com.telsavio.telsavio.ad.platform.is.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.listener.RewardAdShowListener;

public class RewardBean extends BaseAdObject<RewardAdShowListener, Object> {

    @Override
    public boolean isAvailable(Context context) {
        try {
            // An empty ad unit id reports not available; any exception is printed and also yields
            // false.
            if (TextUtils.isEmpty(adUnitId)) {
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void recycle(Context context, boolean usedToShow) {
        super.recycle(context, usedToShow);
    }

    @Override
    public void initAd(Object ad, String adUnitId, String adPlatformType, int weight) {
        this.adItem = ad;
        this.adUnitId = adUnitId;
        this.adPlatformType = adPlatformType;
        this.adWeight = weight;
    }

    @Override
    public void show(Context context, String scenes, RewardAdShowListener listener) {
        // Only an Activity can be shown into; other contexts return without touching the holder.
        if (!(context instanceof Activity))
            return;
        RewardHolder.hold((Activity)context, adCacheId, adUnitId, listener);
    }
}
