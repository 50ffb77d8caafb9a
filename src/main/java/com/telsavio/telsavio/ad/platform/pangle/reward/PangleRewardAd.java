/*
 * Wraps a loaded reward-ad item as a cached ad object. initAd stamps the load time, and
 * isAvailable compares that time against the cloud-configured cache expiry. recycle runs the base
 * recycle and then records this platform's last show time in persistent storage. show hands off to
 * showPangleAd, which returns at once unless the context is an Activity.
 */
package com.telsavio.telsavio.ad.platform.pangle.reward;

import android.app.Activity;
import android.content.Context;

import com.bribeza.cache.storage.CacheStorage;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.cache.CacheKeys;
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.listener.RewardAdShowListener;

public class PangleRewardAd extends BaseAdObject<RewardAdShowListener,Object> {
    private boolean isShowing = false;

    @Override
    public void show(Context context, String adScenes, RewardAdShowListener iRewardAdShowListener) {
        showPangleAd(context,adScenes, iRewardAdShowListener);
    }

    @Override
    public boolean isAvailable(Context context) {
        // Without an item from initAd there is nothing to show, whatever the load time.
        if(adItem == null){
            return  false;
        }
        // The elapsed milliseconds are compared directly with the expiry, so the expiry acts as
        // milliseconds: loaded at t=1000 with an expiry of 3600000, the ad stays available through
        // t=3601000.
        return System.currentTimeMillis() - this.loadTime <= CloudConfigManager.getInstance().getAdCacheExpireTime();
    }

    @Override
    public void recycle(Context context,boolean isUseCache) {
        super.recycle(context,isUseCache);
        // The key joins LAST_SHOW_TIME with this platform's id, so each platform keeps its own
        // last-show stamp.
        CacheStorage.saveValue(CacheKeys.build(CacheKeys.LAST_SHOW_TIME, getPlatformId()), System.currentTimeMillis());
    }

    @Override
    public void initAd(Object item, String adUnitId, String platformType, int adObjectWeight) {
        this.adUnitId = adUnitId;
        this.adPlatformType = platformType;
        adWeight = adObjectWeight;
        // This timestamp is the reference point for the expiry check in isAvailable.
        loadTime = System.currentTimeMillis();
        adItem = item;
    }

    private void showPangleAd(final Context context,  String adScenes,  final RewardAdShowListener listener) {
        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity) context;
        }else{
            return;
        }
    }
}
