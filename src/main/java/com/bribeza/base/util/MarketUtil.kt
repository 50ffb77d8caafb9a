// Opens Google Play or a browser: the store page of a package, or an update link.
package com.bribeza.base.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

private const val PLAY_STORE = "com.android.vending"

object MarketUtil {
    /** The package's page in the Play Store app, else on the Play website. */
    @JvmStatic
    fun openMarket(activity: Activity, pkg: String) {
        // setPackage restricts the intent to the Play Store app, so without that app
        // startActivitySafely returns false and the Play website opens instead.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")).setPackage(PLAY_STORE)
        if (!IntentUtils.startActivitySafely(activity, market)) {
            activity.goBrowser("https://play.google.com/store/apps/details?id=$pkg")
        }
    }
}

/** Opens the link in the Play Store app, or in a browser when the store can't. */
fun Activity.goGooglePlay(url: String) {
    // Same fallback as openMarket, but the same url goes to the browser unchanged.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(PLAY_STORE)
    if (!IntentUtils.startActivitySafely(this, intent)) {
        goBrowser(url)
    }
}

fun Activity.goBrowser(url: String) {
    // The result is ignored: when no browser can handle the url, nothing opens and the caller is
    // not told.
    IntentUtils.startActivitySafely(this, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
