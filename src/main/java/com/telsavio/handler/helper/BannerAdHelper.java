/*
 * Works out banner ad sizes from the screen's metrics, and loads an AdMob banner into an AdView
 * while passing its events on. calculateBannerSize picks a height from width bands, then caps it
 * at 15% of a screen dimension (never above 90) and raises it to at least 50. getBannerAdSize
 * converts the display width from pixels to dp and feeds it in. getScreenSizeDp returns -1 when
 * the context, resources, metrics or configuration are missing, which turns into AdSize.INVALID.
 * loadBannerAd checks BaseAdHandler.isLoadBlocked, starts the request, and then installs a
 * listener that relays callbacks and records clicks.
 */
package com.telsavio.handler.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.telsavio.handler.handler.BaseAdHandler;

import java.util.UUID;

public class BannerAdHelper extends BaseAdHandler {
    public static AdSize calculateBannerSize(Context context, int viewRawWidth, int maxHeight,
                                             int orientation) {
        int screenSizeDp = getScreenSizeDp(context, orientation);
        // Without screen metrics no cap can be computed, so callers get AdSize.INVALID rather than
        // a guessed size.
        if (screenSizeDp == -1) {
            return AdSize.INVALID;
        }
        // The cap is 15% of the screen dimension in dp, at most 90; for example, a 640 dp tall
        // screen gives min(90, 96) = 90.
        int minSadHeight = Math.min(90, Math.round(screenSizeDp * 0.15F));
        int waterfallHeight;
        // The width bands scale the standard 728x90, 468x70 and 320x90 ratios; for example, 700 dp
        // gives round(700/728*90) = 87, and 360 dp gives round(101.25) = 101.
        if (viewRawWidth > 655) {
            waterfallHeight = Math.round(viewRawWidth / 728.0F * 90.0F);
        } else if (viewRawWidth > 632) {
            waterfallHeight = 81;
        } else if (viewRawWidth > 526) {
            waterfallHeight = Math.round(viewRawWidth / 468.0F * 70.0F);
        } else if (viewRawWidth > 432) {
            waterfallHeight = 68;
        } else {
            waterfallHeight = Math.round(viewRawWidth / 320.0F * 90.0F);
        }
        // The 50 floor is applied after the cap, so it wins on small screens: a 300 dp screen caps
        // at 45, yet the result is 50; the 360 dp example becomes min(101, 90) = 90, giving a size
        // of 360x90.
        waterfallHeight = Math.max(Math.min(waterfallHeight, minSadHeight), 50);
        return new AdSize(viewRawWidth, waterfallHeight);
    }

    /**
     * 得到Activity的AdSize
     *
     * @param mContext 当前上下文
     * @return 转换后的AdSize
     */
    public static AdSize getBannerAdSize(@NonNull Activity mContext) {
        // Divides raw pixel width by density to get the width in dp, truncated toward zero.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Orientation 0 makes getScreenSizeDp measure along the current orientation, so the cap
        // uses the screen height.
        return calculateBannerSize(mContext.getBaseContext(), adWidth, 50,
                0);
    }

    public static int getScreenSizeDp(Context environmentContext, final int orientation) {
        if (environmentContext == null) {
            return -1;
        }
        final Context context;
        // Prefers the application context and falls back to the given one when the application
        // context is null.
        if (environmentContext.getApplicationContext() == null) {
            context = environmentContext;
        } else {
            context = environmentContext.getApplicationContext();
        }
        final Resources resources = context.getResources();
        if (resources == null) {
            return -1;
        }
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return -1;
        }
        final Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return -1;
        }
        final int currentOrientation = configuration.orientation;
        // Orientation 0, or a value equal to the current orientation, selects the height; any
        // other value selects the width, in dp, rounded.
        final boolean isHeight = (orientation == 0 ? currentOrientation : orientation) == currentOrientation;
        if (isHeight) {
            return Math.round((displayMetrics.heightPixels) / displayMetrics.density);
        } else {
            return Math.round((displayMetrics.widthPixels) / displayMetrics.density);
        }
    }


    /**
     * 得到Activity的AdSize
     *
     * @param mContext 当前上下文
     * @return 转换后的AdSize
     */
    public static AdSize getInlineAdaptiveBannerAdSize(@NonNull Activity mContext) {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(mContext.getBaseContext(), adWidth);
    }


    /**
     * 获取admob广告
     *
     * @param adCacheId 广告id
     */
    public static void loadBannerAd(AdView adView, AdListener adListener, final String adCacheId) {
        // Does nothing when the cache id is blocked, the view is null, or a load is already in
        // progress, so repeated calls don't stack requests.
        if (!BaseAdHandler.isLoadBlocked(adCacheId)) {
            if (adView != null && !adView.isLoading()) {
                // 广告在开始获取
                adView.loadAd(new AdRequest.Builder().build());
                // 广告唯一ID
                UUID uuid = UUID.randomUUID();
                String requestId = uuid.toString();

                // Every callback calls the superclass first and then the optional caller listener,
                // which may be null.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        // 点击的时候走这里
                        super.onAdClicked();
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        // Each click is also recorded against adCacheId after the caller is
                        // notified.
                        BaseAdHandler.recordAdClick(adCacheId);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        if (adListener != null) {
                            adListener.onAdFailedToLoad(loadAdError);
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        if (adListener != null) {
                            adListener.onAdImpression();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // 成功回调
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        if (adListener != null) {
                            adListener.onAdOpened();
                        }
                    }
                });
            }
        }
    }
}
