/*
 * Feedback payload: a data_id, a free-text comment and a list of feedback code strings, each
 * written under its snake_case JSON key.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class FeedBackCreateRequestModel(
    @SerializedName("data_id")
    val dataId: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("feedback_codes")
    val feedbackCodes: List<String>

):Parcelable
