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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telsavio.telsavio.AdSettings;
import com.telsavio.telsavio.R;
import com.telsavio.telsavio.ad.bean.INativeAdObject;
import com.telsavio.telsavio.ad.report.AdLTVReport;
import com.telsavio.telsavio.ad.ui.NativeAdViewHelper;
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity;
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.init.NativeAdConfig;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.List;

/**
 * Wraps one loaded AdMob NativeAd, held in adItem, and renders it either into a caller's container
 * or through NativeAdActivity.
 */
public class AdmobNativeAdObject extends INativeAdObject<NativeAd> {

    /**
     * Styles the built-in layout from NativeAdStyle, where -1 means unset and keeps the layout's
     * own value. It reads the asset views back from adFrame, so it must run after they are
     * registered.
     */
    private void applyStyles(NativeAdView adFrame) {
        if (NativeAdConfig.getNativeBackDrawableRes() != -1) {
            adFrame.setBackgroundResource(NativeAdConfig.getNativeBackDrawableRes());
        }
        if (NativeAdConfig.getNativeBtnDrawableRes() != -1) {
            adFrame.getCallToActionView().setBackgroundResource(NativeAdConfig.getNativeBtnDrawableRes());
        }
        if (NativeAdConfig.getNativeBtnTextColorRes() != -1) {
            // The call-to-action, price, headline, body, store and advertiser views are cast to
            // TextView, so any layout styled here must use TextView for each of them.
            TextView view = (TextView) adFrame.getCallToActionView();
            // getColor receives a colour resource id from NativeAdStyle, not a packed colour
            // value.
            view.setTextColor(adFrame.getContext().getResources().getColor(NativeAdConfig.getNativeBtnTextColorRes()));
        }
        if (NativeAdConfig.getNativePriceTextColorRes() != -1) {
            TextView view = (TextView) adFrame.getPriceView();
            view.setTextColor(adFrame.getContext().getResources().getColor(NativeAdConfig.getNativePriceTextColorRes()));
        }
        if (NativeAdConfig.getNativeHeadlineTextColorRes() != -1) {
            TextView view = (TextView) adFrame.getHeadlineView();
            view.setTextColor(adFrame.getContext().getResources().getColor(NativeAdConfig.getNativeHeadlineTextColorRes()));
        }
        if (NativeAdConfig.getNativeBodyTextColorRes() != -1) {
            TextView view = (TextView) adFrame.getBodyView();
            view.setTextColor(adFrame.getContext().getResources().getColor(NativeAdConfig.getNativeBodyTextColorRes()));
        }
        if (NativeAdConfig.getNativeStoreTextColorRes() != -1) {
            TextView view = (TextView) adFrame.getStoreView();
            view.setTextColor(adFrame.getContext().getResources().getColor(NativeAdConfig.getNativeStoreTextColorRes()));
        }
        if (NativeAdConfig.getNativeAdvertiserTextColorRes() != -1) {
            TextView view = (TextView) adFrame.getAdvertiserView();
            view.setTextColor(adFrame.getContext().getResources().getColor(NativeAdConfig.getNativeAdvertiserTextColorRes()));
        }
    }

