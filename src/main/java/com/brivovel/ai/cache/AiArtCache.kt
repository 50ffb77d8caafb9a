/*
 * Persists AI art settings in CacheStorage: a boolean NSFW flag under one key that defaults to
 * false, and a per-day generation counter kept as a single string that holds the count and the
 * date it belongs to.
 */
package com.brivovel.ai.cache

import android.text.TextUtils
import android.text.format.DateFormat
import com.bribeza.cache.storage.CacheStorage
import java.util.Date

object AiArtCache {
    var aiNsfwState: Boolean
        get() = CacheStorage.getBoolean("sp_key_home__ai_nsfw", false)
        set(displayed) {
            CacheStorage.saveValue(
                "sp_key_home__ai_nsfw",
                displayed
            )
        }

    /**
     * 格式：数量_yyyy-MM-dd，重置后数量直接变成1
     */
    fun increaseAiArtGenerateCount() {
        val key = "sp_key_home__ai_art_generate_count"
        val str = CacheStorage.getString(key, "")
        val todayDateStr = DateFormat.format("yyyy-MM-dd", Date())
        if (!TextUtils.isEmpty(str) && str.contains("_")) {
            val strs = str.split("_")
            if (strs.size != 2) {
                CacheStorage.saveValue(
                    key,
                    "1_$todayDateStr"
                )
                return
            }
            val dateStr = strs[1]
            // The count carries over only when the stored date equals today's yyyy-MM-dd text. For
            // example, "3_" plus today becomes "4_" plus today, while an earlier date or a value
            // without exactly two parts restarts at 1.
            if (dateStr == todayDateStr) {
                val count = strs[0].toInt()
                CacheStorage.saveValue(
                    key,
                    (count + 1).toString() + "_" + todayDateStr
                )
            } else {
                CacheStorage.saveValue(
                    key,
                    "1_$todayDateStr"
                )
            }
        } else {
            CacheStorage.saveValue(
                key,
                "1_$todayDateStr"
            )
        }
    }
}
