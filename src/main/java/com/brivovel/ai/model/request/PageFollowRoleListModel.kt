package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 关注的伙伴
 */
@Parcelize
class PageFollowRoleListModel(
    @SerializedName("page")
    val page: Int
) : Parcelable
