package com.brivovel.ai.data.model

import com.google.gson.annotations.SerializedName

//页码处理
data class Page(
    @SerializedName("page") var page: String = "0",
    @SerializedName("size") var size: String = "0"
)
