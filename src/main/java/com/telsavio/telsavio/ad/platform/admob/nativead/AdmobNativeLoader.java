/*
 * Loads AdMob native ads one ad unit at a time. LoadTask.loadAd skips the request when the unit id
 * is empty or NativeAdCache already reports that unit loading or loaded. Otherwise it resets the
 * unit's cache entry, builds an AdLoader with the native options and starts it through that entry.
 * A loaded ad is wrapped by notifyLoaded into an AdmobNativeAdObject for the load listener and
 * then stored in the entry. Click, impression, close and other ad events go to the show listener
 * and the extra AdListeners that NativeAdCache holds for the unit. The single LoadTask keeps the
 * latest call's context, scenes and listener in fields that the success callback reads.
 */
package com.telsavio.telsavio.ad.platform.admob.nativead;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.telsavio.telsavio.AdSettings;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.UUID;

/**
 * Requests AdMob native ads per ad unit, stores each result in NativeAdCache and hands it to
 * the load listener as an AdmobNativeAdObject.
 */
public class AdmobNativeLoader extends BaseAdPlatform<AdmobNativeAdObject> {

    /**
     * AdChoices placement passed to NativeAdOptions for every request this loader makes.
     */
    private int adChoicesPlacement;

    /**
     * Uses the app-wide default from AdSettings.
     */
    public AdmobNativeLoader() {
        adChoicesPlacement = AdSettings.defaultAdChoicesPlacement;
    }

