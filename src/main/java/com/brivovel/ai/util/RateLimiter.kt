/*
 * Tracks, per key, the uptime of the last accepted fetch under the instance lock; reset forgets a
 * key so its next check passes.
 */
package com.brivovel.ai.util

import android.os.SystemClock
import androidx.collection.ArrayMap
import java.util.concurrent.TimeUnit

/**
 * utility class that decides whether we should fetch some data or not.
 */
class RateLimiter<KEY>(timeout: Int, timeUnit: TimeUnit) {

    private val timestamps: ArrayMap<KEY, Long> = ArrayMap()
    private val timeout: Long = timeUnit.toMillis(timeout.toLong())

    private fun now(): Long {
        return SystemClock.uptimeMillis()
    }

    @Synchronized
    fun shouldFetch(key: KEY): Boolean {
        val lastFetched = timestamps[key]
        val now = now()
        if (lastFetched == null) {
            timestamps.put(key, now)
            return true
        }
        // The comparison is strictly greater. With a 5 s timeout, a call at 0 passes, a call at
        // 3000 ms fails without moving the stamp, and a call at 5001 ms passes.
        if (now - lastFetched > timeout) {
            timestamps.put(key, now)
            return true
        }
        return false
    }

    @Synchronized
    fun reset(key: KEY) {
        timestamps.remove(key)
    }
}
