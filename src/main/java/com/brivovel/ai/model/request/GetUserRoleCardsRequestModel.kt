package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 获取卡片列表信息
 */
@Parcelize
class GetUserRoleCardsRequestModel(
    @SerializedName("is_opened")
    val isOpened: Int,
    @SerializedName("page")
    val page: Int
) : Parcelable
