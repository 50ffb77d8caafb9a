/*
 * Bundles three string identifiers that Gson maps to snake_case JSON keys.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation from these constructor properties.
 */
@Parcelize
class GenMessageSpeechRequestModel(
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("conversation_message_id")
    val conversationMessageId: String,
    @SerializedName("role_id")
    val roleId: String,
) : Parcelable