    /**
     * Registers each asset view with the NativeAdView, fills it from the ad and hides it when that
     * asset is absent. If flag is true, a supplied layout is in use and NativeAdStyle styling is
     * skipped. isVertical chooses a portrait or a landscape main image.
     */
    private void populateAdView(final NativeAd nativeAd, final NativeAdView adFrame, boolean flag, boolean isVertical) throws Exception {
        adFrame.setHeadlineView(adFrame.findViewById(R.id.ad_headline));
        adFrame.setBodyView(adFrame.findViewById(R.id.ad_body));
        adFrame.setCallToActionView(adFrame.findViewById(R.id.ad_call_to_action));
        adFrame.setIconView(adFrame.findViewById(R.id.ad_app_icon));
        adFrame.setPriceView(adFrame.findViewById(R.id.ad_price));
        adFrame.setStarRatingView(adFrame.findViewById(R.id.ad_stars));
        adFrame.setAdvertiserView(adFrame.findViewById(R.id.ad_advertiser));
        adFrame.setStoreView(adFrame.findViewById(R.id.ad_store));
        if (!flag) {
            applyStyles(adFrame);
        }
        if (TextUtils.isEmpty(nativeAd.getBody())) {
            // An empty body is GONE so the layout collapses. An empty headline below is INVISIBLE,
            // so its space is kept.
            adFrame.getBodyView().setVisibility(View.GONE);
        } else {
            adFrame.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adFrame.getBodyView()).setText(nativeAd.getBody());
        }
        if (TextUtils.isEmpty(nativeAd.getHeadline())) {
            adFrame.getHeadlineView().setVisibility(View.INVISIBLE);
        } else {
            adFrame.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView) adFrame.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            adFrame.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adFrame.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // 图标信息
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adFrame.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adFrame.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adFrame.getIconView().setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(nativeAd.getPrice())) {
            adFrame.getPriceView().setVisibility(View.GONE);
        } else {
            adFrame.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adFrame.getPriceView()).setText(nativeAd.getPrice());
        }
        if (TextUtils.isEmpty(nativeAd.getStore())) {
            adFrame.getStoreView().setVisibility(View.GONE);
        } else {
            adFrame.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adFrame.getStoreView()).setText(nativeAd.getStore());
        }
        // A rating of 0.0 is treated the same as no rating at all.
        if (nativeAd.getStarRating() == null || nativeAd.getStarRating().doubleValue() == 0.0) {
            adFrame.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adFrame.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adFrame.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // 广告来源
        if (TextUtils.isEmpty(nativeAd.getAdvertiser())) {
            adFrame.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adFrame.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adFrame.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        MediaContent mediaContent = nativeAd.getMediaContent();

        // The ImageView main image is set only when there is no video. Video plays through the
        // MediaView below.
        if (mediaContent == null || !mediaContent.hasVideoContent()) {
            // 广告为图片内容.
            ImageView mainImageView = adFrame.findViewById(R.id.ad_image);
            if (mainImageView != null) {
                List<NativeAd.Image> images = nativeAd.getImages();
                if (images.size() > 0) {
                    // Falls back to the first image when none matches the wanted orientation. For
                    // example, with three images where only index 2 is portrait and isVertical is
                    // true, index 2 is used. With no portrait image, index 0 is used.
                    int selectRealIndex = 0;
                    for (int k = 0; k < images.size(); k++) {
                        if (isVertical) {
                            if (NativeAdViewHelper.isPortrait(k, images.get(k))) {
                                selectRealIndex = k;
                                break;
                            }
                        } else {
                            if (!NativeAdViewHelper.isPortrait(k, images.get(k))) {
                                selectRealIndex = k;
                                break;
                            }
                        }
                    }
                    mainImageView.setImageDrawable(images.get(selectRealIndex).getDrawable());
                    // The chosen image also becomes the media content's main image, so the
                    // MediaView shows the same picture.
                    if (mediaContent != null) {
                        mediaContent.setMainImage(images.get(selectRealIndex).getDrawable());
                    }
                }
                adFrame.setImageView(mainImageView);
            }
        }

        // Layouts without ad_media skip this step. Any view with that id must be a MediaView, or
        // the cast throws.
        View tMediaView = adFrame.findViewById(R.id.ad_media);
        if (tMediaView != null) {
            MediaView mediaView = (MediaView) tMediaView;
            mediaView.setMediaContent(mediaContent);
            // The scale adItem is FIT_CENTER unless the app has set AdSettings.mediaImageScaleType.
            if (AdSettings.mediaImageScaleType != null) {
                mediaView.setImageScaleType(AdSettings.mediaImageScaleType);
            } else {
                mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            adFrame.setMediaView(mediaView);
        }
        // 这个调用一定要有..
        adFrame.setNativeAd(nativeAd);
    }

    /**
     * Layout order is customLayoutId when positive, then the NativeAdStyle layout, then the
     * built-in admob_native_unified. A supplied layout may have the NativeAdView as its root or as
     * a child with id native_view_container. Any throwable is only printed, so the container keeps
     * its old views and onAdShown is not called.
     */
    @SuppressLint("ResourceType")
    private void inflateAndShow(final NativeAd unifiedNativeAd, final ViewGroup container, @LayoutRes int customLayoutId, final String adScenes, final AdShowListener listener, boolean isVertical) {
        try {
            View adFrame = null;
            if (customLayoutId <= 0) {
                if (NativeAdConfig.getAdmobUnifiedNativeView() != -1) {
                    adFrame = (LayoutInflater.from(container.getContext())).inflate(NativeAdConfig.getAdmobUnifiedNativeView(), null);
                    NativeAdView adView = adFrame instanceof NativeAdView ? (NativeAdView) adFrame : (NativeAdView) adFrame.findViewById(R.id.native_view_container);
                    populateAdView(unifiedNativeAd, adView, true, isVertical);
                } else {
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(container.getContext()).inflate(R.layout.admob_native_unified, null);
                    adFrame = adView;
                    populateAdView(unifiedNativeAd, adView, false, isVertical);
                }
            } else {
                adFrame = LayoutInflater.from(container.getContext()).inflate(customLayoutId, null);
                NativeAdView adView = adFrame instanceof NativeAdView ? (NativeAdView) adFrame : (NativeAdView) adFrame.findViewById(R.id.native_view_container);
                populateAdView(unifiedNativeAd, adView, true, isVertical);
            }

            final View ad = adFrame;

            // Each paid event reports revenue together with this object's unit, scene, cache id
            // and weight.
            unifiedNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdLTVReport.reportNativeLTV("admob", container.getContext(), adUnitId, adScenes, adPlatformType, adCacheId, String.valueOf(getWeight()), adValue, adItem.getResponseInfo());
                }
            });

            // prepareAdView runs before the view is attached. The container is then emptied, so it
            // holds only this ad.
            prepareAdView(container, ad, adScenes, listener);
            container.removeAllViews();
            container.addView(ad);
            // onAdShown fires only after the ad view has been added.
            if (listener != null) {
                listener.onAdShown(adCacheId, adPlatformType, adUnitId);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Drops the ad waiting for NativeAdActivity and the show listener stored under the given key.
     */
    public static void clearCache(String loadCacheKey) {
        loadedNativeAd = null;
        NativeAdCache.setShowListener(loadCacheKey, null);
    }

    /**
     * Static hand-off to NativeAdActivity, set by showAd. Because these fields are static, a
     * second showAd overwrites the first pending ad.
     */
    public static NativeAd loadedNativeAd;
    public static String platformName;
    public static String loadedCacheKey;
    public static String loadedAdUnitId;

    /**
     * Same flow as inflateAndShow, but without a per-call layout and always preferring a landscape
     * image.
     */
    private void renderAd(final NativeAd unifiedNativeAd, final ViewGroup container, final String adScenes, final AdShowListener listener) {
        try {
            NativeAdView adFrame = null;
            View ad = null;
            if (NativeAdConfig.getAdmobUnifiedNativeView() != -1) {
                ad = (LayoutInflater.from(container.getContext())).inflate(NativeAdConfig.getAdmobUnifiedNativeView(), null);
                NativeAdView adView = ad instanceof NativeAdView ? (NativeAdView) ad : (NativeAdView) ad.findViewById(R.id.native_view_container);
                populateAdView(unifiedNativeAd, adView, true, false);
            } else {
                adFrame = (NativeAdView) LayoutInflater.from(container.getContext()).inflate(R.layout.admob_native_unified, null);
                ad = adFrame;
                populateAdView(unifiedNativeAd, adFrame, false, false);
            }

            final View adView = ad;
            unifiedNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdLTVReport.reportNativeLTV("admob", container.getContext(), adUnitId, adScenes, adPlatformType, adCacheId, String.valueOf(getWeight()), adValue, adItem.getResponseInfo());
                }
            });

            prepareAdView(container, adView, adScenes, listener);
            container.removeAllViews();
            container.addView(adView);
            if (listener != null) {
                listener.onAdShown(adCacheId, adPlatformType, adUnitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Override
    public void initAd(NativeAd nativeAd, String adUnitId, String placeName, int showPriority) {
        // loadTime starts the cache lifetime that isAdValid checks.
        this.adItem = nativeAd;
        this.adUnitId = adUnitId;
        this.adPlatformType = placeName;
        this.adWeight = showPriority;
        this.loadTime = System.currentTimeMillis();
    }

    @Override
    public void showInContainer(Context context, String adScenes, ViewGroup adViewsContainer, AdShowListener listener) {
        renderAd(adItem, adViewsContainer, adScenes, listener);
    }

    @Override
    public boolean isAvailable(Context context) {
        if (!super.isAvailable(context)) {
            return false;
        }
        if (adItem == null){
            return false;
        }
        // For example, an ad loaded at 1000 ms with a cache time of 3600000 stays valid through
        // 3601000 ms.
        return System.currentTimeMillis() - loadTime <= CloudConfigManager.getInstance().getAdCacheExpireTime();
    }

    /**
     * Passes the ad to NativeAdActivity through the static fields. Does nothing when no ad is
     * held.
     */
    public void showAd(final Context context, final AdShowListener listener) {
        if (this.adItem == null){
            return;
        }
        loadedNativeAd = (NativeAd) this.adItem;
        NativeAdCache.setShowListener(getAdUnitId(), listener);
        platformName = getAdPlatformType();
        loadedCacheKey = getAdCacheId();
        loadedAdUnitId = getAdUnitId();
        NativeAdActivity.start(context);
    }

    @Override
    public void recycle(Context context, boolean isUseToShow) {
        super.recycle(context, isUseToShow);
        // Also records the show in NativeAdCache under this unit and cache id.
        NativeAdCache.clearAdStateIfMatch(this.getAdUnitId(), this.adCacheId);
    }

    @Override
    public void showInContainerWithLayout(@NonNull Context container, final String adScenes, final ViewGroup viewGroup, @LayoutRes int customLayoutId, final AdShowListener listener) {
        // The supplied-layout path always prefers a landscape main image.
        inflateAndShow(adItem, viewGroup, customLayoutId, adScenes, listener, false);
    }

    @Override
    public void showInActivity(Context context, final String adScenes, final AdShowListener listener) {
        showAd(context, listener);
    }
}
