/*
 * Loads AdMob native ads for a platform subclass and turns each loaded ad into a NativeAdItem for
 * the load listener. doLoad hands the request to a single NativeAdLoader, which skips it when
 * NativeAdCache reports the unit as already loading or loaded. Otherwise the loader builds an
 * AdLoader with video and AdChoices options and stores it in the unit's holder. A success flows
 * through handleAdLoaded and then records the ad in the holder under the same cache id, while
 * failures go to the caller's listener. Later ad events fan out to the AdListeners that
 * NativeAdCache keeps for the unit; close and click also go to its show listener.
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
import com.telsavio.telsavio.AdConstants;
import com.telsavio.telsavio.ad.platform.BaseAdPlatform;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.Map;
import java.util.UUID;

public abstract class NativeAdPlatform extends BaseAdPlatform {

    /**
     * One loader per platform instance; its fields are overwritten by each load that actually
     * starts.
     */
    protected NativeAdLoader nativeAdLoader = new NativeAdLoader();

    protected void handleAdLoaded(
            @NonNull Context context,
            String adScenes,
            NativeAd adResponse,
            String responseId,
            AdLoadListener iAdLoadListener) {
        // A null ad is dropped without calling the listener.
        if (adResponse == null) return;
        NativeAdItem ad = new NativeAdItem();
        ad.initAd(adResponse,
                getAdUnitId(),
                getAdPlatformType(),
                getAdPlatformWeight());
        // Replaces the random id that initAd just set with the loader's cacheId, so the item and
        // the holder carry the same id.
        ad.setAdCacheId(responseId);
        // The listener is optional here; without it the item is built and then discarded.
        if (null != iAdLoadListener) {
            iAdLoadListener.onAdLoaded(
                    context,
                    ad,
                    getAdPlatformType(),
                    getAdPlatformWeight());
        }
    }

    @Override
    public void doLoad(
            @NonNull Context context,
            AdLoadListener loadListener,
            String adScenes) {
        // adScenes is passed in the adType slot and comes back as the adScenes argument of
        // handleAdLoaded.
        nativeAdLoader.loadAd(
                context,
                getAdUnitId(),
                adScenes,
                loadListener,
                AdConstants.AD_CHOICES_PLACEMENT);
    }

    protected class NativeAdLoader {

        /**
         * Read by the success callback through NativeAdLoader.this only when the ad arrives, so a
         * load that starts in the meantime changes the context and listener that callback uses.
         */
        private AdLoadListener adLoadListener;
        private String adType;
        private Context context;

        private NativeAdLoader() {
        }

        protected void loadAd(
                @NonNull Context context,
                final String adUnitId,
                String adType,
                @NonNull final AdLoadListener loadListener,
                int adChoicesPlacement) {
            try {
                // Drawn once per call, before the checks, and captured by the success callback as
                // the id of both the item and the holder.
                final String cacheId = UUID.randomUUID().toString();
                // An empty unit id returns without telling loadListener.
                if (TextUtils.isEmpty(adUnitId)) return;
                // check advertisement status
                if (NativeAdCache.isLoading(adUnitId)) {
                    String message = "admob is loading=="
                            + NativeAdPlatform.this.getAdPlatformType()
                            + " ;;" + adUnitId;
                    return;
                } else if (NativeAdCache.isLoaded(adUnitId)) {
                    String message = "admob is"
                            + " loaded==" + NativeAdPlatform.this.getAdPlatformType()
                            + " ;;" + adUnitId;
                    return;
                }
                // Stored only for a load that starts, so a call turned away above leaves the
                // running load's listener in place.
                this.context = context;
                this.adType = adType;
                adLoadListener = loadListener;
                AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
                // Video starts with sound only for the three listed platform ids; every other
                // platform starts muted.
                boolean mute = !(getPlatformId() == 100011
                        || getPlatformId() == 200011
                        || getPlatformId() == 700001);
                VideoOptions videoOptions = new VideoOptions
                        .Builder().setStartMuted(mute).build();
                NativeAdOptions nativeAdOptions = new NativeAdOptions
                        .Builder().setVideoOptions(videoOptions)
                        .setAdChoicesPlacement(adChoicesPlacement)
                        .setRequestMultipleImages(true)
                        .build();
                builder.withNativeAdOptions(nativeAdOptions);
                // Fetched before the callbacks are built, so the success callback closes over this
                // load's holder rather than looking it up again.
                NativeAdHolder holder = NativeAdCache.resetAdState(adUnitId);
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    //  load successful

                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // The load listener is told before the holder records the cache id and the
                        // ad.
                        handleAdLoaded(
                                NativeAdLoader.this.context,
                                NativeAdLoader.this.adType,
                                nativeAd, cacheId, NativeAdLoader.this.adLoadListener);
                        holder.setAdCacheId(cacheId);
                        holder.setNativeAd(nativeAd);
                        String message = "admob load successful=="
                                + ";;"
                                + NativeAdPlatform.this.getAdPlatformType()
                                + " ;;"
                                + NativeAdPlatform.this.getAdUnitId();
                    }
                });
                // ad event callbacks
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        String message = "admob onAdClosed=="
                                + NativeAdPlatform.this.getAdPlatformType()
                                + " ;;" + adUnitId;
                        // The show listener gets the literal "admob" as its first argument here,
                        // where NativeAdItem passes its adCacheId for video events.
                        AdShowListener platformListener = NativeAdCache
                                .getShowListener(NativeAdPlatform.this.getAdUnitId());
                        if (null != platformListener) {
                            platformListener.onAdClosed("admob",
                                    NativeAdPlatform.this.getAdPlatformType(), NativeAdPlatform.this.getAdUnitId());
                        }

                        // Every AdListener registered for the unit gets the event after the show
                        // listener.
                        Map<String, AdListener> listenerMap =
                                NativeAdCache
                                        .getAdListeners(NativeAdPlatform.this.getAdUnitId());
                        for (AdListener listener : listenerMap.values()) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        String message = "admob load error=="
                                + loadAdError.getMessage() + ";;"
                                + NativeAdPlatform.this.getAdPlatformType()
                                + " ;;" + adUnitId;
                        // Failure uses the loadListener captured from this call, while success
                        // reads the adLoadListener field when the ad arrives.
                        if (loadListener != null) {
                            loadListener.onAdLoadFailed(
                                    context,
                                    NativeAdPlatform.this.getAdPlatformType(),
                                    NativeAdPlatform.this.getAdUnitId(),
                                    loadAdError.getCode(),
                                    loadAdError.getMessage(),
                                    loadAdError.getDomain());
                        }

                        if (null != loadAdError.getResponseInfo()) {
                            String responseId = loadAdError.getResponseInfo().getResponseId();
                        }

                        Map<String, AdListener> listenerMap =
                                NativeAdCache
                                        .getAdListeners(NativeAdPlatform.this.getAdUnitId());
                        for (AdListener listener : listenerMap.values()) {
                            listener.onAdFailedToLoad(loadAdError);
                        }
                    }

                    // callback bridge
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        String message = "admob onAdClicked=="
                                + NativeAdPlatform.this.getAdPlatformType()
                                + " ;;" + adUnitId;
                        if (TextUtils.isEmpty(adType)) {
                        }

                        // Clicks go to the show listener and then to the registered AdListeners,
                        // like closes; impressions and opens below go only to the AdListeners.
                        AdShowListener platformListener = NativeAdCache
                                .getShowListener(NativeAdPlatform.this.getAdUnitId());
                        if (null != platformListener) {
                            platformListener.onAdClicked("admob",
                                    NativeAdPlatform.this.getAdPlatformType(),
                                    NativeAdPlatform.this.getAdUnitId());
                        }

                        Map<String, AdListener> listenerMap =
                                NativeAdCache
                                        .getAdListeners(NativeAdPlatform.this.getAdUnitId());
                        for (AdListener listener : listenerMap.values()) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        String message = "admob onAdImpression=="
                                + NativeAdPlatform.this.getAdPlatformType()
                                + " ;;" + adUnitId;
                        if (TextUtils.isEmpty(adType)) {
                        }

                        Map<String, AdListener> listenerMap =
                                NativeAdCache.getAdListeners(NativeAdPlatform.this.getAdUnitId());
                        for (AdListener listener : listenerMap.values()) {
                            listener.onAdImpression();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        String message = "admob onAdOpened=="
                                + NativeAdPlatform.this.getAdPlatformType()
                                + " ;;" + adUnitId;

                        Map<String, AdListener> listenerMap =
                                NativeAdCache.getAdListeners(NativeAdPlatform.this.getAdUnitId());
                        for (AdListener listener : listenerMap.values()) {
                            listener.onAdOpened();
                        }
                    }
                });
                // start load
                holder.setAdLoader(builder.build());
                holder.loadAd(new AdRequest.Builder().build());
                String message = "admob start load=="
                        + NativeAdPlatform.this.getAdPlatformType()
                        + " ;;" + adUnitId;
            } catch (Throwable e) {
                // A Throwable anywhere in setup is printed and swallowed, and onAdLoadFailed is
                // not called.
                e.printStackTrace();
            }
        }
    }
}
