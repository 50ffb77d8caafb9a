/*
 * Common request fields: isReviewMode is sent as an Int rather than a boolean, gender may be null,
 * and interests is a string list.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class CommonRequestModel(
    @SerializedName("is_review_mode")
    val isReviewMode: Int,
    @SerializedName("user_interest_gender")
    val gender: Int?,
    @SerializedName("user_interests")
    val interests: List<String>

):Parcelable
