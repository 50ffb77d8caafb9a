package com.telsavio.telsavio.ad.platform.telsavio.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.bean.INativeAdObject;
import com.telsavio.telsavio.ad.platform.telsavio.everywhere_2;
import com.telsavio.telsavio.ad.platform.telsavio.reasonably_2;
import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.listener.gave_2;

import java.util.UUID;

/**
 * Native ad object around a TelsaVioPushBean held in type. The native and full-screen paths both read
 * that bean.
 */
public class density_2 extends INativeAdObject<TelsaVioPushBean> {

    @Override
    public void customs(Context context, String pageName, final ViewGroup adView, final gave_2 showCallback) {
        everywhere_2 adFetcher = new everywhere_2(this);
        adFetcher.study(adView, showCallback, pageName);
    }

    public TelsaVioPushBean butcher() {
        return type == null ? null : (TelsaVioPushBean) type;
    }

    @Override
    public boolean loyalty(Context context) {
        // Ready only when the base checks pass and a bean has been set through plug.
        if (!super.loyalty(context)) {
            return false;
        }
        return type != null;
    }

    @Override
    public void plug(TelsaVioPushBean item, String ad_unit_id, String platformType, int weight) {
        // Each plug call assigns a fresh random id and stamps the load time, so reloading the same
        // item gives a new identity.
        three = UUID.randomUUID().toString();
        type = (item);
        wooden = ad_unit_id;
        coach = platformType;
        glory = weight;
        zoology = System.currentTimeMillis();
    }

    /**
     * fullCallback is registered before the bean check, so it stays registered even when no
     * activity starts. Every failure, including startActivity, is caught and only printed.
     * NEW_TASK lets a non-Activity context start the screen.
     */
    public void sphere(@NonNull Context context, gave_2 fullCallback, String pageName) {
        try {
            reasonably_2.gave().loyalty(fullCallback);
            TelsaVioPushBean adBean = butcher();
            if (adBean == null) return;
            TelsaVioSplashPushBean pushBean  = new TelsaVioSplashPushBean();
            // Also writes the platform type into the held bean itself, not only the wrapper.
            adBean.setPlatformType(puzzle());
            pushBean.setTelsaVioPushBean(adBean);
            pushBean.setPlatformType(puzzle());
            pushBean.setPlatformId(residential());
            pushBean.setAdCacheId(mink());
            Intent intent = new Intent(context, TelsaVioAdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(com.telsavio.telsavio.ad.platform.telsavio.gave_2.patient, pushBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tiller(@NonNull Context activity, String pageName, final ViewGroup nativeContainer, int layoutResId, final gave_2 showCallback) {
        customs(activity, pageName, nativeContainer, showCallback);
    }

    @Override
    public void vain(Context activity, String pageName, gave_2 fullCallback) {
        sphere(activity, fullCallback, pageName);
    }
}
