// Reads the install-attribution settings from the asset yolo_referrer.properties.
package com.bribeza.base.utils

import android.content.Context
import com.bribeza.referrerlibrary.ReferrerProvider
import java.util.Properties

object ReadReferrerPropertiesUtil {
    class ReferrerProperties(val appsflyerKey: String)

    /** A missing asset or key gives an empty appsflyerKey. */
    fun readReferrerProperties(context: Context): ReferrerProperties {
        val properties = Properties()
        /**
         * Any failure to open or load is swallowed, leaving the properties empty.
         */
        runCatching { context.assets.open(ReferrerProvider.PROPERTIES_NAME).use { properties.load(it) } }
        /**
         * Trimmed, so surrounding spaces are dropped and a value of only spaces becomes empty like
         * a missing one.
         */
        return ReferrerProperties(properties.getProperty("appsflyerKey", "").trim())
    }
}
