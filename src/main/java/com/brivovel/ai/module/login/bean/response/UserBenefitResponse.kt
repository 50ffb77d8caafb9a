/*
 * Gson maps the video_times and image_times keys into Long fields, each left at zero when its key
 * is absent.
 */
package com.brivovel.ai.module.login.bean.response

import com.google.gson.annotations.SerializedName

data class UserBenefitResponse(
    @SerializedName("video_times")
    val videoTimes: Long = 0,
    @SerializedName("image_times")
    val imageTimes: Long = 0
)
