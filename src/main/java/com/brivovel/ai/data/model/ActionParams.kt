package com.brivovel.ai.data.model

import com.google.gson.annotations.SerializedName

//发送的参数信息
data class ActionParams(
    @SerializedName("actions") var list: MutableList<ActionInfo>
)
