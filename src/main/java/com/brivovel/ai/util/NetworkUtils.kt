/*
 * Classifies the active network as Wi-Fi, mobile, VPN or none, and offers a shortcut that checks
 * for none using the application context.
 */
package com.brivovel.ai.util

import android.content.Context
import android.net.ConnectivityManager
import com.bribeza.base.app.BaseApplication

object NetworkUtils {

    private const val NETWORK_NONE = 0

    private const val NETWORK_MOBILE = 1

    private const val NETWORK_WIFI = 2

    private const val NETWORK_VPN = 3

    /**
     * Also true for any active network type other than the three listed, such as Ethernet.
     */
    val isNoNetWork: Boolean
        get() = getNetWorkState(BaseApplication.appContext) == NETWORK_NONE

    fun getNetWorkState(context: Context): Int {
        // 得到连接管理器对象
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Null when no network is active, which falls through to NETWORK_NONE; only the type is
        // checked, not whether the network is connected.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return if (activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI) {
            NETWORK_WIFI
        } else if (activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE) {
            NETWORK_MOBILE
        } else if (activeNetworkInfo?.type == ConnectivityManager.TYPE_VPN) {
            NETWORK_VPN
        } else {
            NETWORK_NONE
        }
    }
}
