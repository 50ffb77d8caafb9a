/*
 * Parcelable, Gson-mapped exported picture; timestamp defaults to creation time, and equality over
 * all five fields decides duplicates in addExportTemplate.
 */
package com.brivovel.ai.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExportedPicture(
    @SerializedName("exportUri") var exportUri: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("type") var type: Int = 0,
    @SerializedName("handing") var handing: Boolean = false,
    @SerializedName("timestamp") var timestamp: Long = System.currentTimeMillis(),
) : Parcelable
