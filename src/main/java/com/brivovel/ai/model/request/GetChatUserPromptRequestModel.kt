/*
 * Groups a conversation id, role id and locale string, each serialized by Gson under its
 * snake_case key.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class GetChatUserPromptRequestModel(
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("role_id")
    val roleId: String,
    @SerializedName("locale")
    val locale: String
) : Parcelable
