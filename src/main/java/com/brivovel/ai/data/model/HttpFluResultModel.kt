/*
 * Holds a method name, code, data text and optional controller lists.
 */
package com.brivovel.ai.data.model

class HttpFluResultModel(
    val methodName:String,
    val code:Int,
    val data:String = "",
    val controllerNames: List<String>? = null,
    val controllerTags: List<String>? = null
)
