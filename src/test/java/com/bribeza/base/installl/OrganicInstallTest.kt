/*
 * Runs the install chain twice: the first report goes to an address with no server and fails, the
 * second, started by hand, reaches a live server; the test then checks the report and the stored
 * attribution.
 */
package com.bribeza.base.installl

import android.app.Application
import com.bribeza.base.report.InstallReporter
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.cache.storage.StorageKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.LocalServer
import testsupport.PlayStore

/** Install attribution for a store install, with two faults: AppsFlyer answers first, and the server is down at first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrganicInstallTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun storeInstallIsReportedOnceTheServerAnswersAndCountsAsOrganic() {
        // Served before the providers start, so the referrer client finds this text when the chain
        // begins.
        PlayStore.serveInstallReferrer(context, "utm_source=google-play&utm_medium=organic")
        AppStart.providers(context)
        // Starting then stopping a server yields a URL where nothing answers.
        val down = LocalServer.start(context).apply { stop() }
        LocalServer.pointAt(down.url())
        // AppsFlyer's organic answer comes before the Play referrer's (which waits on the main thread).
        val end = System.currentTimeMillis() + 10_000
        // A plain sleep loop, up to 10_000 ms in 10 ms steps, runs nothing queued on the main
        // thread; if no listener arrives in time the !! below fails the test.
        while (ShadowAppsFlyer.listener == null && System.currentTimeMillis() < end) Thread.sleep(10)
        ShadowAppsFlyer.listener!!.onConversionDataSuccess(mutableMapOf<String, Any>("af_status" to "Organic"))

        // Gives a value once install info is stored and InstallReporter is no longer in progress,
        // so the failed attempt has ended.
        LocalServer.await("the failed report") { InstallReferrerManager.loadInstallInfo()?.takeIf { !InstallReporter.inProgress } }
        assertFalse(CacheStorage.getBoolean(StorageKeys.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false))

        // The next start reports the stored attribution again, now to a server that answers.
        val server = LocalServer.start(context)
        InstallReferrerManager.initInstallReferrer(context, "LOCAL-PLACEHOLDER-AF-DEV-KEY")
        LocalServer.await("the server's answer") {
            CacheStorage.getBoolean(StorageKeys.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false).takeIf { it }
        }

        val report = server.store().installs.values.single()
        // The Play referrer wins over the earlier organic AppsFlyer answer: source google-play,
        // info_source gp, and gp_referrer is the referrer text with &info_source=gp appended.
        assertEquals("google-play", report["utm_source"].asString)
        assertEquals("gp", report["info_source"].asString)
        assertEquals("utm_source=google-play&utm_medium=organic&info_source=gp", report["gp_referrer"].asString)
        // The referrer named no channel; the server settled it, and the stored attribution took it.
        assertEquals("google-play", InstallReferrerManager.loadInstallInfo().cnl)
        assertTrue(InstallReferrerManager.isOrganicSource())
        assertTrue(InstallReferrerManager.isGpSource())
        server.stop()
    }
}
