/*
 * Heuristic device checks: whether USB debugging is switched on, and whether build properties or
 * the network operator name look like an emulator. Each check returns false when its lookups
 * throw.
 */
package com.brivovel.ai.base.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

object Utils {

    fun isAdbEnable(context: Context): Boolean {
        try {
            // A missing setting reads as 0, which gives false.
            return Settings.Secure.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) > 0
        }catch (e: Exception) {
        }
        return false
    }

    fun isEmulator(context: Context): Boolean {
        try {
            // A single matching property is enough to return true; if the telephony service is
            // null, the cast throws and the catch leads to false.
            return (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.lowercase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "android" == (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName.lowercase())
        }catch (e: Exception) {
        }
        return false
    }


}
