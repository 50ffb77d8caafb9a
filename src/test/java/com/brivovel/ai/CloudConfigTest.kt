/*
 * Checks that CloudManager fetches the upgrade and business configs from the server, stores them,
 * and does not ask the server again within the day. The server's values are changed after the
 * first fetch, so any later read of the new values would show a second request. Both the cached
 * objects and CloudConfigManager's in-memory config must keep the first answer.
 */
package com.brivovel.ai

import android.os.Looper
import com.bribeza.cache.storage.CacheStorage
import com.brivovel.ai.base.cloud.AppBusinessConfigResp
import com.brivovel.ai.base.cloud.CloudConfigManager
import com.brivovel.ai.base.cloud.CloudManager
import com.brivovel.ai.base.cloud.UpgradeResponse
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.LocalServer

/** The app configs: the upgrade and business configs come from the server, then from the day's cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudConfigTest {

    @Test
    fun theConfigsComeFromTheServerThenFromTheCacheForADay() {
        val (_, server) = AppProcess.start()
        // Set before the first fetch so the server's first answer carries them.
        server.store().upgradeConfig = JsonParser.parseString(
            """{"force_update": true, "version_name": "1.1.0", "jump_url": "https://example.org/app", "type": 1}""").asJsonObject
        server.store().businessConfig.addProperty("txt2img_limit", 5)

        // Asynchronous: the two awaits below poll CloudConfigManager until each answer lands.
        CloudManager.getInstance().fetchConfig()

        val configs = CloudConfigManager.getInstance()
        LocalServer.await("the upgrade config") { configs.upgradeResponse.takeIf { it.mVersionName == "1.1.0" } }
        LocalServer.await("the business config") { configs.businessConfig.takeIf { it.txt2imgLimit == 5 } }
        assertTrue(configs.upgradeResponse.mIsForceVersion)
        // Kept in the store, and within the day a new fetch does not ask the server again.
        server.store().businessConfig.addProperty("txt2img_limit", 9)
        server.store().upgradeConfig.addProperty("version_name", "1.2.0")
        CloudManager.getInstance().fetchConfig()
        // Long enough for an answer to land, had the server been asked.
        Thread.sleep(500)
        // Runs anything posted to the main looper, so a late answer would already be applied
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1.1.0", CacheStorage.getObject<UpgradeResponse>("file_key_cloud_app_upgrade_config", null, UpgradeResponse::class.java)!!.mVersionName)
        assertEquals(5, CacheStorage.getObject<AppBusinessConfigResp>("file_key_cloud_app_business_config", null, AppBusinessConfigResp::class.java)!!.txt2imgLimit)
        assertEquals(5, configs.businessConfig.txt2imgLimit)
        server.stop()
    }
}
