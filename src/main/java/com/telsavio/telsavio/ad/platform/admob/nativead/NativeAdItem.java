/*
 * Wraps one loaded AdMob NativeAd as a showable ad object, either rendered into a caller's
 * container or handed off to a full-screen activity. initAd stamps the ad with a fresh cache id
 * and a load time, which isAvailable later compares with a cloud-configured expiry. Showing in a
 * container first registers the show listener with NativeAdCache under the ad unit id. It then
 * inflates a layout, binds the ad's assets into its NativeAdView and swaps it into the container.
 * Video and paid events are forwarded from the ad's own callbacks, while the static current fields
 * and release share the last activity-shown ad across instances.
 */
package com.telsavio.telsavio.ad.platform.admob.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telsavio.telsavio.R;
import com.telsavio.telsavio.ad.report.AdLTVReport;
import com.telsavio.telsavio.ad.bean.INativeAdObject;
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity;
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.listener.RewardAdShowListener;

import java.util.UUID;

public class NativeAdItem extends INativeAdObject<NativeAd> {

    /**
     * Every asset view is looked up by id inside adView, so the layout must contain each of these
     * ids; a missing one makes its getter return null, the cast or setVisibility call throws, and
     * renderNativeAd catches it.
     */
    private void populateAdView(final NativeAd nativeAd, final NativeAdView adView)
            throws Exception {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // FIT_XY stretches the image to fill the media view without keeping its aspect ratio.
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);

