/*
 * Describes one media folder by bucket id, name, path, item count and media list, serialized by
 * Gson under the annotated keys and Parcelable.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.brivovel.ai.data.model.media.LocalMedia
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaFolder(
    @SerializedName("bucketId")
    var bucketId: Long = -1,
    @SerializedName("folderName")
    var folderName: String = "",
    @SerializedName("path")
    var path: String = "",
    /**
     * 数量
     */
    @SerializedName("totalNum")
    var totalNum: Int = 0,
    @SerializedName("mediaList")
    var mediaList: MutableList<LocalMedia> = mutableListOf()
): Parcelable
