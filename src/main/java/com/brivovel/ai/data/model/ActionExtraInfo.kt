/*
 * Holds optional extra attributes of an action, mapped to snake_case JSON keys by Gson and passed
 * between Android components as a Parcelable.
 */
package com.brivovel.ai.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Parcelize generates the parcel code from the constructor properties; because every parameter has
 * a default, JSON missing a key leaves that field at false, empty or null.
 */
@Parcelize
data class ActionExtraInfo(
    @SerializedName("template_type")
    var template_type: String? = null,
    @SerializedName("tag_id")
    var tag_id: String? = null,
    @SerializedName("definition")
    var definition: String? = null,
    @SerializedName("has_watermark")
    var has_watermark: Boolean? = null,
    @SerializedName("show_from")
    var show_from: String? = null,
    @SerializedName("is_daily_first")
    var is_daily_first: Boolean? = null,
    @SerializedName("is_fcm")
    var is_fcm: Boolean = false,
    @SerializedName("test_group")
    var testGroup: String? = "",
    @SerializedName("alg_ver")
    var algVer: String = "",
    @SerializedName("module")
    var module: String = "",
    @SerializedName("is_nsfw")
    var isNsfw: Int?=null
) : Parcelable
