/*
 * Keeps one timestamp under a file_key-prefixed CacheStorage key. It reads as 0 until the setter
 * first stores a value.
 */
package com.brivovel.ai.cache

import com.bribeza.cache.storage.CacheStorage

object NetworkCache {
    var lastRandomInspirationsTimestamp: Long
        get() = CacheStorage.getLong("file_key_last_random_inspirations_timestamp", 0L)
        set(value) { CacheStorage.saveValue(
            "file_key_last_random_inspirations_timestamp",
            value
        ) }
}
