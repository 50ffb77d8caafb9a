/*
 * Bundles a role's fields into one object that Gson serializes with snake_case keys and that
 * Android components can pass along as a Parcelable.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class UpdateRoleInfoRequestModel(
    @SerializedName(value = "role_id") val roleId: String,
    @SerializedName(value = "role_name") val roleName: String,
    @SerializedName(value = "role_icon") val roleIcon: String,
    @SerializedName(value = "role_image") val roleImage: String,
    @SerializedName(value = "gender") val gender: Int,
    @SerializedName(value = "role_system") val roleSystem: String,
    @SerializedName(value = "greeting") val greeting: String,
    @SerializedName(value = "voice_id") val voiceId: String,
    @SerializedName(value = "is_public") val isPublic: Int,
    @SerializedName(value = "role_image_prompt") val roleImagePrompt: String,
    @SerializedName(value = "role_image_tpl_img") val roleImageTplImg: String,
) : Parcelable
