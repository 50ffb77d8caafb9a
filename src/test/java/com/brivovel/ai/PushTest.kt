/*
 * Drives AppMessagingService directly under Robolectric with the two FCM intents and checks what
 * each leaves behind. A new token must show up in the server's store under this device's id, and a
 * success flag must be cached. A message must be cached as JSON for Flutter and posted through
 * NotificationManager on the FCM channel.
 */
package com.brivovel.ai

import android.app.NotificationManager
import android.content.Intent
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.networklibrary.common.util.DeviceIdUtils
import com.brivovel.ai.fcm.AppMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.LocalServer

/** The FCM token reaches /api/fcm; a message is kept for Flutter and posted as a notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushTest {

    /**
     * Creates the service with the intent and calls startCommand (flags 0, start id 1), so the
     * intent goes through the service's start handling as a system start would.
     */
    private fun deliver(intent: Intent) {
        Robolectric.buildService(AppMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun aNewTokenIsRegisteredAtTheServer() {
        val (app, server) = AppProcess.start()

        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-2"))

        // The server keys stored tokens by the device id, so the lookup uses the same
        // DeviceIdUtils value the app computes.
        val did = DeviceIdUtils.getDeviceId(app)
        // Registration is asynchronous: the block stays null until the stored token equals
        // token-2, and await waits for a non-null value.
        LocalServer.await("the token at the server") { server.store().fcmTokens[did]?.takeIf { it == "token-2" } }
        // takeIf turns a false flag into null, so this waits until the app has kept the success
        // flag as true.
        LocalServer.await("the registration kept") { CacheStorage.getBoolean("sp_key_token_register_success", false).takeIf { it } }
        server.stop()
    }

    @Test
    fun aMessageIsSavedForFlutterAndPostedAsANotification() {
        val (_, server) = AppProcess.start()

        deliver(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("gcm.notification.title", "Mia wrote")
            .putExtra("gcm.notification.body", "Are you there?")
            .putExtra("role_id", "r-7"))

        // The message is cached as a JSON object string; role_id, a plain data extra beside the
        // notification keys, must come through in it.
        val saved = JsonParser.parseString(CacheStorage.getString("sp_notification_message", "")).asJsonObject
        assertEquals("r-7", saved.get("role_id").asString)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() also asserts that exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Mia wrote", posted.extras.getString("android.title"))
        assertEquals("channel_id_fcm", posted.channelId)
        server.stop()
    }
}
