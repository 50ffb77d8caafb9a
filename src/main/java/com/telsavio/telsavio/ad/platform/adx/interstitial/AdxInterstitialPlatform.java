/*
 * Loads Ad Manager interstitials for one ad unit and hands each result to the caller as an
 * AdxInterstitialAd. doLoad goes through the inner loader. The loader skips the request if the
 * unit is already loading or already holds an ad, otherwise it creates a fresh cache entry, marks
 * it loading and starts the SDK request. On success the callback wraps the ad for the load
 * listener, stores it in the entry and clears loading. On failure it passes the error code,
 * message and domain to the listener and clears loading.
 */
package com.telsavio.telsavio.ad.platform.adx.interstitial;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdRequestListener;

import java.util.UUID;

public class AdxInterstitialPlatform extends BaseAdPlatform {

  /**
   * Optional. It is told only after a request has been issued.
   */
  private AdRequestListener adRequestListener;

  private AdxInterstitialLoader loader = new AdxInterstitialLoader();

  /**
   * A null ad produces no wrapper and no listener call. adCacheId is the request UUID, so the
   * pooled ad and the cache entry share one id, which removeEntry relies on.
   */
  private void createAd(@NonNull Context context, final AdManagerInterstitialAd adMobAdObject,
      String adScenes, String adCacheId,
      AdLoadListener loadListener) {
    if (adMobAdObject == null) {
      return;
    }
    AdxInterstitialAd ad = new AdxInterstitialAd();
    ad.initAd(adMobAdObject, getAdUnitId(), getAdPlatformType(), getAdPlatformWeight());
    ad.setCacheType(getCacheType());
    ad.setAdCacheId(adCacheId);

    if (loadListener != null) {
      loadListener.onAdLoaded(context, ad, getAdPlatformType(), getAdPlatformWeight());
    }
  }

  @Override
  public void doLoad(@NonNull Context context,
      AdLoadListener loadListener, String adScenes) {
    // The loader reads the unit id and platform type from this platform's fields.
    loader.load(context, getAdUnitId(), adScenes, loadListener);
  }

  @Override
  public void setRequestListener(AdRequestListener adRequestListener) {
    this.adRequestListener = adRequestListener;
  }

  //AdMob请求广告时 需要的单元 ID
  @Override
  public String getAdUnitId() {
    return adUnitId;
  }

  @Override
  public String getAdPlatformType() {
    return adPlatformType;
  }

  private class AdxInterstitialLoader {

    private void load(@NonNull final Context context,
        final String adUnitId, String adScenes, @NonNull final AdLoadListener loadListener) {
      // An empty unit id or a null context returns with no listener call.
      if (TextUtils.isEmpty(adUnitId)) {
        return;
      }

      if (context == null) {
        return;
      }



      //当前已经在请求广告 直接返回
      if (AdxInterstitialCache.isLoading(adUnitId)) {
        new StringBuilder().append("adx is loading==").append(getAdPlatformType()).append(" ;;")
            .append(adUnitId);
        return;
      }

      //当前已经加载到广告 直接返回
      if (AdxInterstitialCache.hasAd(adUnitId)) {
        new StringBuilder().append("adx is loaded==").append(getAdPlatformType()).append(" ;;")
            .append(adUnitId);
        // A filled entry blocks new requests for the unit until an ad's recycle removes it. No
        // listener call is made here either.
        return;
      }

      // This id becomes both the wrapper's adCacheId and the entry's cache id.
      final String requestId = UUID.randomUUID().toString();
      // This also discards an entry whose loading flag has lapsed after 10 s or that was left
      // behind.
      final AdxInterstitialCacheEntry entry = AdxInterstitialCache
          .replaceEntry(context, adUnitId);
      // The entry is marked loading before the request starts, so a doLoad made while the request
      // is pending returns early.
      AdxInterstitialCache.updateLoading(adUnitId, true, System.currentTimeMillis());

      final AdManagerInterstitialAdLoadCallback loadCallback = new AdManagerInterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
          new StringBuilder().append("adx loaded successful ==").append(getAdPlatformType())
              .append(" ;;").append(adUnitId);
          // The listener receives the ad before the entry stores it. During that call, hasAd for
          // this unit is still false.
          createAd(context,interstitialAd, adScenes, requestId, loadListener);

          entry.setAdCacheId(requestId);
          entry.setInterstitialAd(interstitialAd);

          // Passing 0 clears loading at once, however the 10 s check reads it.
          AdxInterstitialCache.updateLoading(adUnitId,false, 0);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
          if (loadAdError != null) {
            loadAdError.getCode();
            AdActionReport.INSTANCE.getERROR_CODE_NO_FILL();
          }
          new StringBuilder().append("adx loaded failed ==").append(getAdPlatformType())
              .append(" ;;").append(adUnitId)
              .append(";;errorCode=").append(loadAdError.getCode())
              .append(";;errorInfo==").append(loadAdError.getMessage())
              .append(";;domain==").append(loadAdError.getDomain())
              .append(";;").append(String.valueOf(loadAdError.getResponseInfo()));
          if (loadListener != null) {
          loadListener
          .onAdLoadFailed(context, getAdPlatformType(),
          getAdUnitId(), loadAdError.getCode(),
          loadAdError.getMessage(),loadAdError.getDomain());
          }

          // Clearing loading here lets the next doLoad retry right away instead of waiting out the
          // 10 s window.
          AdxInterstitialCache.updateLoading(adUnitId,false, 0);

        }
      };

      // If the SDK call throws, the throw is only printed, the request-start listener is skipped
      // and the entry stays loading until the 10 s lapse.
      try {
        // A default request with no extra targeting.
        AdManagerAdRequest adREquest = new AdManagerAdRequest.Builder().build();
        entry.load(context, getAdUnitId(), adREquest, loadCallback);
        if (adRequestListener != null) {
          adRequestListener.onAdRequestStart(context, getAdPlatformType(), getAdUnitId());
        }
        new StringBuilder().append("adx start load==").append(getAdPlatformType()).append(" ;;")
            .append(adUnitId);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
  }
}
