/*
 * Supplies the MediaStore projection, sort orders and SQL fragments used to assemble album
 * queries, plus helpers that format durations and build content URIs. The selection builders
 * return clauses with "=?" placeholders, and the getSelectionArgsFor functions return the matching
 * values, so a caller must pair a clause with args of the same count and order. The mime condition
 * strings are spliced in raw, right after a placeholder.
 */
package com.brivovel.ai.util.media

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.util.Locale

object MediaConstants {
    /**
     * 相册要查询的列
     */
    val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.SIZE,
            COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME,
            COLUMN_BUCKET_ID,
            MediaStore.MediaColumns.DATE_ADDED,
            COLUMN_ORIENTATION)

    /**
     * Both orders sort by DATE_MODIFIED, not by the DATE_ADDED column in the projection.
     */
    private const val ORDER_BY_DESC = MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
    private const val ORDER_BY_AEC = MediaStore.MediaColumns.DATE_MODIFIED + " ASC"


    /**
     * where 查询添加 gif 过滤条件
     */
    const val NOT_GIF_UNKNOWN = "!='image/*'"

    /**
     * Starts with " AND", so it can only be appended after an existing condition, such as the
     * queryMimeCondition slot in the builders below.
     */
    const val NOT_GIF = " AND (mime_type!='image/gif' AND mime_type!='image/*')"

    const val COLUMN_COUNT = "count"
    const val COLUMN_BUCKET_ID = "bucket_id"
    const val COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name"

    // 时长
    const val COLUMN_DURATION = "duration"

    const val COLUMN_ORIENTATION = "orientation" // 图片方向

    // 在相册内部进行分组
    const val GROUP_BY_BUCKET_Id = " GROUP BY (bucket_id"

    // 最大 结果集
    const val MAX_SORT_SIZE = 60
    // 获取根据指定类型排序
    fun getSortOrder(desc:Boolean =false):String {
       // Ascending is the default when no argument is given.
       return if(desc)  ORDER_BY_DESC else ORDER_BY_AEC
    }
    // 全部文件数据源, 要查询的是file表
    val QUERY_URI = MediaStore.Files.getContentUri("external")

    // 格式化视频播放时间
    fun formatDurationTime(time: Long): String? {
        // Adding 500 rounds to the nearest second: 61499 ms gives 61 s and "01:01", while 3725000
        // ms gives 1 h 2 min 5 s and "1:02:05".
        val totalSeconds = (Math.abs(time) + 500) / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        val durationValue: String
        durationValue = if (hours > 0) {
            // The sign is taken from the original time because the totals above were built from
            // its absolute value.
            String.format(Locale.getDefault(), "%s%d:%02d:%02d", if (time < 0) "-" else "", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%s%02d:%02d", if (time < 0) "-" else "", minutes, seconds)
        }
        return durationValue
    }

    fun getSelectionArgsForSingleMediaType(mediaType: Int): Array<String> {
        // One value for the single "=?" in the image, audio and video condition builders.
        return arrayOf(mediaType.toString())
    }

    fun getSelectionArgsForAllMediaType(): Array<String> {
        // Image then video, matching the order of the two placeholders in
        // getSelectionArgsForAllMediaCondition.
        return arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
    }

    fun getSelectionArgsForAudioMediaCondition(durationCondition: String, queryMimeCondition: String): String {
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + queryMimeCondition + " AND " + durationCondition
    }

    fun getSelectionArgsForImageMediaCondition(fileSizeCondition: String, queryMimeCondition: String): String {
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + queryMimeCondition + " AND " + fileSizeCondition
    }

    fun getSelectionArgsForVideoMediaCondition(durationCondition: String, queryMimeCondition: String): String {
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + queryMimeCondition + " AND " + durationCondition
    }

    fun getSelectionArgsForAllMediaCondition(timeCondition: String, sizeCondition: String, queryMimeCondition: String): String {
        // The result reads "(media_type=?<mime> OR media_type=? AND <time>) AND <size>"; because
        // AND binds tighter than OR, the time condition limits only the second type, the mime
        // condition only the first, and the size condition both.
        return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + queryMimeCondition + " OR " +
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                " AND " + timeCondition + ") AND " + sizeCondition
    }

    fun isAndroidQ(): Boolean {
        // Q is Android 10, API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * The id is appended to the collection that matches the mime type, so an image id 42 becomes a
     * URI under the images collection ending in /42.
     */
    fun getRealPathUri(uri: Long, mimeType: String?): String {
        var contentUri = MediaStore.Files.getContentUri("external") // 默认用Files，全部数据适用
        if (MediaMimeType.isHasImage(mimeType)) { // 图片
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else if (MediaMimeType.isHasVideo(mimeType)) { // 视频
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else if (MediaMimeType.isHasAudio(mimeType)) { // 声音
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
        return ContentUris.withAppendedId(contentUri, uri).toString()
    }
}
