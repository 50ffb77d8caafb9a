package com.brivovel.ai.data.model.media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One MediaStore row as `LocalMediaLoader` reads it.
 */
@Parcelize
data class LocalMedia(
    val id: Long,
    val realPath: String,
    val path: String,
    val name: String,
    val folderName: String,
    val size: Long,
    val width: Int,
    val height: Int,
    val mimeType: String,
    val duration: Long,
    val bucketId: Long,
    val dateAddedTime: Long
) : Parcelable
