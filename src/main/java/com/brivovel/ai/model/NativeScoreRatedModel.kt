/*
 * Holds an open-app count, a close status and a close time, each mutable and given a default so an
 * instance can be built without arguments.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class NativeScoreRatedModel constructor(
    @SerializedName("cloud_open_app_count")
    var cloudOpenAppCount: Int = 0,
    @SerializedName("close_status")
    var closeStatus: Int = -1,
    @SerializedName("close_time")
    var closeTime: Int = 0
) : Parcelable
