/*
 * Wraps one house-ad creative bean as a native ad object that can either render into a container
 * or open a full-screen screen. initAd stores the bean with a new cache id and load time, and
 * isAvailable then reports the ad ready. The container paths hand this object to
 * TelsaVioNativeRenderer. The full-screen path first registers the show listener with the
 * TelsaVioConfigManager singleton. It then copies the bean into a TelsaVioSplashPushBean, puts
 * that into an Intent as a Serializable extra and starts TelsaVioAdActivity.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.bean.INativeAdObject;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioConfigManager;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioConstants;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioNativeRenderer;
import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.UUID;

/**
 * Native ad object around a TelsaVioPushBean held in adItem. The native and full-screen paths both read
 * that bean.
 */
public class TelsaVioNativeAdObject extends INativeAdObject<TelsaVioPushBean> {

    @Override
    public void showInContainer(Context context, String pageName, final ViewGroup adView, final AdShowListener showCallback) {
        // Each call builds a new renderer over this object, so no renderer instance is shared
        // between shows.
        TelsaVioNativeRenderer adFetcher = new TelsaVioNativeRenderer(this);
        adFetcher.render(adView, showCallback, pageName);
    }

    public TelsaVioPushBean getPushBean() {
        // Returns null until initAd has stored a bean, and also when initAd was given null.
        return adItem == null ? null : (TelsaVioPushBean) adItem;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Ready only when the base checks pass and a bean has been set through initAd.
        if (!super.isAvailable(context)) {
            return false;
        }
        return adItem != null;
    }

    @Override
    public void initAd(TelsaVioPushBean item, String ad_unit_id, String platformType, int weight) {
        // Each initAd call assigns a fresh random id and stamps the load time, so reloading the same
        // item gives a new identity.
        adCacheId = UUID.randomUUID().toString();
        // Nothing here rejects a null item; isAvailable then stays false for this object.
        adItem = (item);
        adUnitId = ad_unit_id;
        adPlatformType = platformType;
        adWeight = weight;
        loadTime = System.currentTimeMillis();
    }

    /**
     * fullCallback is registered before the bean check, so it stays registered even when no
     * activity starts. Every failure, including startActivity, is caught and only printed.
     * NEW_TASK lets a non-Activity context start the screen.
     */
    public void startAdActivity(@NonNull Context context, AdShowListener fullCallback, String pageName) {
        try {
            TelsaVioConfigManager.getInstance().setShowListener(fullCallback);
            TelsaVioPushBean adBean = getPushBean();
            // This early return makes no call on fullCallback, so the caller hears nothing from
            // this method.
            if (adBean == null) return;
            // A new wrapper is made per launch, but it holds the same bean instance that this
            // object keeps, not a copy.
            TelsaVioSplashPushBean pushBean  = new TelsaVioSplashPushBean();
            // Also writes the platform adItem into the held bean itself, not only the wrapper.
            adBean.setPlatformType(getAdPlatformType());
            pushBean.setTelsaVioPushBean(adBean);
            pushBean.setPlatformType(getAdPlatformType());
            pushBean.setPlatformId(getPlatformId());
            pushBean.setAdCacheId(getAdCacheId());
            Intent intent = new Intent(context, TelsaVioAdActivity.class);
            Bundle bundle = new Bundle();
            // Both bean classes implement Serializable. A non-serializable field added to either
            // would throw when startActivity marshals the Intent, and the catch below would only
            // print it.
            bundle.putSerializable(TelsaVioConstants.PUSH_BEAN_KEY, pushBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInContainerWithLayout(@NonNull Context activity, String pageName, final ViewGroup nativeContainer, int layoutResId, final AdShowListener showCallback) {
        // layoutResId is not passed on, so both container calls render through the same renderer
        // path.
        showInContainer(activity, pageName, nativeContainer, showCallback);
    }

    @Override
    public void showInActivity(Context activity, String pageName, AdShowListener fullCallback) {
        // The full-screen show always goes through the Intent path above, whatever kind of Context
        // is passed.
        startAdActivity(activity, fullCallback, pageName);
    }
}
