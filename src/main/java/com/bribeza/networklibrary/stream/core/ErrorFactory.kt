package com.bribeza.networklibrary.stream.core

/**
 * Error codes StreamHttpClient passes to OnStreamListener.onError.
 */
object ErrorFactory {
    /** The HTTP configs are not loaded (or there is no network); nothing was sent. */
    const val REQUEST_HTTP_CONFIG_NOT_READYED = -1001

    /** The server answered with a non-2xx status. */
    const val REQUEST_NETWORK_RETURN_UNSUCCESS = -1002

    /** The request failed or the stream broke off. */
    const val REQUEST_NETWORK_ERROR = -1003
}
