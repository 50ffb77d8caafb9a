package com.bribeza.cache.storage.initializer

import android.content.Context

import androidx.startup.Initializer

import com.bribeza.cache.storage.YoloStorage

class YoloStorageHttpInitializer : Initializer<Boolean> {
    override fun create(context: Context): Boolean {
        YoloStorage.initialize(context)
        return true
    }

    /**
     * An empty list means this initializer does not wait for any other initializer.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
