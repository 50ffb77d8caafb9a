package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.platform.AdPlatform;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioAdBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.TelsaVioLoadListener;
import com.telsavio.telsavio.util.ImageUtils;

/**
 * Base class for TelsaVio push-style platforms. The loading flag allows only one load in flight per
 * instance.
 */
public abstract class TelsaVioPushPlatform extends AdPlatform {
    private boolean loading;
    private TelsaVioPushLoader loader;
    private TelsaVioPushPlatform.TelsaVioPlatformRequestHelper requestHelper = new TelsaVioPushPlatform.TelsaVioPlatformRequestHelper();

    TelsaVioPushPlatform() {
    }

    protected void onPushLoaded(@NonNull Context context, final TelsaVioPushBean item, AdLoadListener loadListener) {
        if (item == null) {
            return;
        }
        TelsaVioAdBean adBean = new TelsaVioAdBean();
        adBean.setAdInfo(item, getAdUnitId(), getPlatformType(), getAdCount());
        adBean.setPlatformId(this.getPlatformId());
        adBean.setAdScenes(this.getAdScenes());
        adBean.setAdPlatformId(this.getAdPlatformId());
        // The logo preload starts before the listener is notified.
        ImageUtils.preloadImage(context, item.getLogoUrl(),true);
        if (null != loadListener) {
            loadListener.onAdLoaded(context, adBean, getPlatformType(), getAdCount());
        }
    }

    @Override
    public void loadAd(@NonNull final Context context, final AdLoadListener loadListener, String adScenes) {
        // A call made while a load is pending is ignored, and its listener never hears back.
        if (loading) {
            return;
        }
        loading = true;
        requestHelper.request(context, getAdPlatformId(), getAdUnitId(), loadListener);
    }

    private class TelsaVioPlatformRequestHelper {
        private void request(@NonNull final Context context, final int platformId, String adUnitId, @NonNull final AdLoadListener loadListener) {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            // One loader is created and reused. Each request replaces its listener, so only the
            // latest caller is notified.
            if (null == loader) {
                loader = new TelsaVioPushLoader();
            }
            loader.setLoadListener(new TelsaVioLoadListener() {
                @Override
                public void onLoad(TelsaVioPushBean bean) {
                    // Both outcomes clear the loading flag first, which lets the next request run.
                    loading = false;
                    onPushLoaded(context, bean, loadListener);
                }

                @Override
                public void onLoadFailed() {
                    loading = false;
                }
            });
            loader.load(context, platformId);
        }
    }
}
