/*
 * Starts the app as a non-VIP user, subscribes the push topic and checks that ads are available.
 * It then marks the user VIP in the server store and asks VipInfoManager to refresh. Once the
 * listener hears true, ads must be off, the VIP flag must be cached and the FCM topics must have
 * moved from non_vip to is_vip.
 */
package com.brivovel.ai

import com.bribeza.cache.storage.CacheStorage
import com.brivovel.ai.common.UserManager
import com.brivovel.ai.fcm.FCMTokenHelper
import com.brivovel.ai.util.purchase.VipInfoManager
import com.google.firebase.messaging.FirebaseMessaging
import com.telsavio.telsavio.TelsavioLibSdk
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.LocalServer

/** The VIP state: the server's answer turns ads off and moves the push topic. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VipStateTest {

    @Test
    fun aVipAnswerFromTheServerTurnsAdsOffAndMovesTheTopic() {
        val (_, server) = AppProcess.start()
        FCMTokenHelper.subscribeTopic()
        assertTrue(TelsavioLibSdk.isAdAvailable())
        assertTrue(FirebaseMessaging.getInstance().topics.contains("non_vip"))
        var heard: Boolean? = null
        VipInfoManager.instance.setVipStatusListener { heard = it }

        // The !! fails the test if the start left no uid. The store's vipUsers set decides the
        // answer for that uid.
        server.store().vipUsers.add(UserManager.getUid()!!)
        VipInfoManager.instance.updateVipStatusFromServer()

        // The start's own request may answer first (not VIP); the test's answer follows it.
        LocalServer.await("the VIP answer") { heard?.takeIf { it } }
        assertFalse(TelsavioLibSdk.isAdAvailable())
        assertTrue(VipInfoManager.instance.obtainVipStatus())
        assertTrue(CacheStorage.getBoolean("sp_key_iap_new_is_vip", false))
        // Waits until both conditions hold at once: is_vip present and non_vip gone.
        LocalServer.await("the topic moved") { FirebaseMessaging.getInstance().topics.takeIf { "is_vip" in it && "non_vip" !in it } }
        server.stop()
    }
}
