/*
 * Gson model holding a long read from the "ts" field, defaulting to -1.
 */
package com.bribeza.base.viewmodel.bean

import com.google.gson.annotations.SerializedName

data class TimeStamp(
    @SerializedName("ts")
    var time: Long = -1
)
