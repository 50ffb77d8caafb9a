/*
 * Shows, full screen, a native ad that was loaded beforehand and held in static fields of
 * AdmobNativeAdObject. start launches the activity, and onCreate sets the status bar color and
 * content before calling loadNativeAd. loadNativeAd reads the ad, uses the app template when the
 * ad names a store and the web template otherwise, attaches the view, and reports onAdShown. The
 * close button, the back press and any failure all go through closeAd, which destroys the ad,
 * reports onAdClosed, clears the cached entry and finishes.
 */
package com.telsavio.telsavio.ad.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telsavio.telsavio.R;
import com.telsavio.telsavio.ad.platform.admob.nativead.AdmobNativeAdObject;
import com.telsavio.telsavio.ad.platform.admob.nativead.NativeAdCache;
import com.telsavio.telsavio.ad.ui.NativeAdViewHelper;
import com.telsavio.telsavio.init.BarColorConfig;
import com.telsavio.telsavio.listener.AdShowListener;

public class NativeAdActivity extends AppCompatActivity implements View.OnClickListener {
    private NativeAd nativeAd;
    private AdShowListener adListener;
    private String adTag, adSource, adKey;

    private void loadNativeAd() {
        ViewGroup fullViewFrameLayout = findViewById(R.id.frame_full_view_container);
        nativeAd = AdmobNativeAdObject.loadedNativeAd;
        if (nativeAd == null) {
            closeAd();
            return;
        }
        // These ids are read before the try, so a later closeAd reports with them. On the null
        // path above they are still unset, and since no listener has been fetched yet, no close
        // callback fires.
        adTag = AdmobNativeAdObject.loadedCacheKey;
        adKey = AdmobNativeAdObject.loadedAdUnitId;
        adSource = AdmobNativeAdObject.platformName;
        adListener = NativeAdCache.getShowListener(adKey);
        try {
            NativeAdViewHelper nativeAdHelper = new NativeAdViewHelper();
            // One check drives both the layout choice and, for app ads, which image is shown.
            boolean hasTallImage = nativeAdHelper.hasTallImage(nativeAd);
            NativeAdView topAdView;
            if (!TextUtils.isEmpty(nativeAd.getStore())) {
                topAdView = nativeAdHelper.createAppAdView(getApplicationContext(), hasTallImage);
                nativeAdHelper.bindAppAd(nativeAd, topAdView, hasTallImage);
            } else {
                topAdView = nativeAdHelper.createWebAdView(getApplicationContext(), hasTallImage);
                nativeAdHelper.bindWebAd(nativeAd, topAdView);
            }
            // Clearing first keeps exactly one ad view in the container.
            fullViewFrameLayout.removeAllViews();
            fullViewFrameLayout.addView(topAdView);
        } catch (Exception e) {
            closeAd();
            return;
        }catch (Throwable throwable){
            closeAd();
            return;
        }
        // Shown is reported only after the view has been attached.
        if (adListener != null) {
            adListener.onAdShown(adTag,adSource,adKey);
        }
    }

    public static void start(Context context) {
        try {
            Intent shortIntent = new Intent();
            shortIntent.setClass(context, NativeAdActivity.class);
            // NEW_TASK lets a non-activity context, such as the application, start this activity.
            shortIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shortIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void closeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adListener != null) {
            adListener.onAdClosed(adTag,adSource,adKey);
        }
        AdmobNativeAdObject.clearCache(adKey);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeAd instead of finishing directly, so the ad is still destroyed
        // and the close reported.
        closeAd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_admob_native_close) {
            closeAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable e) {
            finish();
            e.printStackTrace();
            return;
        }
        // setStatusBarColor exists only from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(BarColorConfig.getStatusBarColor()));
        }
        setContentView(R.layout.native_ad_full_screen_layout);
        findViewById(R.id.iv_admob_native_close).setOnClickListener(this);
        loadNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
