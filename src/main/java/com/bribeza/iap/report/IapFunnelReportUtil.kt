/*
 * Logs funnel steps as a single "ud_funnel" event to both AppsFlyer and Firebase Analytics, with
 * the step name carried as a parameter. report builds a string map from the step, the optional
 * entrance and the optional combo info. It copies that map into a Bundle for Firebase and sends
 * the map itself to AppsFlyer first. AppsFlyer failures are caught and printed, while the Firebase
 * call is not guarded.
 */
package com.bribeza.iap.report

import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.bribeza.iap.server.response.purchase.ComboInfo

object IapFunnelReportUtil {

    private val TAG = IapFunnelReportUtil::class.java.simpleName

    object ConfigAction {
        const val REQUEST = 0
        const val SUCCESS = 1
        const val FAILURE = 2
    }

    /**
     * These are the values passed as callbackEvent. Each dialog kind has a show, a click and a
     * paid step.
     */
    object Event {
        const val APP_OPEN = "app_open"
        const val NO_AD_SHOW = "no_ad_show"
        const val NO_SUBSCRIBE = "no_subscribe"

        // random dialog
        const val SHOW_RANDOM_DISCOUNT_DIALOG = "show_random_discount_dialog"
        const val CLICK_RANDOM_DISCOUNT_BTN = "click_random_discount_btn"
        const val PAID_RANDOM_DISCOUNT = "paid_random_discount"

        // new user dialog
        const val SHOW_NEWUSER_DIALOG = "show_newuser_dialog"
        const val CLICK_NEWUSER_BTN = "click_newuser_btn"
        const val PAID_NEWUSER = "paid_newuser"

        // event dialog
        const val SHOW_EVENT_DIALOG = "show_event_dialog"
        const val CLICK_EVENT_BTN = "click_event_btn"
        const val PAID_EVENT = "paid_event"

        // default dialog
        const val SHOW_DEFAULT_DIALOG = "show_default_dialog"
        const val CLICK_DEFAULT_BTN = "click_default_btn"
        const val PAID_DEFAULT = "paid_default"
    }

    private fun reportToAppsFlyer(
        context: Context,
        map: Map<String, Any>
    ) {
        try {
            AppsFlyerLib.getInstance()
                .logEvent(
                    context,
                    "ud_funnel",
                    map
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    private fun reportToFB(context: Context, bundle: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent("ud_funnel", bundle)
    }

    fun report(
        context: Context,
        callbackEvent: String,
        callbackEntrance: String? = null,
        info: ComboInfo? = null,
        abGroup: String? = null
    ) {
        val map = mutableMapOf<String, String>("callback_event" to callbackEvent)
        callbackEntrance?.let {
            map["callback_entrance"] = it
        }
        // The A/B group is written only when info is present, as promotionName:groupIndex:abGroup
        // with empty slots left blank. For example, "spring" with index "2" and no abGroup gives
        // "spring:2:".
        info?.let {
            val group = StringBuilder()
                .append(it.promotionName)
                .append(if (it.groupIndex.isNotEmpty()) ":${it.groupIndex}" else ":")
            map["user_ab_group"] = StringBuilder()
                .append(group)
                .append(abGroup?.let { tag -> ":${tag}" } ?: ":")
                .toString()
        }
        // Firebase takes a Bundle, so each map entry is copied over as a string parameter.
        val bundle = Bundle()
        for (entry in map.entries) {
            bundle.putString(entry.key, entry.value)
        }
        reportToAppsFlyer(context, map)
        reportToFB(context, bundle)
    }
}
