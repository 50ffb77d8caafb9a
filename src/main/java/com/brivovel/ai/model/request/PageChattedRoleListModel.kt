package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 最近聊过的伙伴请求Model
 */
@Parcelize
class PageChattedRoleListModel(
    @SerializedName("page")
    val page: Int
) : Parcelable
