/*
 * Sends one analytics event to both Firebase Analytics and AppsFlyer from the same Bundle. report
 * logs to Firebase first and then converts the Bundle into an AppsFlyer map. If the AppsFlyer call
 * throws for a purchase or pay event, the failure is itself logged to Firebase under a debug
 * event.
 */
package com.bribeza.iap.report

import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.bribeza.iap.IapManager

object BaseReportUtils {

    const val TAG = "yolo_iap_report"

    private fun reportToAppsFlyer(context: Context, eventName: String, params: Bundle) {
        try {
            val map = mutableMapOf<String, Any>()
            for (key in params.keySet()) {
                val value = params[key]
                if (value != null) {
                    // The keys "value" and "currency" are renamed to AppsFlyer's revenue and
                    // currency keys. Null values are skipped, and all other keys pass through
                    // unchanged.
                    if (key == "value") {
                        map["af_revenue"] = value
                    } else if (key == "currency") {
                        map["af_currency"] = value
                    } else {
                        map[key] = value
                    }
                }
            }
            AppsFlyerLib.getInstance().logEvent(context, eventName, map)
        } catch (e: Exception) {
            if ((eventName == "uac_pay" || eventName == "uac_purchase")) {
                Bundle().let {
                    // Keeps the error text short: a message longer than 100 characters is cut to
                    // its first 98.
                    val errorString = if (e.toString().length > 100) {
                        e.toString().substring(0, 98)
                    } else {
                        e.toString()
                    }
                    it.putString("event_name", eventName)
                    it.putString("error_msg", errorString)
                    reportToFB(
                        IapManager.application,
                        "debug_report_af_error",
                        it
                    )
                }
            }
        }
    }

    @JvmStatic
    fun reportToFB(context: Context, eventName: String, params: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
    }

    fun report(
        context: Context, eventName: String, params: Bundle, token: String? = ""
    ) {
        reportToFB(context, eventName, params)
        reportToAppsFlyer(context, eventName, params)
    }

}
