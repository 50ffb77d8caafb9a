/*
 * Loads Admob interstitials for one configured unit through the shared AdmobInterstitialCache. A
 * load is skipped while one is in flight or while an ad is held for the unit. doLoad hands off to
 * the inner AdLoader, which replaces the unit's entry, marks it loading and issues the SDK request
 * with a fresh UUID as the cache id. The SDK callback then reports timing and outcome, wraps a
 * loaded ad in an AdmobInterstitialAdObject for the load listener, stores the ad in the entry and
 * clears the loading flag.
 */
package com.telsavio.telsavio.ad.platform.admob.interstitial;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.ad.report.AdInterstitialReport;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdRequestListener;

import java.util.UUID;

public abstract class AdmobInterstitialBase extends BaseAdPlatform {
    private AdLoader loader = new AdLoader();
    private AdRequestListener requestListener;

    AdmobInterstitialBase() {
    }

    @Override
    public void doLoad(@NonNull Context context, AdLoadListener loadListener, String adScenes) {
        loader.load(context, getAdUnitId(), adScenes, loadListener);
    }

    private void buildAdObject(@NonNull Context context, InterstitialAd ad, String adScenes,
            String adCacheId, AdLoadListener loadListener) {
        if (null == ad) {
            return;
        }
        // The new object gets this platform's weight, cache type, show delay and platform id. Its
        // cache id is the request's cid, so recycle can later find the matching cache entry.
        AdmobInterstitialAdObject as = new AdmobInterstitialAdObject();
        as.initAd(ad, getAdUnitId(), getAdPlatformType(), getAdPlatformWeight());
        as.setCacheType(getCacheType());
        as.setAdCacheId(adCacheId);
        as.setShowDelayTime(getShowDelayTime());
        as.setPlatformId(getPlatformId());
        if (loadListener != null) {
            loadListener.onAdLoaded(context, as, getAdPlatformType(), getAdPlatformWeight());
        }
    }

    @Override
    public void setRequestListener(AdRequestListener listener) {
        this.requestListener = listener;
    }

    private class AdLoader {
        private void load(@NonNull final Context context, final String adUnitId,
                final String adScenes, @NonNull final AdLoadListener loadListener) {
            // One id per attempt ties together the start time, the reports, the ad object and the
            // cache entry.
            final String cid = UUID.randomUUID().toString();
            // An empty unit id, a null context, a load still counted as running, or an ad already
            // held each end the call quietly, with no listener callback.
            if (!TextUtils.isEmpty(adUnitId)) {
                if (context == null) {
                    return;
                }
                if (AdmobInterstitialCache.isLoading(adUnitId)) {
                    return;
                }

                if (AdmobInterstitialCache.hasAd(adUnitId)) {
                    return;
                }

                // Replacing the entry drops any earlier state for the unit. Its loading stamp is
                // the current time, so for the next 10 seconds isLoading blocks repeat calls.
                final AdmobInterstitialCacheEntry adObject = AdmobInterstitialCache
                        .resetAdObject(context, adUnitId);
                AdmobInterstitialCache.updateLoadState(adUnitId, true, System.currentTimeMillis());
                InterstitialAdLoadCallback adLoaderCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        AdInterstitialReport
                                .reportAdRequestSuccess("admob", context, getAdUnitId(),
                                        getAdPlatformType(),
                                        AdmobInterstitialCache.consumeElapsedTime(cid), cid,
                                        adScenes);
                        // The listener is told before the entry records the ad and before the
                        // loading flag clears.
                        buildAdObject(context, ad, adScenes, cid, loadListener);
                        adObject.setAdCacheId(cid);
                        adObject.setInterstitialAd(ad);
                        // Once the entry holds the ad, later loads for this unit stop at hasAd
                        // until recycle removes the entry.
                        AdmobInterstitialCache.updateLoadState(adUnitId, false, 0);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // No-fill is checked against the code exposed by AdActionReport and is
                        // reported apart from other failures.
                        if (loadAdError != null && loadAdError.getCode() == AdActionReport.INSTANCE
                                .getERROR_CODE_NO_FILL()) {
                            AdInterstitialReport
                                    .reportAdRequestNoFill("admob", context, adUnitId,
                                            getAdPlatformType(),
                                            AdmobInterstitialCache.consumeElapsedTime(cid), cid,
                                            adScenes,
                                            loadAdError.getMessage(), loadAdError.getCode());
                        } else {
                            AdInterstitialReport
                                    .reportAdRequestFail("admob", context, adUnitId,
                                            getAdPlatformType(),
                                            AdmobInterstitialCache.consumeElapsedTime(cid), cid,
                                            adScenes,
                                            loadAdError.getMessage(), loadAdError.getCode());
                        }
                        if (null != loadListener) {
                            loadListener
                                    .onAdLoadFailed(context, getAdPlatformType(), adUnitId,
                                            loadAdError.getCode(), loadAdError.getMessage(),
                                            loadAdError.getDomain());
                        }
                        // The entry is left without an ad, so the next load call may start right
                        // away.
                        AdmobInterstitialCache.updateLoadState(adUnitId, false, 0);
                    }
                };
                try {

                    AdRequest adRequest = new AdRequest.Builder().build();
                    // markRequestStart runs after the SDK call returns. If the callback ran before
                    // it, consumeElapsedTime would return -1.
                    adObject.load(context, getAdUnitId(), adRequest, adLoaderCallback);
                    AdmobInterstitialCache.markRequestStart(cid);
                    if (requestListener != null) {
                        requestListener.onAdRequestStart(context, getAdPlatformType(), getAdUnitId());
                    }
                    AdInterstitialReport
                            .reportAdRequestStart("admob", context, getAdUnitId(),
                                    getAdPlatformType(), cid, adScenes);

                } catch (Throwable e) {
                    // If anything in the block throws, the error is printed and the entry stays
                    // marked loading, so loads for the unit are skipped until its 10-second window
                    // lapses.
                    e.printStackTrace();
                }
            }
        }
    }


}
