/*
 * Holds one response's result code, JSON body text and optional throwable, all fixed once the
 * constructor runs.
 */
package com.brivovel.ai.model

class HttpResponse {
    val errorCode: Int
    val dataJson: String
    val throwable: Throwable?

    constructor(errorCode: Int, dataJson: String, throwable: Throwable? = null) {
        this.errorCode = errorCode
        this.dataJson = dataJson
        this.throwable = throwable
    }

    /**
     * True only for SUCCESS (200); FAIL (-1) or any other code counts as a failure.
     */
    val isSuccess: Boolean
        get() = errorCode == SUCCESS

    companion object {
        const val FAIL = -1
        const val SUCCESS = 200
    }
}
