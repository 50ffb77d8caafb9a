/*
 * Records one download's URL, save path, start time, progress percent, size and failure, and can
 * be passed between Android components as a Parcelable.
 */
package com.brivovel.ai.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DownloadInfo(
    var downloadUrl: String,
    var savePath: String = "",
    var startTime: Long = 0L,
    var percent: Int = -1,
    var size: Long = 0L,
    var exception: Throwable? = null,
) : Parcelable {

    /**
     * Equality and hashing rest on savePath alone, so entries with the same path but different
     * URLs count as one in sets and maps.
     */
    override fun hashCode(): Int {
        return savePath.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != this::class.java) {
            return false
        }
        other as DownloadInfo
        if (savePath != other.savePath) {
            return false
        }
        return true
    }


    /**
     * Percent of size: a percent of 50 with a size of 2000 gives 1000.
     */
    fun getCurrentLength(): Long = try {
        (0.01 * percent * size).toLong()
    } catch (e: Throwable) {
        0
    }


    val urlDomain: String
        get() {
            var domainName: String
            domainName = if (downloadUrl.contains("https")) {
                downloadUrl.replace("https://", "").split("/")[0]
            } else if (downloadUrl.contains("http")) {
                downloadUrl.replace("http://", "").split("/")[0]
            } else {
                ""
            }

            return domainName
        }


}
