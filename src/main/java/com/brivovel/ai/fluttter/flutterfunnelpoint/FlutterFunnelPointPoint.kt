/*
 * Logs a Firebase Analytics event named model.eventName with one string parameter: the key is
 * model.callBackEvent and the value is model.value. Any Exception is printed and not rethrown.
 */
package com.brivovel.ai.fluttter.flutterfunnelpoint

import android.content.Context
import android.os.Bundle
import com.brivovel.ai.model.FunnelPointModel
import com.google.firebase.analytics.FirebaseAnalytics

class FlutterFunnelPointPoint {

    fun reportFunnelPointPoint(context: Context, model: FunnelPointModel) {
        try {
            val bundle = Bundle()
            bundle.putString(model.callBackEvent, model.value)
            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent(model.eventName, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
