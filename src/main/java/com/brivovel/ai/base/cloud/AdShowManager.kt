/*
 * Answers three questions about the install: whether the installer is the Play Store package,
 * whether the install referrer is non-organic, and whether the SIM region is in a fixed list. The
 * installer name is cached in a private field that initInstall fills and getInstall reads, with
 * each step reported through DebugReport.reportInstall.
 */
package com.brivovel.ai.base.cloud

import android.os.Build
import com.brivovel.ai.base.i18n.MccUtil
import com.brivovel.ai.base.report.DebugReport
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bribeza.base.app.BaseApplication
import com.bribeza.base.installl.InstallReferrerManager

object AdShowManager {
    private val mccList = listOf("IN", "BD", "PK", "IR", "CN")

    fun getInstall(): Boolean {
        DebugReport.reportInstall(installer ?: "", 1)
        if (!installer.isNullOrEmpty()) {
            return installer?.lowercase() == "com.android.vending"
        }
        // While the cache is empty, the lookup runs and true is returned without checking its
        // result, so only later calls compare the stored name, case-insensitively.
        initInstall()
        return true
    }

    private var installer: String? = ""
    fun initInstall() {
        try {
            val pkg = BaseApplication.appContext.packageName
            installer = BaseApplication.appContext.packageManager.getInstallerPackageName(pkg)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer =
                    BaseApplication.appContext.packageManager.getInstallSourceInfo(pkg).installingPackageName
            }
        } catch (t: Throwable) {
            // On failure the cache stays empty, so the next getInstall call repeats the lookup.
            FirebaseCrashlytics.getInstance().recordException(t)
            installer = ""
        }
        DebugReport.reportInstall(installer ?: "", 0)
    }

    fun isUserFromBuy(): Boolean {
        return !InstallReferrerManager.isOrganicSource()
    }

    fun lowMcc(): Boolean {
        val mcc =
            MccUtil.getRegionCodeForMcc(com.bribeza.base.util.DeviceUtils.getSimMcc(BaseApplication.appContext))
        if (mcc.isNullOrBlank()) return false
        // The region code is upper-cased first, so "in" still matches "IN".
        return mccList.contains(mcc.uppercase())
    }
}
