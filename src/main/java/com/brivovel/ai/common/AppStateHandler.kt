package com.brivovel.ai.common

import android.app.Activity
import android.app.Application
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
     * The hot-start preload; the hot-start screen itself follows in HotStart.showHotUI.
     */
    fun onReturnToFront(activity: Activity) {
        AppInitializer.initOnActivity(activity)
    }
}
