package com.brivovel.ai.common

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.brivovel.ai.AiApplication
import com.brivovel.ai.HotAppActivity
import com.bribeza.base.util.LogUtils
import com.telsavio.handler.hotsplash.AppFrontBackHelper
import com.telsavio.handler.hotsplash.HotSplashHelper
import com.telsavio.telsavio.TelsavioLibSdk

/**
 * The hot start as AiApplication wrote it (its foreground listener and its private showHotUI),
 * kept here until the ad handlers it calls are built.
 */
object HotStart {

    fun register(app: Application) {
        AppFrontBackHelper.register(app, object : AppFrontBackHelper.FrontBackListener {
            private var isBack = false
            override fun onBack() {
                isBack = true
                LogUtils.debug("TikVpnApplication", "AppFrontBackHelper onBack")
                HotSplashHelper.onAppBackground()
            }

            override fun onFront(activity: Activity) {
                // Only a real background-to-foreground switch triggers the return handling, never
                // the first launch.
                if (isBack) {
                    isBack = false
                    AppStateHandler.onReturnToFront(activity)
                    showHotUI(activity)
                }
            }
        })
    }

    /**
     * show hot ui
     */
    fun showHotUI(activity: Activity) {
        if (!TelsavioLibSdk.isAdAvailable()) {
            return
        }
        if (HotSplashHelper.shouldSkip()) {
            return
        }
        if (!AiApplication.isShowHotAd) {
            return
        }
        com.telsavio.telsavio.util.ActivityUtil.startActivity(activity, Intent(activity, HotAppActivity::class.java))
    }
}
