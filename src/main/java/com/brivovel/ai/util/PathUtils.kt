/*
 * Builds timestamped video and GIF file paths, either under a given folder or under the public
 * DCIM/ve folder. getDstFilePath, getGIF and mp4FileNameForSdcard choose the folder. They then
 * call getTempFileNameForSdcard, which runs checkPath and appends a getDisplayName name.
 */
package com.brivovel.ai.util

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.text.format.DateFormat
import java.io.File
import java.io.IOException
import java.util.Date

object PathUtils {
    private val mVideoPath: String? = null

    const val ROOTNAME = "ve"

    private fun getMp4FileNameForDCIM(): String {
        return getTempFileNameForSdcard(vEDCIM, "VIDEO", "mp4", true)
    }

    /**
     * check or create path
     */
    @JvmOverloads
    fun checkPath(path: File?, isPrivate: Boolean = false) {
        // path!! throws on null. With isPrivate true, an existing .nomedia is deleted so the media
        // scanner indexes the folder; otherwise one is created to hide it, and a failed creation
        // is ignored.
        if (!path!!.exists()) {
            path.mkdirs()
        }

        val nomedia = File(path, ".nomedia")

        if (isPrivate) {
            if (nomedia.exists()) {
                nomedia.delete()
            }
        } else {
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile()
                } catch (e: IOException) {
                }
            }
        }
    }

    fun getNameOfFile(filePath: String): String {
        try {
            // The leading slash is kept, so "/a/b.mp4" gives "/b.mp4". With no slash,
            // substring(-1) throws and a millisecond-time .jpg name is returned.
            return filePath.substring(filePath.lastIndexOf("/"))
        } catch (e: Exception) {
            return System.currentTimeMillis().toString() + ".jpg"
        }
    }

    fun deleteFile(filePath: String?) {
        val file = File(filePath)
        if (file.isFile && file.exists()) {
            file.delete()
        }
    }

    fun getDstFilePath(filePath: String?): String? {
        // The folder is checked here as non-private, then again as private inside
        // getTempFileNameForSdcard, so it ends without .nomedia.
        if (!TextUtils.isEmpty(filePath)) checkPath(File(filePath!!), false)
        return if (!TextUtils.isEmpty(filePath))
            getTempFileNameForSdcard(filePath, "VIDEO", "mp4", true)
        else
            getMp4FileNameForDCIM()
    }

    fun getGIF(mVideoPath: String?): String? {
        // From Q on, the folder is used as non-private and gets a .nomedia file. Earlier versions
        // use it, or DCIM/ve when it is empty, as private.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getTempFileNameForSdcard(mVideoPath, "GIF", "gif")
        } else if (!TextUtils.isEmpty(mVideoPath)) {
            getTempFileNameForSdcard(mVideoPath, "GIF", "gif", true)
        } else {
            getTempFileNameForSdcard(vEDCIM, "GIF", "gif", true)
        }
    }

    fun getTempFileNameForSdcard(path: String?, prefix: String?, ext: String?): String? {
        return getTempFileNameForSdcard(path, prefix, ext, false)
    }

    fun getTempFileNameForSdcard(
        path: String?,
        prefix: String?,
        ext: String?,
        private: Boolean
    ): String {
        val pathFile = File(path!!)
        checkPath(pathFile, private)
        val name = File(pathFile, getDisplayName(prefix, ext)).toString()
        return name
    }

    val vEDCIM: String
        get() = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            ROOTNAME
        )
            .absolutePath.toString()

    fun createVideoDisplayName(): String? {
        return getDisplayName("VIDEO", "mp4")
    }

    fun createGifDisplayName(): String? {
        return getDisplayName("GIF", "gif")
    }

    fun getRerativePath() :String? {
       return (Environment.DIRECTORY_DCIM + "/" + ROOTNAME)
    }

    /**
     * kk is the 1–24 hour. Two calls with the same prefix in the same second return the same name.
     */
    fun getDisplayName(pre: String?, ext: String?): String {
        val displayName =
            String.format("%s_%s_NeoMoe.%s",
                DateFormat.format("yyyyMMdd_kkmmss", Date()),
                pre, ext)
        return displayName
    }

    val mp4FileNameForSdcard: String?
        get() = mVideoPath?.let { getTempFileNameForSdcard(it, "VIDEO", "mp4") } ?: getMp4FileNameForDCIM()

}
