/*
 * Four required strings sent under snake_case JSON keys. None is nullable, so callers must supply
 * locale, message, role_id and message_id when constructing it.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class ChatTranslateRequestModel(
    @SerializedName("locale")
    val locale: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("role_id")
    val roleId: String,
    @SerializedName("message_id")
    val messageId: String):Parcelable
