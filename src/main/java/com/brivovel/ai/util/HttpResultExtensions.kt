/*
 * Unwraps an HttpResult: error 0, 7 or 8 returns data, which must be non-null, and any other code
 * throws with the data as JSON, or an empty string when there is none.
 */
package com.brivovel.ai.util

import com.blankj.utilcode.util.GsonUtils
import com.brivovel.ai.http.exception.ResponseErrorException
import com.bribeza.networklibrary.common.model.HttpResult

fun <T> HttpResult<T?>.getOrThrow(): T {
    return if (error == 0 || error == 7 || error == 8) {
        data!!
    } else {
        throw ResponseErrorException(error, msg, if(data == null) "" else GsonUtils.toJson(data))
    }
}
