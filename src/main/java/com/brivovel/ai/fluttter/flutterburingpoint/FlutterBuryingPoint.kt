/*
 * Passes a named analytics event and its parameter bundle to Firebase Analytics; any Exception it
 * throws is printed and not passed to the caller.
 */
package com.brivovel.ai.fluttter.flutterburingpoint

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FlutterBuryingPoint {

    fun reportBuryingPoint(context: Context, eventName: String, bundle: Bundle) {
        try {
            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent(eventName, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
