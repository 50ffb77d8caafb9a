/*
 * Request body describing a new role in ten fields, eight strings plus gender and is_public sent
 * as Ints, each written by Gson under its snake_case key.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class RoleCreateRequestModel(
    @SerializedName("role_name")
    val roleName: String,
    @SerializedName("role_icon")
    val roleIcon: String,
    @SerializedName("role_image")
    val roleImage: String,
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("role_system")
    val roleSystem: String,
    @SerializedName("greeting")
    val greeting: String,
    @SerializedName("voice_id")
    val voiceId: String,
    @SerializedName("is_public")
    val isPublic: Int,
    @SerializedName("role_image_prompt")
    val roleImagePrompt: String,
    @SerializedName("role_image_tpl_img")
    val roleImageTplImg: String
) : Parcelable
