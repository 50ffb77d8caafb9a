/*
 * Request body sending a list of NaMessage objects for one conversation, which Gson serializes as
 * a JSON array under messages; Parcelize requires NaMessage itself to be parcelable.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.brivovel.ai.model.NaMessage
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class QaNewMessageRequestModel(
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("messages")
    val messages: List<NaMessage>
): Parcelable
