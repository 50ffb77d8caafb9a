package com.telsavio.telsavio.ad.platform.admob.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.manager.AdPool;
import com.telsavio.telsavio.ad.report.AdInterstitialReport;
import com.telsavio.telsavio.ad.report.AdLTVReport;
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.Objects;

/**
 * An interstitial ready to show, which expires after the cloud-configured cache time counted from
 * initAd.
 */
public class AdmobInterstitialAdObject extends
        BaseAdObject<AdShowListener, InterstitialAd> {
    @Override
    public boolean isAvailable(Context context) {
        if (!super.isAvailable(context)) {
            return false;
        }
        if (adItem == null) {
            return false;
        }
        // loadTime is set in initAd. With an expire time of 3,600,000 ms, for example, the ad
        // becomes unavailable one hour after loading.
        if (System.currentTimeMillis() - loadTime
                > CloudConfigManager.getInstance().getAdCacheExpireTime()) {
            return false;
        }
        return true;
    }

    @Override
    public void recycle(Context context, boolean isUseToShow) {
        // Clears the unit's cache entry when its cache id matches this ad, so the next load for
        // that unit is no longer blocked by hasAd.
        AdmobInterstitialCache.removeIfCacheIdMatches(getAdUnitId(), adCacheId);
        if (isUseToShow) {
            return;
        }
        // An unshown ad is rewrapped as a cached object that shares the same SDK ad, and it is
        // handed to AdCacheManager instead of being dropped.
        if (adItem == null) {
            return;
        }

        AdmobInterstitialCachedAdObject adObject = new AdmobInterstitialCachedAdObject();
        adObject.copyFrom(this);
        AdPool.getInstance().addAd(context, adObject);
    }

    @Override
    public void show(Context context, final String adScenes, final AdShowListener listener) {
        // Showing needs an Activity, and any other context throws.
        if (!(context instanceof Activity)) {
            throw new ClassCastException("Ad show must use activity context");
        }
        showAd((Activity) context, adScenes, listener);
    }

    private void showAd(final Activity activity, final String adScenes, final AdShowListener listener) {
        Objects.requireNonNull(activity);
        // With no ad, nothing happens and the listener is never called.
        if (adItem != null) {
            // Callbacks are attached before show so that shown, click and close events reach the
            // reports and the listener.
            adItem.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    super.onAdClicked();
                    AdInterstitialReport
                            .reportAdClick("admob", activity.getApplicationContext(), adUnitId,
                                    adPlatformType, adCacheId, String.valueOf(getWeight()), adScenes);
                    if (listener != null) {
                        listener.onAdClicked(adCacheId, adPlatformType, adUnitId);
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    super.onAdDismissedFullScreenContent();
                    AdInterstitialReport
                            .reportAdClose("admob", activity.getApplicationContext(), adUnitId,
                                    adPlatformType, adCacheId, getAdCacheId(), String.valueOf(getWeight()),
                                    adScenes);
                    if (listener != null) {
                        listener.onAdClosed(adCacheId, adPlatformType, adUnitId);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when ad fails to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    AdInterstitialReport.reportAdShowFail("admob",
                            activity.getApplicationContext(), adUnitId, adPlatformType, adCacheId,
                            String.valueOf(getWeight()), adScenes, adError.getCode(),
                            adError.getMessage());
                    if (listener != null) {
                        listener.onAdShowFailed(adCacheId, adPlatformType, adUnitId, adError.getCode(),
                                adError.getMessage());
                    }
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    super.onAdImpression();

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    super.onAdShowedFullScreenContent();
                    AdInterstitialReport
                            .reportAdShowSuccess("admob", activity.getApplicationContext(),
                                    adUnitId, adPlatformType, adCacheId, getAdCacheId(),
                                    String.valueOf(getWeight()), adScenes);
                    if (listener != null) {
                        listener.onAdShown(adCacheId, adPlatformType, adUnitId);
                    }
                }
            });

            adItem.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdLTVReport.reportInterstitialLTV("admob", activity.getApplicationContext(),
                            adUnitId, adScenes, adPlatformType, adCacheId, String.valueOf(getWeight()), adValue,
                            adItem.getResponseInfo());
                }
            });
            // Exceptions thrown by show are only printed. Neither the reports nor the listener
            // hear of them.
            try {
                adItem.show(activity);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initAd(InterstitialAd ad, String unitId, String platformType, int weight) {
        adUnitId = unitId;
        adPlatformType = platformType;
        adWeight = weight;
        // Start of the expiry window checked in isAvailable.
        loadTime = System.currentTimeMillis();
        adItem = ad;


    }
}
