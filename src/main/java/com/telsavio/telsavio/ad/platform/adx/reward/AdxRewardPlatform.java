/*
 * Loads rewarded ads for one ad unit and hands each success to an AdLoadListener as an
 * AdxRewardAd. The static RewardedAdCacheRegistry keyed by unit id gates loads. A request is
 * dropped while a load younger than ten seconds is in flight or while an ad is cached. Otherwise a
 * fresh registry entry is created and marked loading. On success, the ad is delivered with a new
 * UUID cache id, that same id is recorded in the registry, and the loading flag is cleared. On
 * failure, the flag is cleared and the error code, message and domain are passed on.
 */
package com.telsavio.telsavio.ad.platform.adx.reward;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.listener.AdLoadListener;

import java.util.UUID;

public class AdxRewardPlatform extends BaseAdPlatform {
    /**
     * The registry is static, so load gating is shared by every platform instance that uses the
     * same unit id.
     */
    private RewardedAdLoader loader = new RewardedAdLoader();
    /**
     * The cacheId ties the wrapper to its registry entry, which lets AdxRewardAd.recycle remove
     * only its own entry; a null ad is ignored.
     */
    private void deliverAd(@NonNull Context context, String adScenes,RewardedAd cache, String cacheId, AdLoadListener loadListener) {
        if(cache==null)return;
        AdxRewardAd ad = new AdxRewardAd();
        ad.initAd(cache,getAdUnitId(),getAdPlatformType(),getAdPlatformWeight());
        ad.setAdCacheId(cacheId);
        if (loadListener != null) {
            loadListener.onAdLoaded(context,ad,getAdPlatformType(),getAdPlatformWeight());
        }
    }

    @Override
    public void doLoad(@NonNull Context context, AdLoadListener loadListener, String adScenes) {
        loader.load(context,adScenes,getAdUnitId(),loadListener);
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getAdPlatformType() {
        return adPlatformType;
    }

    private class RewardedAdLoader {
        private void load(final Context context,
                          String adScenes, final String adUnitId,
                          @NonNull final AdLoadListener listener) {
            // An empty unit id returns without any listener callback.
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }

            try {
                // Both guards return silently, so the caller gets no load or failure callback
                // while a load is pending or an ad is already cached.
                if (RewardedAdCacheRegistry.isLoading(adUnitId)) {
                    String error = "admob reward is loading==" + getAdPlatformType() + " ;;" + adUnitId;
                   return;
                } else if (RewardedAdCacheRegistry.hasAd(adUnitId)) {
                    String error = "admob reward is loaded==" + getAdPlatformType() + " ;;" + adUnitId;
                    return;
                }
                // The same token becomes the wrapper's cache id through deliverAd and the entry's
                // cache id below, which is the pair removeIfMatches compares.
                String token = UUID.randomUUID().toString();
                // create discards any older entry for this unit, so a stale or recycled entry
                // never blocks the new load.
                final RewardedAdCache cache = RewardedAdCacheRegistry.create(context, adUnitId);
                RewardedAdCacheRegistry.setLoading(adUnitId, true, System.currentTimeMillis());
                RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        String error = "admob loaded successful ==" + getAdPlatformType() + " ;;" + adUnitId;
                        // The listener receives the ad before the registry records it, and the
                        // entry still reads as loading until the last step.
                        deliverAd(context,adScenes, rewardedAd,token, listener);
                        cache.setRewardedAd(rewardedAd);
                        cache.setCacheId(token);
                        RewardedAdCacheRegistry.setLoading(adUnitId, false,0);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        String error = "admob loaded failed ==" + getAdPlatformType() + " ;;" +
                                adUnitId + ";;" +
                                "errorCode=" + loadAdError.getMessage() + ";;;;" +
                                "domain==" + loadAdError.getDomain();
                        // Clearing the flag lets the next doLoad retry at once instead of waiting
                        // out the ten-second stale window.
                        RewardedAdCacheRegistry.setLoading(adUnitId, false,0);
                        if (listener != null) {
                            listener.onAdLoadFailed(context, getAdPlatformType(), getAdUnitId(), loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getDomain());
                        }
                        loadAdError.getCode();
                        AdActionReport.INSTANCE.getERROR_CODE_NO_FILL();
                    }
                };
                String msg = "admob start load==" + getAdPlatformType() + " ;;" + adUnitId;
                cache.load(context, adUnitId, new AdManagerAdRequest.Builder().build(), callback);
            } catch (Exception e) {
                // Failures while starting the load are only printed, and the listener is not
                // called.
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
