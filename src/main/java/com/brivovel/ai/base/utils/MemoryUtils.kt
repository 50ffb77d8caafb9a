/*
 * Records whether available system memory was below 600 MB when checkMemory ran, and reports the
 * free space in the JVM heap in megabytes.
 */
package com.brivovel.ai.base.utils

import android.app.ActivityManager
import android.content.Context

object MemoryUtils {
    private val MB_BYTE = 1024 * 1024

    //是否是低内存设备【600MB】低于这个认为内存不足
    private val MAX_MEMORY = 600 * MB_BYTE

    /**
     * 是否是低内存设备
     */
    var LOW_MEMORY = false

    /**
     * 检测可用内存
     */
    fun checkMemory(context: Context) {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val information = ActivityManager.MemoryInfo()
            am.getMemoryInfo(information)
            val systemAvailMemory = information.availMem
            // availMem is in bytes and is compared with 600 * 1048576 = 629145600; this path only
            // ever sets the flag, so a later normal reading does not clear it.
            if (systemAvailMemory < MAX_MEMORY) {
                LOW_MEMORY = true
            }
        } catch (e: Exception) {
            LOW_MEMORY = false
        }

    }

    /**
     * 获取是否是低内存设备
     */
    val isLowMemoryDevice: Boolean
        get() = LOW_MEMORY


    /**
     * 剩余内存大小  单位MB
     */
    val freeMemory: Int
        get() = (Runtime.getRuntime().freeMemory() / MB_BYTE).toInt()
}
