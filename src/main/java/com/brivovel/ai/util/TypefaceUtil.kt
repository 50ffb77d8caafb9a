/*
 * Creates each asset typeface once and serves repeat requests from a shared cache. A failed load
 * returns null and is retried on the next call.
 */
package com.brivovel.ai.util

import android.content.res.AssetManager
import android.graphics.Typeface
import java.util.Hashtable

object TypefaceUtil {
    /**
     * Typefaces loaded from assets, keyed by asset path.
     */
    val cache = Hashtable<String, Typeface>()
    operator fun get(mgr: AssetManager, assetPath: String): Typeface? {
        // The lock makes check-then-put atomic.
        synchronized(cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    val t = Typeface.createFromAsset(mgr, assetPath)
                    cache.put(assetPath, t)
                } catch (e: Exception) {
                    return null
                }
            }
            return cache[assetPath]
        }
    }
}
