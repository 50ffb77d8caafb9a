package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 指定创建者的角色列表Model
 * @param creatorUid 指定创建者uid
 * @param page 页码
 */
@Parcelize
class PageCreatorRoleListModel(
    @SerializedName("creator_uid")
    val creatorUid: String,
    @SerializedName("page")
    val page: Int
) : Parcelable
