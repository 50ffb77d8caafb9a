/*
 * Pairs an integer notification type with a page index, which Gson maps to notification_type and
 * page.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class NotificatioinRequst(
    @SerializedName("notification_type")
    val notificationType: Int,
    @SerializedName("page")
    val page: Int  // 页码
) : Parcelable
