/*
 * Inflates and fills AdMob native ad templates. A caller inflates a view with createAppAdView or
 * createWebAdView, then passes that same view to bindAppAd or bindWebAd. The bind methods look up
 * each asset view by id, register it with the NativeAdView, and fill or hide it from the ad's
 * fields. They then show one of the ad's static images with a blurred copy behind it, and attach
 * the ad last. isPortrait decides which images count as tall, and hasTallImage applies it to a
 * whole ad so the caller can pick the vertical layout and pass the same flag to bindAppAd. The
 * class holds no state.
 */
package com.telsavio.telsavio.ad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telsavio.telsavio.R;
import com.telsavio.telsavio.init.NativeAdConfig;
import com.telsavio.telsavio.util.BitmapUtils;

import java.util.List;

public class NativeAdViewHelper {
    /**
     * Picks the image to show and puts a blurred copy into the optional background view. With an
     * empty list, both views keep whatever they already held. With needTall, the first image that
     * passes isPortrait wins; otherwise, and whenever none passes, index 0 is used. For example,
     * given an image 800 wide and 600 high followed by one 600 wide and 1000 high, the tall path
     * picks the second.
     */
    private void setMainAndBackImages(boolean needTall, @NonNull List<NativeAd.Image> images, @NonNull ImageView imgMain, ImageView imgBack) {
        if (images.size() <= 0) {
            return;
        }
        NativeAd.Image imgExpectedFirst = images.get(0);
        if (needTall) {
            for (int i = 0; i < images.size(); i++) {
                if (isPortrait(i, images.get(i))) {
                    imgExpectedFirst = images.get(i);
                    break;
                }
            }
        }
        imgMain.setImageDrawable(imgExpectedFirst.getDrawable());
        imgMain.setVisibility(View.VISIBLE);
        // A null background view means the layout has no blur layer, and the main image is already
        // set at this point.
        if (imgBack == null) return;
        // blurred copy of the main image as background
        Bitmap bitmap = BitmapUtils.toBitmap(imgExpectedFirst.getDrawable()).copy(Bitmap.Config.ARGB_8888, true);
        imgBack.setImageBitmap(BitmapUtils.blur(imgMain.getContext(), bitmap, 25f));
        imgBack.setVisibility(View.VISIBLE);
    }

