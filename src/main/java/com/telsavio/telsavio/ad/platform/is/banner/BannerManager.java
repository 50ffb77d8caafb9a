/*
 * Tracks banner container views in a map created on first use and keyed by ViewGroup. A detach
 * listener drops a container's entry when its view leaves the window. load calls attach for any
 * container not already in the map, then initializes AdStrategyContextHolder with the application
 * context.
 */
package com.telsavio.telsavio.ad.platform.is.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import strategy.AdStrategyContextHolder;

public class BannerManager {
    private Map<ViewGroup, Object> containers;
    private boolean attached = false;

    public void load(@NonNull Activity activity,
                    @NonNull ViewGroup container,
                    Object bannerAdSize){
        if(container==null)return;
        // A null map or an unknown container both lead to attach.
        if (containers == null || !containers.containsKey(container)) {
            attach(activity, container, bannerAdSize);
        }
        // The application context is passed rather than the Activity, so the holder does not keep
        // the Activity alive.
        AdStrategyContextHolder.init(activity.getApplicationContext());
    }

    public void attach(@NonNull Activity activity,
                       @NonNull ViewGroup container, Object bannerAdSize) {
        if (container == null) {
            return;
        }
        if (containers == null) {
            containers = new HashMap<>();
        }
        if (containers.containsKey(container)) {
            containers.remove(container);
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener captures this container, so detaching the view removes exactly its
                // key.
                containers.remove(container);
            }
        });
    }}
