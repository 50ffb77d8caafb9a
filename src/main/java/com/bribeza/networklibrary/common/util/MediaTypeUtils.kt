/*
 * Holds the one JSON media type that request bodies and rewritten reply bodies are sent with.
 */
package com.bribeza.networklibrary.common.util

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object MediaTypeUtils {
    @JvmField
    val JSON: MediaType = "application/json; charset=utf-8".toMediaType()
}
