/*
 * Holds the notification channel id and fixed integer ids for local notifications; posting again
 * with the same id replaces the shown notification.
 */
package com.brivovel.ai.base.notify

object NotifyConstant {

    const val CHANNEL_ID_FCM = "channel_id_fcm"


    const val LOCAL_NOTIFY_DEFAULT_ID: Int = 1
    const val LOCAL_NOTIFY_SCAN_ID: Int = 2
    const val LOCAL_NOTIFY_GENERATE_ID: Int = 3
    const val LOCAL_NOTIFY_SETTING_ID: Int = 4
}
