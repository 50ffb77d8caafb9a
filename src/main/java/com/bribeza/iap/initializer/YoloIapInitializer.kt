/*
 * An AndroidX App Startup initializer that prepares cache storage and hands the Application to
 * IapManager.
 */
package com.bribeza.iap.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.iap.IapManager

class YoloIapInitializer : Initializer<Boolean> {

    /**
     * No other initializers have to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf<Class<out Initializer<*>>>()
    }

    override fun create(context: Context): Boolean {
        CacheStorage.initialize(context)
        // IapManager.application is set only when the given context is an Application; otherwise
        // it keeps its previous value.
        if (context is Application) {
            IapManager.application = context
        }
        return true
    }
}
