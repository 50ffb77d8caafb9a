/*
 * Reports the progress of a request to Firebase and AppsFlyer under debug_request_info.
 * action_info holds 0 for enter, 1 for request start or 2 for success. test_id is added only when
 * it is given.
 */
package com.brivovel.ai.base.report

import android.os.Bundle

object DebugRequestInfo {
    object EventName {
        const val DEBUG_REQUEST_INFO = "debug_request_info"
    }

    const val IMG_ACTION_ENTER = 0
    const val IMG_ACTION_REQUEST_START = 1
    const val IMG_ACTION_REQUEST_SUCCESS = 2

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ActionInfo

    fun reportRequestInfo(@ActionInfo actionInfo: Int, testId: String? = null) {
        val bundle = Bundle()
        bundle.putInt("action_info", actionInfo)
        testId?.let {
            bundle.putString("test_id", it)
        }
        CommonReport.reportFirebaseAndAf(
                DebugRequestInfo.EventName.DEBUG_REQUEST_INFO,
                bundle
        )
    }

}
