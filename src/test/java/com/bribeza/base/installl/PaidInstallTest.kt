/*
 * Serves a Play referrer, waits until it is stored, then gives AppsFlyer's listener a non-organic
 * conversion and checks three outputs: the server's install report, the stored attribution with
 * its copy for the ad SDK, and the analytics event.
 */
package com.bribeza.base.installl

import android.app.Application
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.cache.storage.StorageKeys
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import testsupport.AppStart
import testsupport.LocalServer
import testsupport.PlayStore

/** Install attribution for an install from an ad: the Play referrer, then AppsFlyer's non-organic conversion. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaidInstallTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun adAttributionIsStoredAndReportedToTheServerAndAnalytics() {
        PlayStore.serveInstallReferrer(context, "utm_source=google-play&utm_medium=organic")
        AppStart.providers(context)
        val server = LocalServer.start(context)
        val appsFlyer = LocalServer.await("AppsFlyer started") { ShadowAppsFlyer.listener }
        // ifEmpty gives null until the referrer's utm source is stored, so the conversion below
        // arrives only after the referrer, the reverse of OrganicInstallTest.
        LocalServer.await("the Play referrer read") { InstallReferrerManager.loadUtmSource().ifEmpty { null } }

        appsFlyer.onConversionDataSuccess(mutableMapOf<String, Any>("af_status" to "Non-organic", "media_source" to "googleadwords_int",
            "campaign" to "spring", "campaign_id" to "c-42", "af_adset_id" to "as-7", "af_adset" to "seven", "af_channel" to "YouTube"))
        LocalServer.await("the server's answer") {
            CacheStorage.getBoolean(StorageKeys.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false).takeIf { it }
        }

        val report = server.store().installs.values.single()
        // With a non-organic conversion the report takes AppsFlyer's fields: utm_source from
        // media_source, utm_campaign from campaign_id (c-42, not the name spring), info_source
        // appsflyer.
        assertEquals("googleadwords_int", report["utm_source"].asString)
        assertEquals("c-42", report["utm_campaign"].asString)
        assertEquals("appsflyer", report["info_source"].asString)
        // The referrer text is still sent, with &info_source=gp appended, beside the AppsFlyer
        // data.
        assertEquals("utm_source=google-play&utm_medium=organic&info_source=gp", report["gp_referrer"].asString)
        assertTrue(report["af_referrer"].asString.contains("media_source=googleadwords_int"))

        val stored = InstallReferrerManager.loadInstallInfo()
        // The stored attribution keeps the campaign name rather than its id, and cnl takes
        // media_source.
        assertEquals("googleadwords_int", stored.utmSource)
        assertEquals("spring", stored.utmCampaignName)
        assertEquals("googleadwords_int", stored.cnl)
        assertFalse(InstallReferrerManager.isOrganicSource())
        assertTrue(InstallReferrerManager.isGoogleSource())
        // The ad SDK's copy, read back as the JSON text it reads.
        val forAds = JsonParser.parseString(CacheStorage.getString("file_key_install_info_for_telsavio", "")).asJsonObject
        assertEquals("googleadwords_int", forAds["utm_source"].asString)
        // utm_medium_name takes af_adset (seven), not af_adset_id.
        assertEquals("seven", forAds["utm_medium_name"].asString)
        assertEquals("googleadwords_int", forAds["cnl"].asString)
        // ShadowLog holds what was logged under the FirebaseAnalytics tag; one line must show the
        // campaign_details event with this source.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any {
            it.msg.startsWith("event campaign_details") && it.msg.contains("source=googleadwords_int")
        })
        server.stop()
    }
}
