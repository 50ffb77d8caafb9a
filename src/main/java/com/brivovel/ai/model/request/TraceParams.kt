/*
 * Groups TrackData entries into one request body under the JSON key events.
 */
package com.brivovel.ai.model.request

import com.google.gson.annotations.SerializedName

data class TraceParams(
    @SerializedName("events")
    val events: List<TrackData>? = null
)
