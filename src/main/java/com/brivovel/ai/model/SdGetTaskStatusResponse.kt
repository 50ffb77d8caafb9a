/*
 * Reports a task's id, integer status and a nullable list of URL strings, read from snake_case
 * JSON keys.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class SdGetTaskStatusResponse constructor(
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("urls")
    val urls: List<String>?
) : Parcelable
