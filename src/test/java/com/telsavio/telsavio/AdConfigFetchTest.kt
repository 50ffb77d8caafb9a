/*
 * Checks that starting the SDK against a local ad server fetches the ad config, picks the special
 * entry whose country list holds the SIM's country, and stores that entry. The test first creates
 * the content providers and seeds the server's config and the SIM country. It then marks the
 * session as past the first-open day and calls init. Only once the update time has been written
 * does it read the manager's config, the stored copy and ad availability.
 */
package com.telsavio.telsavio

import android.app.Application
import android.telephony.TelephonyManager
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.cache.storage.StorageKeys
import com.google.gson.JsonParser
import com.telsavio.telsavio.cloud.CloudConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.LocalServer

/** The ad SDK's start fetches the ad config from the ad server and keeps the entry for the device's country. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdConfigFetchTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun initFetchesTheConfigOfTheDevicesCountryAndKeepsIt() {
        AppStart.providers(context)
        val server = LocalServer.start(context)
        server.store().adConfig = JsonParser.parseString("""{
            "default_ad_config": {"common_interstitial_ad_cloud": [{"id": 100001, "name": "everywhere", "unit": "u-1", "weight": 1}]},
            "special_ad_config_list": [{"country": ["FR", "BE"], "ad_config": {"common_interstitial_ad_cloud":
                [{"id": 100001, "name": "france", "unit": "u-fr", "weight": 1}], "cloud_update_delay": 600000}}]}""").asJsonObject
        // The SIM country is set in lower case while the config lists "FR", and the test expects
        // the French entry to be chosen.
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setSimCountryIso("fr")
        // A later session: past the first-open day, so the fetched config is the one in use.
        CacheStorage.saveValue("sp_key_home_open_app_count", 4)
        CacheStorage.saveValue(StorageKeys.KEY_FIRST_OPEN_TS, System.currentTimeMillis() - 3 * CloudConfigManager.ONE_DAY_MILLIS)

        TelsavioLibSdk.init(context)
        // A positive update time shows that the fetched config has been saved. The config is read
        // only after that, because the fetch can finish after init returns.
        LocalServer.await("the fetched config") { CacheStorage.getLong("file_key_cloud_app_update_time", 0L).takeIf { it > 0 } }

        val config = CloudConfigManager.getInstance().adConfig
        assertEquals("france", config.commonInterstitialAdCloud.single().name)
        // 600000 is the FR entry's cloud_update_delay, so the refresh interval also comes from the
        // chosen country entry rather than from the default config.
        assertEquals(600000L, CloudConfigManager.getInstance().refreshInterval)
        // Kept: the stored copy is the fetched one.
        val stored = CacheStorage.getObject<adolescent.AdConfig>("file_key_cloud_app_config", null, adolescent.AdConfig::class.java)
        assertEquals("u-fr", stored!!.commonInterstitialAdCloud.single().unit)
        assertTrue(TelsavioLibSdk.isAdAvailable())
        server.stop()
    }
}
