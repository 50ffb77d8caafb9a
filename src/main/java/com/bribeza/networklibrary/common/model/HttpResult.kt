/*
 * T is the type of data, which stays null when the reply has none; msg defaults to an empty
 * string.
 */
package com.bribeza.networklibrary.common.model

/**
 * The reply envelope of the app's servers: {"error", "msg", "data"}; error 0, 7 or 8 is success.
 */
class HttpResult<T> {
    /** -1 until a reply (or the caller) sets it, so a reply without "error" is no success. */
    var error: Int = -1
    var msg: String = ""
    var data: T? = null
}
