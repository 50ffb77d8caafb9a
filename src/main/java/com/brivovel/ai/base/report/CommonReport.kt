/*
 * Sends one event to two analytics back ends. reportFirebaseAndAf first logs the Bundle to
 * Firebase as is, then logs the same event name to AppsFlyer. AppsFlyer gets either all Bundle
 * values packed into one URL-encoded JSON string or, for a null Bundle, an empty map. Both paths
 * use BaseApplication.appContext, so that context has to be available before any report is sent.
 */
package com.brivovel.ai.base.report

import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.bribeza.base.app.BaseApplication
import java.net.URLEncoder

object CommonReport {
    /**
     * Copies every non-null Bundle value into a map, serializes it with Gson and URL-encodes it as
     * UTF-8. For example, action=13_click_recommend becomes the encoded form of
     * {"action":"13_click_recommend"}.
     */
    private fun getCallBackParams(bundle: Bundle): String {
        val map = mutableMapOf<String, Any?>()
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            value?.let {
                map.put(key, it)
            }
        }

        val jsonStr = Gson().toJson(map)
        return URLEncoder.encode(jsonStr, "UTF-8")
    }

    private fun reportAFNoParams(context: Context, eventName: String) {
        try {
            AppsFlyerLib.getInstance().logEvent(context, eventName, HashMap())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun reportAFParams(context: Context, eventName: String, bundle: Bundle) {
        try {
            val map = HashMap<String, Any>()
            // AppsFlyer receives a single key that holds all Bundle values together, not one key
            // per value.
            map["callback_event_params"] = getCallBackParams(bundle)
            AppsFlyerLib.getInstance().logEvent(context, eventName, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportFirebaseAndAf(eventName: String, bundle: Bundle?) {
        reportToFirebase(
            BaseApplication.appContext,
            eventName,
            bundle
        )

        bundle?.let {
            reportAFParams(BaseApplication.appContext, eventName, it)
        } ?: run {
            reportAFNoParams(BaseApplication.appContext, eventName)
        }
    }

    fun reportToFirebase(
        context: Context,
        eventName: String,
        bundle: Bundle?
    ) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(eventName, bundle)
    }
}
