// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): a native ad whose texts and images are
// plain and derived from its unit id; shown in a NativeAdView it records one impression and its paid value.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private final AdListener adListener;
    private final Image icon;
    private final List<Image> images;
    private final MediaContent mediaContent;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionRecorded;
    private boolean destroyed;

    public NativeAd(Context context, String adUnitId, ResponseInfo responseInfo, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
        this.adListener = adListener;
        int color = 0xFF000000 | (adUnitId.hashCode() & 0xFFFFFF);
        icon = new Image(plain(context, color, 64, 64));
        images = Collections.singletonList(new Image(plain(context, color, 240, 126)));
        mediaContent = new MediaContent(images.get(0).getDrawable());
    }

    private static Drawable plain(Context context, int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private String name() {
        int slash = adUnitId.lastIndexOf('/');
        return slash >= 0 ? adUnitId.substring(slash + 1) : adUnitId;
    }

    public String getHeadline() {
        return "Ad " + name();
    }

    public String getBody() {
        return "An ad of unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getPrice() {
        return "Free";
    }

    public String getStore() {
        return "Google Play";
    }

    public String getAdvertiser() {
        return "Advertiser " + name();
    }

    public Image getIcon() {
        return icon;
    }

    /**
     * Derived from the unit id and never null, while the real getStarRating gives the store
     * rating, or null when the ad has none.
     */
    public Double getStarRating() {
        return 3.0 + (Math.abs(adUnitId.hashCode()) % 21) / 10.0;
    }

    public List<Image> getImages() {
        return images;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Only marks the ad so later impressions and clicks are skipped; the real destroy also
     * releases the ad's resources.
     */
    public void destroy() {
        destroyed = true;
    }

    void recordImpression() {
        if (impressionRecorded || destroyed) {
            return;
        }
        impressionRecorded = true;
        AdService.post(() -> {
            if (adListener != null) {
                adListener.onAdImpression();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(AdService.valueOf(adUnitId));
            }
        });
    }

    void recordClick() {
        if (adListener != null && !destroyed) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