    /**
     * Uses integer arithmetic: the result is true only when 90% of the height, rounded down, is
     * still larger than the width, so the height must exceed the width by more than about 11%. An
     * image 800 wide and 1000 high gives 900 > 800, which is true. One 900 wide and 1000 high
     * gives 900 > 900, which is false, so a near-square image does not count. A null image or
     * drawable returns false.
     */
    public static boolean isPortrait(int i, @NonNull NativeAd.Image image) {
        boolean isNearSquareOrPortrait = false;
        if (image != null && image.getDrawable() != null) {
            isNearSquareOrPortrait = image.getDrawable().getIntrinsicHeight() * 9 / 10 > image.getDrawable().getIntrinsicWidth();
        }
        return isNearSquareOrPortrait;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes are ignored until the caller adds
     * the view to a container. The root must be a NativeAdView or the cast throws. A
     * configured layout of -1 selects the bundled layouts.
     */
    public NativeAdView createAppAdView(Context context, boolean needTall) {
        NativeAdView topAdView;
        // needTall chooses between the vertical and default configured layouts here, and again
        // between the bundled vertical and default layouts below.
        int layout = needTall ? NativeAdConfig.getAdmobAppFullViewVertical() : NativeAdConfig.getAdmobAppFullView();
        if (layout != -1) {
            topAdView = (NativeAdView) LayoutInflater.from(context).inflate(layout, null);
        } else {
            topAdView = (NativeAdView) LayoutInflater.from(context).inflate(needTall ? R.layout.admob_app_full_vertical_view : R.layout.admob_app_full_view, null);
        }
        return topAdView;
    }

    /**
     * Fills the web template, which the activity uses when the ad names no store. Every asset view
     * is registered before it is filled, and setNativeAd runs last. Any Throwable, including a
     * missing id or a view of the wrong type, is caught and printed. The method therefore returns
     * normally even if the view was only partly bound and the ad never attached.
     */
    public void bindWebAd(NativeAd admobNativeAd, NativeAdView nativeAdView) throws Exception {//网页模板

        try {
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        // 广告描述
        if (admobNativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(admobNativeAd.getBody());
        }
        // 广告标题
        if (admobNativeAd.getHeadline() == null) {
            nativeAdView.getHeadlineView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getHeadlineView()).setText(admobNativeAd.getHeadline());
        }
        // 广告按钮
        if (TextUtils.isEmpty(admobNativeAd.getCallToAction())) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(admobNativeAd.getCallToAction());
        }
        // 广告ICON
        if (admobNativeAd.getIcon() == null) {
            // A missing icon or price uses GONE, which collapses its space, while the text fields
            // above use INVISIBLE.
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(admobNativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // 广告价格
        if (TextUtils.isEmpty(admobNativeAd.getPrice())) {
            nativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(admobNativeAd.getPrice());
        }
        // 应用商店
        if (TextUtils.isEmpty(admobNativeAd.getStore())) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(admobNativeAd.getStore());
        }
        // 星级评价
        if (admobNativeAd.getStarRating() != null && admobNativeAd.getStarRating().intValue() != 0) {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(admobNativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        } else {
            // Reached for a null rating and also for any rating below 1, since intValue truncates
            // a value such as 0.7 to 0.
            nativeAdView.getStarRatingView().setVisibility(View.GONE);
        }
        // 开发者
        if (!TextUtils.isEmpty(admobNativeAd.getAdvertiser())) {
            ((TextView) nativeAdView.getAdvertiserView()).setText(admobNativeAd.getAdvertiser());
            // Visibility is only raised here; with no advertiser, the view keeps whatever
            // visibility the layout declared.
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

            // The MediaView is hidden and ad_image is registered as the image asset, so only
            // static images are shown.
            MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
            ImageView mainImageView = nativeAdView.findViewById(R.id.ad_image);
            nativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = admobNativeAd.getImages();
            ImageView imageView = nativeAdView.findViewById(R.id.img_ad_bg);
            // Passing false means index 0 becomes the main image here, whatever its shape.
            setMainAndBackImages(false, images, mainImageView, imageView);
            List<NativeAd.Image> imgList = admobNativeAd.getImages();
            if (imgList.size() > 0) {
                mainImageView.setImageDrawable(imgList.get(0).getDrawable());
                Drawable drawable = imgList.get(0).getDrawable();
                ImageView imageBg = nativeAdView.findViewById(R.id.img_ad_bg);
                Bitmap bitmap = BitmapUtils.toBitmap(drawable).copy(Bitmap.Config.ARGB_8888, true);
                imageBg.setImageBitmap(BitmapUtils.blur(nativeAdView.getContext(), bitmap, 25f));
            }
            // Attached after registering and filling, so the asset views set above are the ones
            // associated with this ad.
            nativeAdView.setNativeAd(admobNativeAd);

        } catch (Throwable w) {
            w.printStackTrace();
        }
    }

    /**
     * When the override is -1 there is only one bundled layout, so needTall has no effect.
     */
    public NativeAdView createWebAdView(Context context, boolean needTall) {
        NativeAdView topAdView;
        int layout = needTall ? NativeAdConfig.getAdmobWebFullViewVertical() : NativeAdConfig.getAdmobWebFullView();
        if (layout != -1) {
            topAdView = (NativeAdView) LayoutInflater.from(context).inflate(layout, null);
        } else {
            topAdView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.admob_web_full_view, null);
        }
        return topAdView;
    }

    /**
     * Fills the app template, which the activity uses when the ad names a store. The steps mirror
     * bindWebAd, but empty text counts as missing here, and a missing rating falls back to a fixed
     * value. isImageTall is forwarded so a tall layout receives a portrait image when the ad has
     * one. Failures are caught and printed in the same way as in bindWebAd.
     */
    public void bindAppAd(final NativeAd admobNativeAd, final NativeAdView nativeAdView, final boolean isImageTall) throws Exception {//App模板
        try {
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        // 广告描述
        if (TextUtils.isEmpty(admobNativeAd.getBody())) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(admobNativeAd.getBody());
        }
        // 广告标题
        if (TextUtils.isEmpty(admobNativeAd.getHeadline())) {
            nativeAdView.getHeadlineView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getHeadlineView()).setText(admobNativeAd.getHeadline());
        }
        // 广告按钮
        if (TextUtils.isEmpty(admobNativeAd.getCallToAction())) {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(admobNativeAd.getCallToAction());
        }
        // 广告ICON
        if (admobNativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(admobNativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        // 广告价格
        if (!TextUtils.isEmpty(admobNativeAd.getPrice())) {
            // Without a price, the view keeps the visibility its layout gave it.
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(admobNativeAd.getPrice());
        }
        // 应用商店
        if (TextUtils.isEmpty(admobNativeAd.getStore())) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(admobNativeAd.getStore());
        }
        // 星级评价
        if (admobNativeAd.getStarRating() != null && admobNativeAd.getStarRating().intValue() != 0) {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(admobNativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            // The label beside the bar shows the same float, for example "4.0" for a rating of 4.
            TextView stars_text = nativeAdView.findViewById(R.id.tv_ad_stars);
            stars_text.setVisibility(View.VISIBLE);
            stars_text.setText(String.valueOf(admobNativeAd.getStarRating().floatValue()));
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(4.5f);
            // For null or sub-1 ratings, the bar and label both show 4.5; their visibility is left
            // as the layout sets it.
            TextView stars_text = nativeAdView.findViewById(R.id.tv_ad_stars);
            stars_text.setText(String.valueOf(4.5f));
        }
        // 开发者
        if (TextUtils.isEmpty(admobNativeAd.getAdvertiser())) {
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(admobNativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

            MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
            ImageView mainImageView = nativeAdView.findViewById(R.id.ad_image);
            nativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = admobNativeAd.getImages();
            ImageView imageView = nativeAdView.findViewById(R.id.img_ad_bg);
            // The activity passes the same flag it used for createAppAdView, so a vertical layout
            // gets a portrait image when one exists.
            setMainAndBackImages(isImageTall, images, mainImageView, imageView);
            nativeAdView.setNativeAd(admobNativeAd);

        } catch (Throwable w) {
            w.printStackTrace();
        }
    }

    /**
     * Returns true as soon as any image passes isPortrait; an empty image list returns false.
     */
    public boolean hasTallImage(@NonNull NativeAd admobNativeAd) {
        List<NativeAd.Image> images = admobNativeAd.getImages();
        NativeAd.Image imgExpectedFirst;
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                imgExpectedFirst = images.get(i);
                if (isPortrait(i, images.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
