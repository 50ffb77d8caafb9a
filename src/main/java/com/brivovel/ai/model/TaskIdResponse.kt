/*
 * Wraps the single task_id string read from JSON, immutable and Parcelable.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class TaskIdResponse constructor(
    @SerializedName("task_id")
    val taskId: String
) : Parcelable
