/*
 * Request body naming one conversation by id, which Gson writes under conversation_id and
 * Parcelize lets pass between Android components.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class QaGetMessageRequestModel(
    @SerializedName("conversation_id")
    val conversationId: String
): Parcelable
