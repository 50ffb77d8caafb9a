/*
 * Connects the platform layer to TelsaVioPushLoader. doLoad starts one request at a time, and the
 * helper reuses a single loader, installing a fresh callback for each request. A picked creative
 * is wrapped in a TelsaVioNativeAdObject carrying this platform's unit, type, weight and id. The
 * loading flag is cleared on success, on failure and on an empty unit id; success reports
 * onAdLoaded and failure reports a no-fill error.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioNativeAdObject;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.TelsaVioLoadListener;
import com.telsavio.telsavio.util.ImageLoaderUtils;

/**
 * Base class for TelsaVio push-style platforms. The loading flag allows only one load in flight per
 * instance.
 */
public abstract class TelsaVioPushPlatform extends BaseAdPlatform {
    /**
     * While set, doLoad returns without any callback, so every exit path of a request must clear
     * it.
     */
    private boolean loading;
    private TelsaVioPushLoader loader;
    private TelsaVioPushPlatform.TelsaVioPlatformRequestHelper requestHelper = new TelsaVioPushPlatform.TelsaVioPlatformRequestHelper();

    TelsaVioPushPlatform() {
    }

    protected void onPushLoaded(@NonNull Context context, final TelsaVioPushBean item, AdLoadListener loadListener) {
        if (item == null) {
            return;
        }
        TelsaVioNativeAdObject adBean = new TelsaVioNativeAdObject();
        adBean.initAd(item, getAdUnitId(), getAdPlatformType(), getAdPlatformWeight());
        adBean.setPlatformId(this.getPlatformId());
        // The logo is fetched before the listener hears of the ad, ahead of rendering.
        ImageLoaderUtils.preloadImage(context, item.getLogoUrl(),true);
        if (null != loadListener) {
            loadListener.onAdLoaded(context, adBean, getAdPlatformType(), getAdPlatformWeight());
        }
    }

    @Override
    public void doLoad(@NonNull final Context context, final AdLoadListener loadListener, String adScenes) {
        if (loading) {
            // A second doLoad while one is in flight returns without calling its listener.
            return;
        }
        loading = true;
        requestHelper.request(context, getPlatformId(), getAdUnitId(), loadListener);
    }

    private class TelsaVioPlatformRequestHelper {
        private void request(@NonNull final Context context, final int platformId, String adUnitId, @NonNull final AdLoadListener loadListener) {
            if (TextUtils.isEmpty(adUnitId)) {
                loading = false;
                // Clears the flag so that a later doLoad with a valid unit id can proceed; this
                // listener gets no callback.
                return;
            }
            if (null == loader) {
                // Created once and reused. Each request replaces its listener, so only the latest
                // request's callback receives results.
                loader = new TelsaVioPushLoader();
            }
            loader.setLoadListener(new TelsaVioLoadListener() {
                @Override
                public void onLoad(TelsaVioPushBean bean) {
                    // Cleared before onPushLoaded, so the listener can start another load from
                    // inside its callback.
                    loading = false;
                    onPushLoaded(context, bean, loadListener);
                }

                @Override
                public void onLoadFailed() {
                    // With no creatives kept yet the loader reports the failure twice; the load
                    // listener hears it once.
                    if (loading) {
                        loading = false;
                        loadListener.onAdLoadFailed(context, getAdPlatformType(), adUnitId,
                                AdActionReport.INSTANCE.getERROR_CODE_NO_FILL(), "no house ad to show", null);
                    }
                }
            });
            // The loader's load runs to completion in place, so one of the callbacks above has
            // fired by the time this returns.
            loader.load(context, platformId);
        }
    }
}
