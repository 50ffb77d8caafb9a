package com.telsavio.telsavio.ad.platform.is.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.bean.AdObject;
import com.telsavio.telsavio.ad.platform.AdPlatform;
import com.telsavio.telsavio.listener.AdListener;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Reward adapter. Loading only registers the platform id as pending in RewardRegistry.
 */
public class RewardAd extends AdPlatform {

    private Loader loader;
    private String sessionId;
    private boolean repeating = false;

    private LoadCallback emptyCallback;
    {
        // Empty callback given to the registry, so resumePending always has a non-null callback.
        emptyCallback = new LoadCallback() {
            @Override
            public void onLoad(@NonNull Context context, AdObject adObject, String scenes, AdListener listener, String cacheId) {

            }
        };
        loader = new Loader();
    }

    /**
     * Non-Activity contexts return silently. The new session id is kept only on this instance;
     * RewardHolder is not updated here.
     */
    @Override
    public void load(final Context context, AdListener listener, String scenes) {
        if (!(context instanceof Activity))
            return;
        sessionId = UUID.randomUUID().toString();
        loader.load((Activity)context, scenes, getPlatformId(), listener);
    }

    /**
     * Falls back to a new RewardBean when none is given. The bound ad is a placeholder Object, and
     * the listener is notified only if non-null.
     */
    private void fillAdObject(@NonNull Context context, AdObject adObject, String scenes,
                              AdListener listener, String cacheId) {
        if (adObject == null)
            adObject = new RewardBean();
        adObject.bind(new Object(), getPlatformId(), getPlatformType(),getWeight());
        adObject.setCreateTime(getCreateTime());
        adObject.setRequestId(getRequestId());
        adObject.setLoaded(isLoaded());
        if (listener != null)
            listener.onAdReady(context, adObject, getPlatformType(), getWeight());
    }

    @Override
    public String getPlatformId() {
        return platformId;
    }

    @Override
    public String getPlatformType() {
        return platformType;
    }

    private class Loader {

        private WeakReference<Activity> activityRef;
        private AdListener listener;
        private String scenes;

        /**
         * An empty id registers nothing and keeps the previous activity, listener and scenes.
         */
        private void load(@NonNull Activity context, String scenes, final String adUnitId,
                          @NonNull final AdListener listener) {
            if (TextUtils.isEmpty(adUnitId))
                return;
            this.activityRef = new WeakReference<>(context);
            this.listener = listener;
            this.scenes = scenes;

            // Keyed by platform id, so instances sharing an id share one state entry.
            RewardRegistry.load(getPlatformId(), emptyCallback);
        }

    }
}
