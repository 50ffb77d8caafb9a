/*
 * Reports whether a package is installed by asking PackageManager for its info.
 */
package com.brivovel.ai.util

import android.content.Context
import android.content.pm.PackageManager

object PackageUtils {

    fun isPackageExisted(context: Context, targetPackage: String): Boolean {
        val packageManager = context.packageManager
        try {
            // The returned info is unused; only whether the call throws matters.
            val info = packageManager.getPackageInfo(
                targetPackage,
                PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package is the only failure mapped to false; other exceptions propagate.
            return false
        }
        return true
    }
}
