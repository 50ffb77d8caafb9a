/*
 * Loads AdMob rewarded ads for one ad unit and hands each loaded ad to the ad layer as an
 * AdmobRewardItem. doLoad delegates to the inner Loader, which asks RewardRecords whether the unit
 * already has an ad or a load in flight, and otherwise creates a fresh LoadRecord, marks it
 * loading and starts RewardedAd.load. On success the ad and a random cache id are stored in the
 * record, and notifyLoaded wraps the ad, reports the fill and passes the item to the
 * AdLoadListener. On failure the loading flag is cleared, the listener is told, and a no-fill or
 * request-fail event is reported.
 */
package com.telsavio.telsavio.ad.platform.admob.reward.reward;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.ad.report.AdRewardReport;
import com.telsavio.telsavio.listener.AdLoadListener;

import java.util.UUID;

public class AdmobRewardPlatform extends BaseAdPlatform {

    /**
     * The Loader holds no state; load state lives in the static RewardRecords, keyed only by unit
     * id.
     */
    private Loader loader = new Loader();


    @Override
    public void doLoad(@NonNull Context context, AdLoadListener adLoadListener, String adScenes) {
        loader.load(context, adScenes, getAdUnitId(), adLoadListener);
    }


    private class Loader {
        private void load(Context context, String adScenes, String adUnitId, @NonNull AdLoadListener adLoadListener) {
            // An empty unit id returns without any listener callback.
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            try {
                // A unit with a stored ad, or with a load started less than ten seconds ago and
                // still flagged, gets no new request and no callback; only the listener passed to
                // the earlier load receives that ad.
                if (RewardRecords.hasAd(adUnitId)) {
                    // already loaded
                } else {
                    if (RewardRecords.isLoading(adUnitId)) {
                        // still loading
                    } else {
                        // The cache id ties together the reports, the stored record and the item;
                        // RewardRecords.release later matches on it.
                        String cacheId = UUID.randomUUID().toString();
                        // create replaces any existing record for this unit, so a stale record
                        // whose loading flag has timed out is discarded before the new request.
                        LoadRecord loadRecord = RewardRecords.create(context, adUnitId);
                        RewardRecords.setLoading(adUnitId, true, System.currentTimeMillis());
                        AdRequest loadCache = new AdRequest.Builder().build();
                        RewardedAdLoadCallback loadListener = new RewardedAdLoadCallback() {

                            @Override
                            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                // If another load has already stored an ad for this unit, this
                                // result is dropped and never passed on, but the loading flag is
                                // still cleared.
                                if (!RewardRecords.hasAd(adUnitId)) {
                                    loadRecord.setAd(rewardedAd);
                                    loadRecord.setCacheId(cacheId);
                                    AdmobRewardPlatform.this.notifyLoaded(context, adScenes, rewardedAd, cacheId, adLoadListener);
                                }
                                // Passing 0 as the time also makes LoadRecord's ten-second check
                                // report not loading.
                                RewardRecords.setLoading(adUnitId, false, 0);
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // Handle the error
                                RewardRecords.setLoading(adUnitId, false, 0);
                                if (adLoadListener != null) {
                                    adLoadListener.onAdLoadFailed(context, getAdPlatformType(), getAdUnitId(), loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getDomain());
                                }
                                // A no-fill code is reported apart from other errors so the two
                                // can be told apart in the statistics.
                                if (loadAdError.getCode() == AdActionReport.INSTANCE.getERROR_CODE_NO_FILL()) {
                                    /** 广告填充失败统计 */
                                    AdRewardReport.reportAdRequestNoFill("admob", context, getAdUnitId(), getAdPlatformType(), cacheId, cacheId, adScenes, loadAdError.getCode(), loadAdError.getMessage());
                                } else {
                                    /** 广告请求失败统计 */
                                    AdRewardReport.reportAdRequestFail("admob", context, getAdUnitId(), getAdPlatformType(), cacheId, cacheId, adScenes, loadAdError.getCode(), loadAdError.getMessage());
                                }
                            }
                        };
                        // RewardedAd.load only starts the request; the callbacks above run later.
                        loadRecord.load(context, adUnitId, loadCache, loadListener);
                        /** 广告请求开始统计 */
                        AdRewardReport.reportAdRequestStart("admob", context, getAdUnitId(), getAdPlatformType(), cacheId, cacheId, adScenes);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
    }

    private void notifyLoaded(@NonNull Context context, String adScenes, RewardedAd ad, String cacheId, AdLoadListener adLoadListener) {
        // A null ad is ignored, so the listener gets no callback.
        if (ad == null) {
            return;
        }
        AdmobRewardItem adItem = new AdmobRewardItem();
        adItem.initAd(ad, getAdUnitId(), getAdPlatformType(), getAdPlatformWeight());
        // The item gets the same cache id as the record, so its recycle releases exactly this
        // record.
        adItem.setAdCacheId(cacheId);

        /** 广告填充成功统计 */
        AdRewardReport.reportAdRequestSuccess("admob", context, getAdUnitId(), getAdPlatformType(), cacheId, adItem.getAdCacheId(), String.valueOf(adItem.getWeight()), adScenes);

        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(context, (AdmobRewardItem) adItem, getAdPlatformType(), getAdPlatformWeight());
        }
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getAdPlatformType() {
        return adPlatformType;
    }
}
