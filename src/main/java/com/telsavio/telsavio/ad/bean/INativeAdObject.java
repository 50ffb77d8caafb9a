/*
 * Native-ad base class with three container or full-screen show paths. The generic show always
 * takes the full-screen path, and prepareAdView gets the container ready before a subclass adds
 * its view.
 */
package com.telsavio.telsavio.ad.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.telsavio.telsavio.listener.AdShowListener;

/**
 * A loaded native ad: shown into a container (in its own or a given layout) or full screen.
 * Shown through an interstitial manager's show, it goes full screen.
 */
public abstract class INativeAdObject<T> extends BaseAdObject<AdShowListener, T> {

    public abstract void showInContainer(Context context, String adScenes, ViewGroup container, AdShowListener listener);

    public abstract void showInContainerWithLayout(Context context, String adScenes, ViewGroup container, @LayoutRes int layoutId, AdShowListener listener);

    public abstract void showInActivity(Context context, String adScenes, AdShowListener listener);

    @Override
    public void show(Context context, String adScenes, AdShowListener listener) {
        // A manager that calls only BaseAdObject.show therefore always gets the full-screen native
        // display.
        showInActivity(context, adScenes, listener);
    }

    /**
     * Readies the container for the ad view about to be put in it.
     */
    protected void prepareAdView(ViewGroup container, View adView, String adScenes, AdShowListener listener) {
        // The base only sets VISIBLE, so a container hidden while empty shows once the ad view
        // goes in; overrides may use the other arguments.
        container.setVisibility(View.VISIBLE);
    }
}
