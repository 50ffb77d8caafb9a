/*
 * Represents an error reply as a throwable Exception whose fields Gson can fill from JSON keys.
 */
package com.brivovel.ai.http.exception

import com.google.gson.annotations.SerializedName

class ResponseErrorException(
    @SerializedName("state")
    private val state: Int,
    @SerializedName("errorMessage")
    private val errorMessage: String,
    @SerializedName("data")
    private val data: String? = null
) : Exception() {

    fun data(): String? = data

    /**
     * Read this instead of message, which the no-argument Exception() call leaves null.
     */
    fun error(): String = errorMessage

    fun state(): Int = state
}
