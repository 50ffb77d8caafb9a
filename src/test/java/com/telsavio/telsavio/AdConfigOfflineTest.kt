/*
 * Checks that when the ad server cannot be reached, starting the SDK falls back to the config
 * bundled with the app. As in the fetch test, the session is marked as past the first-open day.
 * The SDK is then pointed at a local address that does not answer. After init, the manager's
 * config must hold the bundled entries, and the update time must stay unset.
 */
package com.telsavio.telsavio

import android.app.Application
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.cache.storage.StorageKeys
import com.telsavio.telsavio.cloud.CloudConfigManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.LocalServer

/** The ad SDK's start without the ad server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdConfigOfflineTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun withTheServerDownTheBundledConfigIsUsed() {
        AppStart.providers(context)
        // No server answers at this address, so the config fetch fails, and only the bundled
        // config is left.
        LocalServer.pointAt("http://127.0.0.1:9")
        CacheStorage.saveValue("sp_key_home_open_app_count", 4)
        CacheStorage.saveValue(StorageKeys.KEY_FIRST_OPEN_TS, System.currentTimeMillis() - 3 * CloudConfigManager.ONE_DAY_MILLIS)

        TelsavioLibSdk.init(context)

        val config = CloudConfigManager.getInstance().adConfig
        assertEquals("common_inter_admob", config.commonInterstitialAdCloud.single().name)
        assertEquals(700001, config.fullNativeAdCloud.single().id)
        assertEquals(3600000L, CloudConfigManager.getInstance().adCacheExpireTime)
        // Zero means that no fetched config was ever saved. The fetch test waits for this same key
        // to become positive.
        assertEquals(0L, CacheStorage.getLong("file_key_cloud_app_update_time", 0L))
    }
}
