package com.brivovel.ai.util

import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.brivovel.ai.base.base.LanguageSetting
import com.google.firebase.crashlytics.FirebaseCrashlytics

object RtlHelper {
    fun isRTL(): Boolean {
        // Any failure, including errors while resolving the locale, is recorded to Crashlytics,
        // printed, and then treated as left-to-right.
        return try {
            TextUtilsCompat.getLayoutDirectionFromLocale(LanguageSetting.getLanguageLocale()) == ViewCompat.LAYOUT_DIRECTION_RTL
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            false
        }
    }
}
