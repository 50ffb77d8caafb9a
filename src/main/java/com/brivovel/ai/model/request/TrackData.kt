/*
 * Describes one tracked event as a numeric time, an event name and its parameters held in one
 * string.
 */
package com.brivovel.ai.model.request

import com.google.gson.annotations.SerializedName

/**
 * The defaults let an instance be built with no arguments and then filled in through the var
 * properties.
 */
data class TrackData(
    @SerializedName("event_time")
    var time: Long = 0,
    @SerializedName("event_name")
    var eventName: String = "",
    @SerializedName("event_params")
    var eventData: String = ""
)
