/*
 * Gson-mapped wrapper for a long read from the JSON field "ts", which defaults to -1.
 */
package com.bribeza.base.model

import com.google.gson.annotations.SerializedName

data class TimeStamp(
    @SerializedName("ts")
    var time: Long = -1L
)