        // A missing headline uses INVISIBLE and keeps its space in the layout, while the other
        // missing fields below use GONE and collapse.
        if (nativeAd.getHeadline() == null) {
            adView.getHeadlineView().setVisibility(View.INVISIBLE);
        } else if (adView.getHeadlineView() != null) {
            adView.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // There is no else branch, so when the ad has no call to action the button keeps whatever
        // visibility the layout gave it.
        if (nativeAd.getCallToAction() != null) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price, store and advertiser are hidden on null or empty text, whereas body is hidden
        // only on null.
        if (TextUtils.isEmpty(nativeAd.getPrice())) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (TextUtils.isEmpty(nativeAd.getStore())) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // A rating of exactly 0 counts as absent, so a 0.0 rating hides the stars just as null
        // does.
        if (nativeAd.getStarRating() == null || nativeAd.getStarRating() == 0) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(nativeAd.getAdvertiser())) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Loop video content and forward playback events to the show listener
        final MediaContent mediaContent = nativeAd.getMediaContent();
        // The show listener is looked up by adUnitId when each video event fires, so a listener
        // replaced later, or cleared by release, is the one used.
        if (null != mediaContent && mediaContent.hasVideoContent()) {
            mediaContent.getVideoController().setVideoLifecycleCallbacks(
                    new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                            // Because play restarts the clip from onVideoEnd, onVideoCompleted is
                            // reported at the end of every loop, not once per ad.
                            mediaContent.getVideoController().play();
                            AdShowListener listener = NativeAdCache
                                    .getShowListener(adUnitId);
                            // Only a RewardAdShowListener receives video events; a plain
                            // AdShowListener or null is skipped.
                            if (listener instanceof RewardAdShowListener) {
                                ((RewardAdShowListener) listener).onVideoCompleted(adCacheId, adPlatformType, adUnitId);
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            super.onVideoPlay();
                            AdShowListener listener = NativeAdCache
                                    .getShowListener(adUnitId);
                            if (listener instanceof RewardAdShowListener) {
                                ((RewardAdShowListener) listener).onVideoStarted(adCacheId, adPlatformType, adUnitId);
                            }
                        }
                    });
        }
        // Registered last, after every asset view has been set on adView.
        adView.setNativeAd(nativeAd);
    }

    @SuppressLint("ResourceType")
    private void renderNativeAd(
            final NativeAd nativeAd,
            final ViewGroup container,
            @LayoutRes int layoutId,
            String adScenes,
            AdShowListener listener
    ) {
        // A non-positive layout id returns before anything is inflated, and the listener gets no
        // onAdShown.
        if (layoutId <= 0) {
            return;
        }
        try {
            // 创建展示用的NativeView
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // Inflated without a parent, so nothing touches the container until population has
            // succeeded.
            View nativeRootView = inflater.inflate(layoutId, null);
            NativeAdView nativeAdView;
            // The layout may be a NativeAdView itself or wrap one with id native_view_container;
            // in both cases nativeRootView, not nativeAdView, is what gets added to the container.
            if (nativeRootView instanceof NativeAdView) {
                nativeAdView = (NativeAdView) nativeRootView;
            } else {
                nativeAdView = nativeRootView.findViewById(R.id.native_view_container);
            }

            populateAdView(nativeAd, nativeAdView);

            // Each paid event is reported with this item's adCacheId and order, tying revenue to this
            // showing.
            nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    // The context is read from the container when each paid event fires, not when
                    // the ad is rendered.
                    AdLTVReport.reportNativeLTV(
                            "admob",
                            container.getContext(),
                            adUnitId,
                            adScenes,
                            adPlatformType,
                            adCacheId,
                            String.valueOf(getWeight()),
                            adValue,
                            adItem.getResponseInfo()
                    );
                }
            });
            // 展示的时候进行一些化tracking
            prepareAdView(container, nativeRootView, adScenes, listener);

            // 展示NativeView到容器中
            container.removeAllViews();
            // Clearing the container first means it holds a single ad view, and rendering again
            // replaces the previous one.
            container.addView(nativeRootView);
            // 回调展示结果
            listener.onAdShown(adCacheId, adPlatformType, adUnitId);
        } catch (Throwable e) {
            // Any Throwable from inflation, population, tracking or the listener is printed and
            // swallowed, so the caller gets no failure signal and onAdShown is never reached.
            e.printStackTrace();
        }
    }

    /**
     * Static and shared by all instances, so the most recent performShow overwrites whatever an
     * earlier one set.
     */
    public static NativeAd currentNativeAd;
    public static AdShowListener currentListener;

    /**
     * Clears both static fields whichever ad unit they came from, but clears the cached show
     * listener only for the given unit.
     */
    public static void release(String adUnitId) {
        currentNativeAd = null;
        currentListener = null;
        NativeAdCache
                .setShowListener(adUnitId, null);
    }

    /**
     * The adCacheId set here is replaced when NativeAdPlatform.handleAdLoaded calls setAdCacheId
     * right after initAd.
     */
    @Override
    public void initAd(NativeAd item, String adUnitId, String adUnitType, int adObjectWeight) {
        // A new adCacheId on every init gives each loaded ad its own id in revenue reports.
        adCacheId = UUID.randomUUID().toString();

        adItem = item;
        this.adUnitId = adUnitId;
        adPlatformType = adUnitType;
        adWeight = adObjectWeight;
        // Start of the age checked by isAvailable.
        loadTime = System.currentTimeMillis();
    }

    /**
     * Super's checks run first and a null adItem fails; after that the age must be at most the
     * expiry, so with an expiry of 3600000 ms an ad loaded 3600000 ms ago passes and one loaded
     * 3600001 ms ago fails.
     */
    @Override
    public boolean isAvailable(Context context) {
        if (!super.isAvailable(context)) return false;
        // 缓存的广告
        if (null == adItem) return false;
        // 使用之前判断是否有问题
        return System.currentTimeMillis() - loadTime <=
                CloudConfigManager.getInstance().getAdCacheExpireTime();
    }

    /**
     * The listener is registered before rendering so that video callbacks and the platform's close
     * and click events, which look it up by ad unit id, reach it; it stays registered until
     * release or a later show replaces it.
     */
    @Override
    public void showInContainerWithLayout(
                        @NonNull Context context,
                        String adScenes,
                        ViewGroup adViewContainer,
                        int adLayoutId,
                        AdShowListener listener
    ) {
        // 和广告播放回调关联
        NativeAdCache
                .setShowListener(getAdUnitId(), listener);
        // 执行自渲染
        renderNativeAd(
                adItem,
                adViewContainer,
                adLayoutId,
                adScenes,
                listener);
    }

    @Override
    public void showInActivity(Context context, String adScenes, AdShowListener iAdShowListener) {
        // adScenes is not used on this path.
        performShow(context, iAdShowListener);
    }

    @Override
    public void showInContainer(Context context, String adScenes, ViewGroup container, AdShowListener listener) {
        // Uses the default admob_native_unified layout, which has to contain every asset id that
        // populateAdView looks up.
        showInContainerWithLayout(context, adScenes, container, R.layout.admob_native_unified, listener);
    }

    /**
     * Hands the ad to NativeAdActivity, which shows it full screen and tells the listener.
     */
    private void performShow(Context context, AdShowListener listener) {
        // The static fields and the cached show listener are all set before
        // NativeAdActivity.start, so they are in place when the activity starts; a second show
        // before then overwrites them.
        currentNativeAd = adItem;
        currentListener = listener;
        AdmobNativeAdObject.loadedNativeAd = adItem;
        AdmobNativeAdObject.platformName = adPlatformType;
        AdmobNativeAdObject.loadedCacheKey = adCacheId;
        AdmobNativeAdObject.loadedAdUnitId = adUnitId;
        NativeAdCache.setShowListener(adUnitId, listener);
        NativeAdActivity.start(context);
    }

}
