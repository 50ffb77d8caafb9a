/*
 * Parcelable action record; Gson maps each property to its JSON key, with instts read from and
 * written to inst_ts.
 */
package com.brivovel.ai.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
//动作信息
data class ActionInfo(
    @SerializedName("action") var action: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("ts") var ts: Long? = null,
    @SerializedName("extra") var extra: String? = null,
    @SerializedName("inst_ts") var instts: Long? = null,

    ) : Parcelable
