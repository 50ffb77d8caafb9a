/*
 * Gson model for the regions-limit response, with -1 and empty-string defaults for missing fields.
 */
package com.bribeza.base.viewmodel.bean

import com.google.gson.annotations.SerializedName

data class RegionsLimitBean(
    @SerializedName("error")
    var error:Int=-1,
    @SerializedName("msg")
    var msg:String="",
    @SerializedName("lock")
    var lock:String=""
)
