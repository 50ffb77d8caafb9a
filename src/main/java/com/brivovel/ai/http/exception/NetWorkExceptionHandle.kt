/*
 * A stateless mapper used after a request fails: a single when over the throwable's type yields an
 * int, which is wrapped in ApiError.
 */
package com.brivovel.ai.http.exception

import com.bribeza.networklibrary.http.constants.ResponseCode
import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Maps a failed request's exception to the error code the Flutter side gets: the server's own
 * error for a refused reply, the HTTP status, else the client-side codes of [ResponseCode].
 */
object NetWorkExceptionHandle {

    class ApiError(val code: Int)

    /**
     * The first matching branch wins. SocketTimeoutException, UnknownHostException and
     * ConnectException are all IOExceptions, so they must stay above the IOException branch: a
     * read timeout gives CODE_MINUS_18, not CODE_MINUS_11. Any type that matches no branch gets
     * CODE_MINUS_9999.
     */
    fun handleException(e: Throwable): ApiError = ApiError(
        when (e) {
            is ResponseErrorException -> e.state()
            is HttpException -> e.code()
            is SocketTimeoutException -> ResponseCode.CODE_MINUS_18
            is UnknownHostException, is ConnectException -> ResponseCode.CODE_MINUS_17
            is IOException -> ResponseCode.CODE_MINUS_11
            is JsonParseException, is JSONException -> ResponseCode.CODE_MINUS_15
            else -> ResponseCode.CODE_MINUS_9999
        }
    )
}
