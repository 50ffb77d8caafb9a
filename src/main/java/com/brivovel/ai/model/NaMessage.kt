/*
 * Carries one message with optional text and image, a required type string and an integer comment
 * time, read from snake_case JSON keys.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class NaMessage constructor(
    @SerializedName("text")
    val text: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("message_type")
    val messageType: String,
    @SerializedName("comment_time")
    val commentTime: Int
) : Parcelable
