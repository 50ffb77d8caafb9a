/*
 * Holds an event name, a callback event and a value, mapped to JSON keys and parcelable. It is a
 * plain class, so equality is by reference.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class FunnelPointModel(
    @SerializedName("event_name")
    val eventName: String,
    @SerializedName("callback_event")
    val callBackEvent: String,
    @SerializedName("value")
    val value: String
) : Parcelable
