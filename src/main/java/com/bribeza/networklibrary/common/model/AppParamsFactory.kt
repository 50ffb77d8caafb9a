/*
 * Calls the stored IAppParams anew on every createCommonParams, so the params can change between
 * requests; a later init replaces the earlier source.
 */
package com.bribeza.networklibrary.common.model

/**
 * The app's own common request params (review mode, interests, …), supplied once by the app and
 * merged into every RequestContent.createCommon body.
 */
object AppParamsFactory {

    interface IAppParams {
        fun createCommonParams(): Any
    }

    @Volatile
    private var appParams: IAppParams? = null

    @JvmStatic
    fun init(params: IAppParams) {
        appParams = params
    }

    /** null until init has been called. */
    @JvmStatic
    fun createCommonParams(): Any? = appParams?.createCommonParams()
}
