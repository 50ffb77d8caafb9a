/*
 * Wraps a single task identifier so that Gson writes it under the JSON key task_id.
 */
package com.brivovel.ai.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class TaskIdModel(
    @SerializedName(value = "task_id") val taskId: String,
) : Parcelable
