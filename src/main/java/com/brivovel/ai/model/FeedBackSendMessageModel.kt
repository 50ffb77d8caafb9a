/*
 * Pairs a conversation id with its list of messages, serialized under snake_case JSON keys and
 * parcelable for passing between components.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class FeedBackSendMessageModel(
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("messages")
    val messages: List<NaMessage>
) : Parcelable
