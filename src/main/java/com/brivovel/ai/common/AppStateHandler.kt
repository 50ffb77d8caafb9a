/*
 * A singleton whose entry points AiApplication calls at process start and each time the app
 * returns to the foreground.
 */
package com.brivovel.ai.common

import android.app.Activity
import android.app.Application
import com.brivovel.ai.AiApplication
import com.telsavio.telsavio.TelsavioLibSdk

/**
 * The app's start and return-to-front steps, called by AiApplication: the ad SDK starts (its ad
 * config from the common host) before AppInitializer sets the ad switch from the VIP state.
 */
object AppStateHandler {

    fun init(app: Application) {
        TelsavioLibSdk.init(app)
        AppInitializer.init(app)
    }

    /**
     * The hot-start preload first, so HotAppActivity finds the interstitial loading; then
     * AiApplication.showHotUI opens it unless the hot-start ad is turned off.
     */
    fun onReturnToFront(activity: Activity) {
        AppInitializer.initOnActivity(activity)
        // The flag is read on every return. The cast requires the application to be AiApplication;
        // any other Application throws ClassCastException.
        if (AiApplication.isShowHotAd) {
            (activity.application as AiApplication).showHotUI(activity)
        }
    }
}
