/*
 * Sends two funnel events for a scene and format: a request to show, and a refusal with the limit
 * code and message. Both build a flat Bundle marked with ad_step and go through
 * AdReportUtils.send. @JvmStatic lets Java callers use them as static methods on AdActionReport.
 */
package com.telsavio.telsavio.ad.report

import android.content.Context
import android.os.Bundle

/** Show requests of a scene and the limits that refused them. */
object AdActionReport {
    /** The ad service's code for a request that found no ad. */
    val ERROR_CODE_NO_FILL = 3

    @JvmStatic
    fun reportAdShow(context: Context, scenes: String?, format: String?) {
        val bundle = Bundle()
        bundle.putString("ad_step", "show_request")
        bundle.putString("ad_scenes", scenes)
        bundle.putString("ad_format", format)
        AdReportUtils.send(context, bundle)
    }

    /** code: 10001 interval not passed, 10002 clicks over the limit, 10003 daily cap. */
    @JvmStatic
    fun reportShowAdLimit(context: Context, format: String?, scenes: String?, msg: String?, code: Int) {
        val bundle = Bundle()
        bundle.putString("ad_step", "show_limited")
        bundle.putString("ad_scenes", scenes)
        bundle.putString("ad_format", format)
        // error_code is always written here, unlike AdReportUtils.stepBundle, which adds it only
        // when a code is given.
        bundle.putInt("error_code", code)
        bundle.putString("error_msg", msg)
        AdReportUtils.send(context, bundle)
    }
}
