/*
 * Robolectric swaps in these bodies for init and start of the class named in @Implements: init
 * stores the conversion listener in the companion, and start does nothing.
 */
package com.bribeza.base.installl

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Every test's AppsFlyer (robolectric.properties): the SDK's init and start reach its servers, so
 * here init only keeps the conversion listener, for a test to hand it the conversion data.
 */
@Implements(className = "com.appsflyer.internal.AFa1eSDK", isInAndroidSdk = false)
class ShadowAppsFlyer {
    @Implementation
    fun init(devKey: String?, conversionListener: AppsFlyerConversionListener?, context: Context?): AppsFlyerLib {
        listener = conversionListener
        // Returns the real singleton so calls chained on init's result still work.
        return AppsFlyerLib.getInstance()
    }

    @Implementation
    fun start(context: Context?) {
    }

    companion object {
        /**
         * Volatile so a test thread polling it sees a listener stored by another thread.
         */
        @Volatile
        var listener: AppsFlyerConversionListener? = null
    }
}
