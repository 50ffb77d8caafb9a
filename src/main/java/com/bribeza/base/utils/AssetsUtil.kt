// Reads a config asset as text; null when the asset is missing or unreadable.
package com.bribeza.base.utils

import android.content.Context

class AssetsUtil {
    /**
     * runCatching turns any failure into null; use closes the reader either way, and the whole
     * asset is read into one string.
     */
    fun openAssetConfig(context: Context, name: String): String? =
        runCatching { context.assets.open(name).bufferedReader().use { it.readText() } }.getOrNull()
}
