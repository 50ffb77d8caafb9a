package com.telsavio.telsavio.ad.platform.pangle.reward;

import android.app.Activity;
import android.content.Context;

import com.telsavio.telsavio.ad.bean.AdBean;
import com.telsavio.telsavio.ad.platform.admob.reward.reward.AdMobRewardTracker;
import com.telsavio.telsavio.cloud.CloudConfig;
import com.telsavio.telsavio.listener.AdVideoShowListener;

/**
 * A cached Pangle reward ad. The loaded object is held untyped, and it counts as available only
 * within the cloud cache time.
 */
public class PangleRewardAd extends AdBean<AdVideoShowListener,Object> {
    private boolean isShowing = false;

    @Override
    public void showAd(Context context, String adScenes, AdVideoShowListener iAdVideoShowListener) {
        showPangleAd(context,adScenes, iAdVideoShowListener);
    }

    @Override
    public boolean isAvailable(Context context) {
        if(adObject == null){
            return  false;
        }
        // For example, an ad loaded at 1000 ms with a 3000 ms cache window stays available through
        // 4000 ms.
        return System.currentTimeMillis() - this.loadTime <= CloudConfig.getInstance().getCacheTimeMs();
    }

    @Override
    public void onShow(Context context,boolean isUseCache) {
        super.onShow(context,isUseCache);
        // The show is recorded through the AdMob reward tracker under this ad's platform id and
        // scene.
        AdMobRewardTracker.recordShow(getAdPlatformId(), adScenes);
    }

    @Override
    public void setAdInfo(Object item, String adUnitId, String platformType, int adObjectWeight) {
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        adWeight = adObjectWeight;
        loadTime = System.currentTimeMillis();
        adObject = item;
    }

    private void showPangleAd(final Context context,  String adScenes,  final AdVideoShowListener listener) {
        Activity activity = null;
        if(context instanceof Activity){
            activity = (Activity) context;
        }else{
            return;
        }
    }
}
