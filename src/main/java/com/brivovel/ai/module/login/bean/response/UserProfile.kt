/*
 * Holds a user's profile as Gson parses it, each property bound to its JSON key by SerializedName.
 * Every parameter has a default, so Kotlin emits a no-argument constructor and any key missing
 * from the JSON keeps its default.
 */
package com.brivovel.ai.module.login.bean.response

import com.google.gson.annotations.SerializedName

/**
 * Only nickname and avatar are val; the other fields stay mutable after parsing.
 */
data class UserProfile(
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("avatar")
    val avatar: String = "",
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("plat")
    var plat: String = "",
    @SerializedName("mail")
    var mail: String = "",
    @SerializedName("is_visitor")
    var isVisitor: String = "",
    @SerializedName("cnl")
    var cnl: String = "", //渠道名
    @SerializedName("ct")
    var ct: String = "",  //渠道id
    @SerializedName("cat_name")
    var catName: String = "" //系统名
)
