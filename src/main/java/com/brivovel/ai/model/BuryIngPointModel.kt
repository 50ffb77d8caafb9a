/*
 * Holds an event name, action and value for JSON and Parcel transport. It is a plain class, so
 * equality is by reference.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class BuryIngPointModel(
    @SerializedName("event_name")
    val eventName: String,
    @SerializedName("action")
    val action: String,
    @SerializedName("value")
    val value: String
) : Parcelable
