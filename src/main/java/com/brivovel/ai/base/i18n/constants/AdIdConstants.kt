/*
 * Picks the AdMob publisher id once at object init, so changing isDebug later does not change it.
 */
package com.brivovel.ai.base.i18n.constants

import com.brivovel.ai.base.R
import com.bribeza.base.app.BaseApplication

object AdIdConstants {
    var isDebug: Boolean = false
    val AD_ADMOB_PUB_ID: String = if(isDebug) "ca-app-pub-3940256099942544" else BaseApplication.appContext.getString(R.string.admob_pub_id)
}
