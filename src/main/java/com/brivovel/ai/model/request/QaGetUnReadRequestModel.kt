/*
 * Request body pairing a conversation id with an Int last_comment_time, and Gson writes both under
 * the snake_case keys shown.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class QaGetUnReadRequestModel(
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("last_comment_time")
    val lastCommentTime: Int
): Parcelable
