/*
 * Firebase calls both overrides itself. A token change is recorded and then the registration state
 * is checked. Each data message replaces the stored payload and also shows one notification built
 * from that message.
 */
package com.brivovel.ai.fcm

import com.blankj.utilcode.util.GsonUtils
import com.brivovel.ai.base.notify.NotifyConstant
import com.brivovel.ai.base.notify.NotifySettingHelper
import com.bribeza.cache.storage.CacheStorage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives the FCM pushes: a new token is registered at the server; a message is kept under
 * `sp_notification_message` (read by Flutter's `receiveNotificationMessage`) and posted as a
 * notification that opens the app.
 */
class AppMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // The token is refreshed first, so the registration check that follows runs with the token
        // just received.
        FCMTokenHelper.refreshTokenState(token)
        FCMTokenHelper.checkRegisterState()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Each message overwrites the previous one under this key, so only the latest payload is
        // kept, serialized as a JSON object of the data map.
        CacheStorage.saveValue("sp_notification_message", GsonUtils.toJson(message.data))
        // Title and body come from the notification part when it is present; otherwise they come
        // from the data keys title and body, which covers data-only messages.
        val notification = message.notification
        NotifySettingHelper.showNotify(
            this,
            packageManager.getLaunchIntentForPackage(packageName),
            notification?.imageUrl?.toString(),
            NotifyConstant.LOCAL_NOTIFY_DEFAULT_ID,
            notification?.title ?: message.data["title"],
            notification?.body ?: message.data["body"]
        )
    }
}
