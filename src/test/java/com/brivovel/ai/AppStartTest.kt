/*
 * Checks what AppProcess.start leaves behind: a device user, the common request params, the ad and
 * billing setup, the benefit sync and login. Each test starts its own process and stops the
 * returned server at its end. Work that finishes later, like the ad config fetch and the billing
 * connection, is polled with LocalServer.await before it is checked.
 */
package com.brivovel.ai

import com.bribeza.iap.IapManager
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.networklibrary.common.model.RequestContent
import com.bribeza.networklibrary.common.util.DeviceIdUtils
import com.brivovel.ai.cache.AppCache
import com.brivovel.ai.common.UserManager
import com.google.gson.JsonObject
import com.brivovel.ai.model.User
import com.telsavio.telsavio.TelsavioLibSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.LocalServer

/** The process start, through the startup initializers and AppStateHandler.init. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppStartTest {

    @Test
    fun startSeedsTheDeviceUserSetsTheRequestParamsAndStartsAdsAndPurchases() {
        val (app, server) = AppProcess.start()

        // The device user: uid = the device id, no token, so not logged in.
        val user = UserManager.getGoogleLoginInfo()!!
        // With no stored login, the device id is the user's uid and the token is empty.
        assertEquals(DeviceIdUtils.getDeviceId(app), user.uid)
        assertEquals("", user.token)
        assertFalse(UserManager.isLogin())
        // Every request carries the app's common params, with the gender the Flutter screens saved.
        CacheStorage.saveValue("sp_user_gender", "2")
        val params = RequestContent.createCommon<Any>()
        assertEquals(2L, (params["user_interest_gender"] as Number).toLong())
        assertTrue(params.containsKey("is_review_mode"))
        // The ad SDK fetched its config from the server; ads are on for a non-VIP user.
        LocalServer.await("the ad config") { CacheStorage.getLong("file_key_cloud_app_update_time", 0L).takeIf { it > 0 } }
        assertTrue(TelsavioLibSdk.isAdAvailable())
        // The purchase library has the application and its billing client connected.
        assertSame(app, IapManager.application)
        LocalServer.await("billing connected") { IapManager.gpIsReady().takeIf { it } }
        server.stop()
    }

    @Test
    fun benefitsSyncAndAStoredLoginUserIsLoggedIn() {
        val (app, server) = AppProcess.start()
        assertFalse(UserManager.isLogin())
        // The user's rewarded-ad benefits come from the server.
        val uid = DeviceIdUtils.getDeviceId(app)
        // Server threads read this store, so it is changed under its lock. The record is keyed by
        // the device uid, the current user.
        synchronized(server.store().aiArt) {
            server.store().aiArt.users[uid] = JsonObject().apply {
                addProperty("uid", uid); addProperty("token", ""); addProperty("image_times", 3); addProperty("video_times", 1)
            }
        }
        var synced: Boolean? = null
        // The callback gets true on success. The await returns that value once it is no longer
        // null.
        UserManager.syncUserBenefitWithServer { synced = it }
        assertEquals(true, LocalServer.await("the benefits") { synced })
        assertEquals(3L, AppCache.imageTimes)
        assertEquals(1L, AppCache.videoTimes)

        // A user with a non-empty token counts as logged in, unlike the device user above.
        UserManager.setUser(User(DeviceIdUtils.getDeviceId(app), "token-of-the-login", null))

        assertTrue(UserManager.isLogin())
        server.stop()
    }
}
