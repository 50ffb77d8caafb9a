/*
 * Starts the install chain with no Play referrer served, gives AppsFlyer's captured listener an
 * organic conversion, waits until the server report is marked successful, then checks the one
 * report's source fields.
 */
package com.bribeza.base.installl

import android.app.Application
import android.os.Looper
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.cache.storage.StorageKeys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.LocalServer

/** An install on a device whose Play Store gives no referrer: AppsFlyer's organic answer alone is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoReferrerInstallTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun organicConversionIsReportedWithoutAReferrer() {
        AppStart.providers(context)
        val server = LocalServer.start(context)
        // Waits until the install chain has called AppsFlyer's init, which the shadow turns into a
        // stored listener.
        val appsFlyer = LocalServer.await("AppsFlyer started") { ShadowAppsFlyer.listener }
        // The referrer client finds no Play Store; its answer comes first.
        shadowOf(Looper.getMainLooper()).idle()

        appsFlyer.onConversionDataSuccess(mutableMapOf<String, Any>("af_status" to "Organic"))
        // takeIf turns false into null, so the wait goes on until the success flag is true.
        LocalServer.await("the server's answer") {
            CacheStorage.getBoolean(StorageKeys.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false).takeIf { it }
        }

        // single() also checks that exactly one install report reached the server; here utm_source
        // is the af_status value.
        val report = server.store().installs.values.single()
        assertEquals("Organic", report["utm_source"].asString)
        assertEquals("gp_af", report["info_source"].asString)
        server.stop()
    }
}
