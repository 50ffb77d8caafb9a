/*
 * Extracts a video's frame at time zero as a Bitmap via MediaMetadataRetriever; the method is
 * private, so only this object can call it.
 */
package com.brivovel.ai.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.IOException

/**
 * 视频第一帧获取类
 */
object VideoUtils {

    /**
     * 获取视频文件截图
     *
     * @return Bitmap
     */
    @Throws(IOException::class)
    private fun getFirstFrameFromVideo(path: String): Bitmap? {
        val media = MediaMetadataRetriever()
        media.setDataSource(path)
        // getFrameAtTime can return null when no frame can be decoded, hence the nullable return.
        val frame = media.getFrameAtTime(0)
        media.release()
        return frame
    }

}
