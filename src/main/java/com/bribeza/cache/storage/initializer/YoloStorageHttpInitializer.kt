/*
 * An androidx.startup Initializer that calls CacheStorage.initialize with the app context at
 * startup, returns true and declares no dependencies on other initializers.
 */
package com.bribeza.cache.storage.initializer

import android.content.Context

import androidx.startup.Initializer

import com.bribeza.cache.storage.CacheStorage

class YoloStorageHttpInitializer : Initializer<Boolean> {
    override fun create(context: Context): Boolean {
        CacheStorage.initialize(context)
        return true
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
