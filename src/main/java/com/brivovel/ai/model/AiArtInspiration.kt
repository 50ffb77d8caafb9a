/*
 * Holds the generation settings of one art inspiration entry, read by Gson from snake_case JSON
 * and passed between Android components as a Parcelable.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses; keys
 * absent from the JSON keep defaults such as steps 20.
 */
@Parcelize
data class AiArtInspiration(
    @SerializedName("convert_image")
    var convertImage: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("style_id")
    var styleId: String = "",
    var prompt: String = "",
    @SerializedName("relation_style_id")
    var relationStyleId: String = "",
    @SerializedName("is_nsfw")
    var isNsfw: Int = 0,
    @SerializedName("steps")
    var steps: Int = 20,
    @SerializedName("cfg_scale")
    var cfgScale: Double = 7.0,
    @SerializedName("denoising_strength")
    var denoisingStrength: Double = 0.5,
    @SerializedName("content_tag_id")
    var contentTagId: String = "",
    @SerializedName("is_vip_tpl")
    var isVipTpl: Int = 0,
    @SerializedName("is_cache")
    var isCache: Boolean = false
) : Parcelable