    public AdmobNativeLoader(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    @Override
    public void doLoad(@NonNull Context context, AdLoadListener loadListener, String adScenes) {
        // All loads go through the one LoadTask instance, so successive loads share its fields.
        loader.loadAd(context, getAdUnitId(), adScenes, loadListener);
    }

    /**
     * Holds the latest call's context, listener and scenes; the success callback reads these
     * fields, whereas the failure callback uses the loadListener and context captured from its own
     * call.
     */
    protected class LoadTask {
        private  Context context;
        private  AdLoadListener listener;
        private  String scenes;

        protected void loadAd(@NonNull Context context, final String adUnitId, String adScenes,@NonNull final AdLoadListener loadListener) {
            try {
                // requestId becomes the cache id of both the cache entry and the
                // AdmobNativeAdObject.
                final String requestId = UUID.randomUUID().toString();
                // context and scenes are stored before the unit id check, so even a skipped call
                // replaces them for the callbacks of an earlier request still in flight.
                this.context = context;
                this.scenes = adScenes;
                // An empty unit id returns without notifying loadListener.
                if (TextUtils.isEmpty(adUnitId)){
                    return;
                }
                this.listener = loadListener;

                // A unit already loading or loaded is not requested again, and this call then gets
                // no load callback.
                if (NativeAdCache.isLoading(adUnitId)) {
                    // 不需要继续预加载了..
                    return;
                } else if (NativeAdCache.isLoaded(adUnitId)) {
                    // 已经预加载好了..
                    return;
                }
                AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
                // 设置广告属性,比如图片的设置等.
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build();
                // Video starts unmuted, and multiple images are requested so populateAdView can
                // pick one by orientation; the aspect-ratio value 3 and the AdChoices placement
                // are passed through as given.
                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .setAdChoicesPlacement(adChoicesPlacement)
                        .setRequestMultipleImages(true)
                        .setMediaAspectRatio(3)
                        .build();
                builder.withNativeAdOptions(adOptions);

                // The entry returned by resetAdState is captured, so the load callback fills the
                // same holder that starts the request below.
                final NativeAdHolder cacheEntry = NativeAdCache.resetAdState(adUnitId);
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        //notify ad loaded
                        AdmobNativeLoader.this.notifyLoaded(LoadTask.this.context, LoadTask.this.scenes, nativeAd, requestId, LoadTask.this.listener);
                        // The entry gets the ad and request id only after notifyLoaded has handed
                        // the wrapped ad to the load listener.
                        cacheEntry.setAdCacheId(requestId);
                        cacheEntry.setNativeAd(nativeAd);
                        String logabc = "admob load successful==";
                        logabc += (";;" + getAdPlatformType() + " ;;" + getAdUnitId());
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        String logabc = "admob onAdClosed==" + getAdPlatformType();
                        logabc += (" ;;" + adUnitId);
                        // The show listener is found by ad unit id, as registered by
                        // AdmobNativeAdObject.showAd, and its first argument is the static
                        // platformName of the last ad shown.
                        AdShowListener listener = NativeAdCache.getShowListener(getAdUnitId());
                        if (listener != null) {
                            listener.onAdClosed(AdmobNativeAdObject.platformName, getAdPlatformType(), getAdUnitId());
                        }
                        // Each extra AdListener registered in NativeAdCache for the unit gets the
                        // same event.
                        for (AdListener adListener : NativeAdCache.getAdListeners(getAdUnitId()).values()) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        String logabc = ("admob load error==") + loadAdError.getMessage() + (";;") + getAdPlatformType() + (" ;;") + adUnitId;
                        // Reports the error code, message and domain to this call's listener,
                        // using this call's context.
                        if (loadListener != null) {
                            loadListener.onAdLoadFailed(context, getAdPlatformType(), getAdUnitId(), loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getDomain());
                        }
                        String loadResponseId = null;
                        if (loadAdError.getResponseInfo() != null) {
                            loadResponseId = loadAdError.getResponseInfo().getResponseId();
                        }
                        for (AdListener adListener : NativeAdCache.getAdListeners(getAdUnitId()).values()) {
                            adListener.onAdFailedToLoad(loadAdError);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        String logabc = "admob onAdClicked==" + getAdPlatformType();
                        logabc += (" ;;" + adUnitId);
                        if (!TextUtils.isEmpty(scenes)) {
                        }
                        AdShowListener listener = NativeAdCache.getShowListener(getAdUnitId());
                        if (listener != null) {
                            listener.onAdClicked(AdmobNativeAdObject.platformName, getAdPlatformType(), getAdUnitId());
                        }
                        for (AdListener adListener : NativeAdCache.getAdListeners(getAdUnitId()).values()) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        String logabc = "admob onAdImpression==" + getAdPlatformType();
                        logabc += (" ;;" + adUnitId);
                        if (!TextUtils.isEmpty(scenes)) {
                        }
                        AdShowListener listener = NativeAdCache.getShowListener(getAdUnitId());
                        if (listener != null) {
                            listener.onAdImpression(AdmobNativeAdObject.platformName, getAdPlatformType(), getAdUnitId());
                        }
                        for (AdListener adListener : NativeAdCache.getAdListeners(getAdUnitId()).values()) {
                            adListener.onAdImpression();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        String logabc = "admob onAdOpened==" + getAdPlatformType();
                        logabc += (" ;;" + adUnitId);

                        for (AdListener adListener : NativeAdCache.getAdListeners(getAdUnitId()).values()) {
                            adListener.onAdOpened();
                        }
                    }
                });
                // The request is started through the cache entry, which now holds the built
                // AdLoader.
                cacheEntry.setAdLoader(builder.build());
                cacheEntry.loadAd(new AdRequest.Builder().build());
                String logabc = "admob start load==" + getAdPlatformType();
                logabc += (" ;;" + adUnitId);
            } catch (Throwable throwable) {
                // Any setup failure is printed and swallowed, so no failure callback reaches
                // loadListener.
                throwable.printStackTrace();
            }
        }

        /**
         * Only AdmobNativeLoader creates a LoadTask, through the loader field.
         */
        private LoadTask() {}
    }


    protected LoadTask loader = new LoadTask();

    /**
     * Ignores a null ad. Otherwise it builds the wrapper with this loader's unit id, platform type
     * and weight, then sets requestId as its cache id, matching the id stored in the cache entry.
     * It hands the wrapper to the listener with the same platform type and weight.
     */
    protected void notifyLoaded(@NonNull Context context, String adScenes, final NativeAd nativeAd, String requestId, AdLoadListener listener) {
        if (nativeAd == null ){
            return;
        }
        AdmobNativeAdObject adObject = new AdmobNativeAdObject();
        adObject.initAd(nativeAd, getAdUnitId(), getAdPlatformType(), getAdPlatformWeight());
        adObject.setAdCacheId(requestId);
        if (listener != null){
            listener.onAdLoaded(context, adObject, getAdPlatformType(), getAdPlatformWeight());
        }
    }
}
