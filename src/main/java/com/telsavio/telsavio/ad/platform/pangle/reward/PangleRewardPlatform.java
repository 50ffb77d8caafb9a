/*
 * Loads reward ads for one platform slot. doLoad passes the unit id and scene to an inner loader.
 * onAdReady turns a loaded item into a PangleRewardAd stamped with this platform's unit, type,
 * weight, id and cache id, then reports it to the load listener. The inner loader returns at once
 * when the unit id is empty.
 */
package com.telsavio.telsavio.ad.platform.pangle.reward;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.listener.AdLoadListener;

public class PangleRewardPlatform extends BaseAdPlatform {
    private final PangleLoader loader = new PangleLoader();

    private void onAdReady(@NonNull Context context, Object item, String adScenes, String adCacheId, AdLoadListener loadListener) {
        // A null item produces no ad object and no callback, so the listener hears nothing for
        // that load.
        if (item == null) {
            return;
        }
        PangleRewardAd adBean = new PangleRewardAd();
        // The weight and type given here are the same values passed to onAdLoaded, keeping the ad
        // object and the report consistent.
        adBean.initAd(item, getAdUnitId(), getAdPlatformType(), getAdPlatformWeight());
        adBean.setPlatformId(this.getPlatformId());
        adBean.setAdCacheId(adCacheId);
        if (null != loadListener) {
            loadListener.onAdLoaded(context,adBean, getAdPlatformType(), getAdPlatformWeight());
        }
    }

    @Override
    public void doLoad(@NonNull Context context, AdLoadListener loadListener,String adScenes) {
        loader.load(context,getAdUnitId(),adScenes,loadListener);
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getAdPlatformType() {
        return adPlatformType;
    }

    private class PangleLoader {
        private void load(final Context context, final String adUnitId, String adScenes, @NonNull final AdLoadListener loadListener) {
            // A null or empty unit id sends no request and calls no listener method.
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
        }
    }
}
