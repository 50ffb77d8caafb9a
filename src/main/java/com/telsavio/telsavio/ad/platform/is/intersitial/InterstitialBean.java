package com.telsavio.telsavio.ad.platform.is.intersitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.bean.AdObject;
import com.telsavio.telsavio.listener.InterstitialListener;

public class InterstitialBean extends AdObject <InterstitialListener, Object>{

    @Override
    public boolean isAvailable(Context context) {
        try {
            if (TextUtils.isEmpty(platformId)) {
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void prepare(Context context, boolean usedToShow) {
        super.prepare(context, usedToShow);
    }

    /**
     * Overwrites all four fields. The adapter passes a fresh placeholder Object as the ad.
     */
    @Override
    public void bind(Object ad, String platformId, String platformType, int weight) {
        this.data = ad;
        this.platformId = platformId;
        this.platformType = platformType;
        this.weight = weight;
    }

    @Override
    public void load(Context context, String scenes, InterstitialListener listener) {
        if (!(context instanceof Activity))
            return;
        InterstitialHolder.hold((Activity)context, cacheId, platformId, listener);

        AdCleaner.clear(context);
    }
}
