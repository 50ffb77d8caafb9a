/*
 * Callback for the rewarded registry's pending loads: on completion it receives the context, the
 * loaded ad, the scene, the original load listener and the cache id.
 */
package com.telsavio.telsavio.ad.platform.is.reward;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.bean.BaseAdObject;
import com.telsavio.telsavio.listener.AdLoadListener;

/**
 * Told when a pending load of the registry completes.
 */
public interface LoadCallback {
    void onLoad(@NonNull Context context, BaseAdObject adObject, String scenes, AdLoadListener listener, String cacheId);
}
