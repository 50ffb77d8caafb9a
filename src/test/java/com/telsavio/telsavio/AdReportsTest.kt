/*
 * Checks two reporting paths. The first passes an interstitial's paid value through AdLTVReport
 * and reads the analytics events back from Robolectric's log under the FirebaseAnalytics tag. The
 * second starts a local server, points the server client at it, and polls until the server's store
 * holds the report with its fields readable.
 */
package com.telsavio.telsavio

import android.app.Application
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.telsavio.telsavio.ad.report.AdLTVReport
import com.telsavio.telsavio.init.ServerHostConfig
import com.telsavio.telsavio.server.ServerClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import testsupport.AppStart
import testsupport.LocalServer

/** Ad revenue to analytics, and the encrypted report to the ad server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdReportsTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun adRevenueReachesAnalyticsWithItsValue() {
        AppStart.providers(context)
        // No server answers here, so only the analytics events written to the log are checked, not
        // any network result.
        LocalServer.pointAt("http://127.0.0.1:9")
        TelsavioLibSdk.init(context)

        // The AdValue amount is in millionths: 250,000 becomes value=0.25 in the impression event,
        // and the unit id passed here must appear in it as well.
        AdLTVReport.reportInterstitialLTV("admob", context, "unit-7", "scene_home", "inter_admob", "cache-1", "2",
            AdValue(1, "USD", 250_000), ResponseInfo("resp-1", "AdMobAdapter"))

        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(events.any { it.startsWith("event ud_ad_impression") && it.contains("value=0.25") && it.contains("ad_unit_id=unit-7") })
        // 0.25 USD holds two whole 0.1 steps.
        assertTrue(events.any { it.startsWith("event uac_advalue") && it.contains("value=0.2") })
    }

    @Test
    fun theReportArrivesDecryptedWithItsFields() {
        AppStart.providers(context)
        val server = LocalServer.start(context)
        // Only the host changes to the local server's URL. The path stays the SDK's own
        // SERVER_PATH.
        ServerHostConfig.setServer(server.url(), TelsavioLibSdk.SERVER_PATH)

        ServerClient.getInstance().reportEvent(context, "_native_c-9", "https://example.test/landing")

        // The report can reach the store after reportEvent returns, so the test polls until the
        // first report appears.
        val report = LocalServer.await("the report") { server.store().adReports.firstOrNull() }
        assertEquals("_native_c-9", report["tracker"].asString)
        assertEquals("https://example.test/landing", report["referer"].asString)
        assertEquals(context.packageName, report["pkg"].asString)
        assertEquals("android", report["os"].asString)
        // rid and did are produced by the app rather than given by the test, so only their
        // presence is checked.
        assertTrue(report["rid"].asString.isNotEmpty() && report["did"].asString.isNotEmpty())
        server.stop()
    }
}
