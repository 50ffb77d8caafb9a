/*
 * Drives MainActivity's method channel end to end under Robolectric. Each test starts the activity
 * through MainStart.start, which returns a DartEnd for sending and calling channel methods, along
 * with the AppServer it talks to. Network methods are answered later as "postNativeResponseData"
 * pushes, while the other methods answer through dart.call. Some saved values cannot be read back
 * through the channel. For those, the tests check them from outside: in AppParamsFactory's common
 * request params, or in the log lines Robolectric captures under the "FirebaseAnalytics" tag.
 */
package com.brivovel.ai

import appserver.AppServer
import appserver.Store
import com.brivovel.ai.base.cloud.CloudConfigManager
import com.brivovel.ai.common.UserManager
import com.brivovel.ai.model.request.CommonRequestModel
import com.brivovel.ai.util.purchase.VipInfoManager
import com.bribeza.networklibrary.common.model.AppParamsFactory
import com.bribeza.networklibrary.common.util.DeviceIdUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import testsupport.DartEnd
import testsupport.LocalServer
import java.io.File

/** MainActivity's channel: the Dart end sends, the test reads the answer or the push. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainActivityTest {

    private lateinit var server: AppServer

    /**
     * The started pair is split so that tests can change the server's store after startup. prepare
     * receives the Store and is handed to MainStart.start, so a test can seed data that the app
     * fetches at launch.
     */
    private fun start(prepare: (Store) -> Unit = {}): DartEnd = MainStart.start(prepare).let { server = it.second; it.first }

    /**
     * Channel answers that carry JSON come back as strings. The cast throws on a null or
     * non-string answer, which fails the test at this point.
     */
    private fun json(value: Any?): JsonObject = JsonParser.parseString(value as String).asJsonObject

    @Test
    fun aNetworkPathPushesTheServersReplyAndAUserPathRefreshesTheVipState() {
        val dart = start()
        // The login comes first so that UserManager has a uid. Its push is awaited before that uid
        // is marked VIP on the server.
        dart.send("nativePostNetwork", mapOf("methodName" to "/v1/user/login/google", "params" to mapOf("gtoken" to "google-token-vip")))
        dart.awaitPush("postNativeResponseData")
        server.store().vipUsers.add(UserManager.getUid()!!)

        // The number of pushes seen so far is passed to awaitPush below, so that the earlier login
        // reply, which has the same name, is not matched again.
        val pushes = dart.pushes.size
        dart.send("nativePostNetwork", mapOf("methodName" to "/v1/user/get_user_info", "params" to mapOf<String, Any>()))

        val push = dart.awaitPush("postNativeResponseData", pushes) as Map<*, *>
        assertEquals("/v1/user/get_user_info", push["methodName"])
        assertEquals(200, push["code"])
        assertEquals(UserManager.getUid(), json(push["data"]).getAsJsonObject("data").get("uid").asString)
        // The VIP refresh finishes after the response push. takeIf yields null while the status is
        // false, so only a true status ends the wait.
        assertTrue(LocalServer.await("the VIP refresh") { VipInfoManager.instance.obtainVipStatus().takeIf { it } })
        assertEquals(true, dart.call("isVip"))
    }

    @Test
    fun aGoogleLoginSignsInAndLoginOutSignsOut() {
        val dart = start()
        assertEquals(false, dart.call("isLogin"))
        // The device info is a JSON string whose "did" must equal DeviceIdUtils' id for the same
        // activity.
        assertEquals(DeviceIdUtils.getDeviceId(dart.activity), json(dart.call("getDeviceInfo")).get("did").asString)

        dart.send("nativePostNetwork", mapOf("methodName" to "/v1/user/login/google", "params" to mapOf("gtoken" to "google-token-1")))
        // The push's data field is itself a JSON string. Its inner "data" object holds the uid and
        // token compared below.
        val user = json(dart.awaitPush("postNativeResponseData").let { (it as Map<*, *>)["data"] }).getAsJsonObject("data")

        assertEquals(true, dart.call("isLogin"))
        val info = json(dart.call("googleLoginInfo"))
        assertEquals(user.get("uid").asString, info.get("uid").asString)
        assertEquals(user.get("token").asString, info.get("token").asString)
        // loginOut answers true, and it clears both the login flag and the Google login info,
        // which then reads back as null.
        assertEquals(true, dart.call("loginOut"))
        assertEquals(false, dart.call("isLogin"))
        assertNull(dart.call("googleLoginInfo"))
    }

    @Test
    fun settingsSavedAreReadBackAndReachTheRequestParams() {
        val dart = start()
        // These are the defaults before anything is saved: the guide is not closed, chat
        // translation is on, and the score model has close_status -1.
        assertEquals(false, dart.call("isCloseUserGuide"))
        assertEquals(true, dart.call("getChatTranslateSetting"))
        assertEquals(-1, json(dart.call("getScoreRatedModel")).get("close_status").asInt)

        dart.send("setIsCloseUserGuide")
        dart.send("setIsCollectAgeGender")
        dart.send("saveChatTranslateSetting", mapOf("isOpenChatTranslate" to false))
        dart.send("saveLocalLanguageSetting", mapOf("language" to "fr"))
        dart.send("saveFeedBackLastTime", mapOf("time" to 1_700_000_000))
        dart.send("saveFeedBackConversationId", mapOf("conversationId" to "c7"))
        dart.send("setScoreRatedModel", mapOf("modelStr" to "{\"close_status\":1}"))
        // Gender goes in as the string "2" and comes out of the request params as the Int 2.
        dart.send("setUserGender", mapOf("user_gender" to "2"))
        dart.send("setUserInterestsList", mapOf("user_interest_list" to listOf("anime", "games")))
        dart.send("setLastRoleId", mapOf("role_id" to "r9"))
        dart.send("setParityAttribute", mapOf("parity_attribute" to "even"))

        assertEquals(true, dart.call("isCloseUserGuide"))
        assertEquals(true, dart.call("isCollectAgeGender"))
        assertEquals(false, dart.call("getChatTranslateSetting"))
        assertEquals("fr", dart.call("getLocalLanguageSetting"))
        assertEquals(1_700_000_000, dart.call("getFeedBackLastTime"))
        assertEquals("c7", dart.call("getFeedBackConversationId"))
        assertEquals("{\"close_status\":1}", dart.call("getScoreRatedModel"))
        // Gender and interests have no channel getter, so they are checked where they must arrive:
        // the common request params.
        val params = AppParamsFactory.createCommonParams() as CommonRequestModel
        assertEquals(2, params.gender)
        assertEquals(listOf("anime", "games"), params.interests)
        // Role id and parity attribute only show up as analytics user properties, logged as "user
        // property name=value".
        val properties = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(properties.contains("user property ud_last_role_id=r9"))
        assertTrue(properties.contains("user property ud_parity_attribute=even"))
    }

    @Test
    fun aPictureIsSavedToTheCacheDirAndAnalyticsEventsReachTheStandIn() {
        val dart = start()
        val bytes = byteArrayOf(1, 2, 3, 4)

        // The bytes are written to the cache dir's pic folder under the given name, and the answer
        // is that file's absolute path.
        val path = dart.call("saveImageToCatchDir", mapOf("data" to bytes, "name" to "a.png")) as String

        assertEquals(File(dart.activity.cacheDir, "pic/a.png").absolutePath, path)
        assertArrayEquals(bytes, File(path).readBytes())
        // Both analytics methods answer an empty string. funnel_point logs callbackEvent as the
        // key and value as its value, which gives "step=3".
        assertEquals("", dart.call("burying_point", mapOf("eventName" to "home_show", "params" to mapOf("from" to "cold_start"))))
        assertEquals("", dart.call("funnel_point", mapOf("eventName" to "guide_done", "callbackEvent" to "step", "value" to "3")))
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(events.contains("event home_show from=cold_start"))
        assertTrue(events.contains("event guide_done step=3"))
    }

    @Test
    fun getAppInfoAnswersFromTheServersUpgradeConfig() {
        val dart = start {
            it.upgradeConfig = JsonParser.parseString(
                "{\"force_update\":true,\"version_name\":\"1.0.60\",\"jump_url\":\"https://example.org/app\",\"type\":1}").asJsonObject
        }

        // The upgrade config is fetched in the background, so the test waits until the cached
        // response carries the seeded version name before asking getAppInfo.
        LocalServer.await("the upgrade config") { CloudConfigManager.getInstance().upgradeResponse.takeIf { it.mVersionName == "1.0.60" } }
        val info = json(dart.call("getAppInfo"))

        // isForce mirrors force_update. isShowDialog is true because 1.0.60 compares as newer than
        // the running version.
        assertTrue(info.get("isForce").asBoolean)
        assertTrue(info.get("isShowDialog").asBoolean)
        // Part by part: 1.1.0 is newer than 1.0.54, and an empty name is no version.
        CloudConfigManager.getInstance().upgradeResponse.mVersionName = "1.1.0"
        assertTrue(json(dart.call("getAppInfo")).get("isShowDialog").asBoolean)
        // The cached response is edited in place. getAppInfo reads it again on every call, so no
        // refetch is needed.
        CloudConfigManager.getInstance().upgradeResponse.mVersionName = ""
        assertFalse(json(dart.call("getAppInfo")).get("isShowDialog").asBoolean)
    }

    @Test
    fun aMissingArgumentAndAnUnknownMethodAnswerNotImplemented() {
        val dart = start()
        // A network call without methodName, an image save without data, and an unregistered
        // method all answer notImplemented instead of throwing.
        assertTrue(dart.send("nativePostNetwork", mapOf("params" to mapOf("page" to 1))).notImplemented)
        assertTrue(dart.send("saveImageToCatchDir", mapOf("name" to "a.png")).notImplemented)
        assertTrue(dart.send("openCamera").notImplemented)
    }
}
