/*
 * Gson-mapped upgrade prompt: whether the upgrade is forced, the dialog title, message and button
 * text, the target link with its jump type, and the offered version name.
 */
package com.brivovel.ai.base.cloud

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field has an English or placeholder default, so an instance built with no arguments still
 * forms a complete prompt.
 */
data class UpgradeResponse(
    @SerializedName("force_update")
    var mIsForceVersion: Boolean = false,
    @SerializedName("title")
    val mUpdateTitle: String = "Version upgrade",
    @SerializedName("msg")
    val mDesc: String = "You have a new version that can be upgraded.",
    @SerializedName("button_title")
    val mBtnTitle: String = "Upgrade Now",
    @SerializedName("jump_url")
    var mUpdateLinkUrl: String = "https://play.google.com/store/apps/details?id=com.example.app",
    @SerializedName("type")
    var mJumpType: Int = 0,
    @SerializedName("version_name")
    var mVersionName: String = "1.0.00",
) : Serializable
