/*
 * Wraps a single conversation_id string as the JSON body of a delete-conversation request.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class DeleteConversationRequestModel(
    @SerializedName("conversation_id")
    val conversationId: String
):Parcelable
