package com.telsavio.telsavio.ad.platform.adx.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.ad.manager.AdPool;
import com.telsavio.telsavio.ad.report.AdLTVReport;
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.Objects;

/**
 * Wraps one loaded AdManagerInterstitialAd. It is valid only while adItem is set and its age
 * since loadTime is within the cloud-configured duration.
 */
public class AdxInterstitialAd extends
    BaseAdObject<AdShowListener, AdManagerInterstitialAd> {

  private long showTime;

  @Override
  public boolean isAvailable(Context context) {
    if (!super.isAvailable(context)) {
      return false;
    }

    //广告的adMob对象是空，说明此广告有异常
    if (adItem == null) {
      return false;
    }

    //加载后超过云端配置的有效时长，则视此广告已经过期
    return System.currentTimeMillis() - loadTime <= CloudConfigManager.getInstance()
        .getAdCacheExpireTime();
  }

  @Override
  public void initAd(AdManagerInterstitialAd item, String adUnitId, String adPlatformType,
      int adObjectWeight) {
    this.adUnitId = adUnitId;
    this.adPlatformType = adPlatformType;
    adWeight = adObjectWeight;
    // Age for isValid is measured from here, the wrap time, not from when the request was sent.
    loadTime = System.currentTimeMillis();
    this.adItem = item;
  }





  @Override
  public void recycle(Context context, boolean showFlag) {
      // Runs for both shown and discarded ads. The unit's entry is dropped only if its cache id is
      // null or equals this ad's, so an entry for another request stays.
      AdxInterstitialCache.removeEntry(getAdUnitId(), adCacheId);
    //用于展示时直接返回
    if (showFlag) {
      return ;
    }

    if (adItem == null) {
      return ;
    }

    // A removed, unshown ad with an SDK object is re-added as an expired copy that stays usable
    // for a day.
    AdxExpiredInterstitialAd expiredAd = new AdxExpiredInterstitialAd();
    expiredAd.copyFrom(this);
    AdPool.getInstance().addAd(context, expiredAd);
  }

  @Override
  public void show(Context context, String adScenes, AdShowListener playListener) {
    if (context instanceof Activity) {
      showAd((Activity) context, adScenes, playListener);
    } else {
      // Callers must pass an Activity. Any other context throws here.
      throw new ClassCastException("Ad show must use activity context");
    }
  }

  private void showAd(@NonNull Activity activity, String adScenes,
      final AdShowListener playListener) {
    Objects.requireNonNull(activity);
    // With no adItem nothing is shown and no listener method fires.
    if (adItem != null) {
      // Callbacks are set before show() so that the show and dismiss events reach playListener.
      adItem.setFullScreenContentCallback(new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
          super.onAdDismissedFullScreenContent();
          if (playListener != null) {
            playListener
                .onAdClosed(adCacheId, adPlatformType, adUnitId);
          }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
          super.onAdFailedToShowFullScreenContent(adError);
          if (playListener != null) {
            playListener
                .onAdShowFailed(adCacheId, adPlatformType, adUnitId, adError.getCode(),
                    adError.getMessage());
          }
        }

        @Override
        public void onAdImpression() {
          super.onAdImpression();
        }

        @Override
        public void onAdShowedFullScreenContent() {
          super.onAdShowedFullScreenContent();
          showTime = System.currentTimeMillis();

          if (playListener != null) {
            playListener
                .onAdShown(adCacheId, adPlatformType, adUnitId);
          }
        }
      });

      //付费事件时上报LTV
      adItem
          .setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
              String platform = "adx";
              // Each paid event is reported with platform "adx" and the weight as a string.
              AdLTVReport.reportInterstitialLTV(platform, activity.getApplicationContext(),  adUnitId, adScenes, adPlatformType, adCacheId, String.valueOf(getWeight()), adValue, adItem.getResponseInfo());
            }
          });

      // Exceptions from show() are only printed. playListener gets no failure callback from this
      // path.
      try {
        adItem.show(activity);
      } catch (Exception e) {
        e.printStackTrace();
      } catch (Throwable e) {
        e.printStackTrace();
      }

    }
  }
}
