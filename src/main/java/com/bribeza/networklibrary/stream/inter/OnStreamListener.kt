/*
 * A Kotlin interface with no default bodies, so every listener must implement all three events.
 */
package com.bribeza.networklibrary.stream.inter

import okhttp3.Request
import okhttp3.Response

/**
 * Events of one StreamHttpClient.sendMessage call: start, the text received so far (isEnd on the
 * last call), or an error with an ErrorFactory code.
 */
interface OnStreamListener {
    fun onRequestStart()

    fun onMessage(text: String, isEnd: Boolean)

    /**
     * Both objects are nullable: for a config-not-ready error, no request was sent and no response
     * exists.
     */
    fun onError(request: Request?, response: Response?, errorCode: Int, errorMsg: String?)
}
