/*
 * Registers one high-importance notification channel and posts notifications on it, optionally
 * with a large icon loaded by Glide. On Android 8+ initChannel has to run first, because
 * showNotify always builds on CHANNEL_ID_FCM, and the system does not show notifications for an
 * unregistered channel. showNotify wraps the caller's Intent in a PendingIntent keyed by notifyId.
 * It then either waits for the bitmap or posts at once, and both paths end in showNotifyBasic,
 * which fills the shared builder and calls notify.
 */
package com.brivovel.ai.base.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import com.brivovel.ai.base.R

object NotifySettingHelper {

    /**
     * Only one channel is defined. Once the channel exists on a device, later edits to its
     * importance, lights or vibration here do not reach that device.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun getAllChannels(context: Context): List<NotificationChannel> =
        listOf(
            NotificationChannel(
                NotifyConstant.CHANNEL_ID_FCM, context.getString(R.string.notify_channel_name_fcm),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setShowBadge(true)
                //设置指示灯
                enableLights(true)
                //设置震动
                enableVibration(true)
                //设置指示灯颜色
                lightColor = Color.RED
            }
        )

    /**
     * Returns an empty list, so no channel groups are created.
     */
    private fun getAllGroups(): List<NotificationChannelGroup> {
        return listOf()
    }

    fun initChannel(context: Context) {
        // Channels exist only from Android 8; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //注册通道，注册后除非卸载再安装否则不改变
            val notificationManager =
                ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager
            notificationManager.createNotificationChannels(getAllChannels(context))
            notificationManager.createNotificationChannelGroups(getAllGroups())
            return
        }
    }

    fun showNotify(
        context: Context,
        mIntent: Intent?,
        fileUrl: String?,
        notifyId: Int,
        title: String?,
        content: String?
    ) {
        // Exceptions thrown while setting up are printed and swallowed. The Glide callback runs
        // later, outside this try, so errors inside it are not caught here.
        try {
            // Android 12+ requires an explicit mutability flag. FLAG_UPDATE_CURRENT replaces the
            // extras of an existing PendingIntent with the same request code.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            // notifyId doubles as the request code, so notifications with different ids keep
            // separate click intents.
            val pendingIntent = PendingIntent.getActivity(
                context,
                notifyId,
                mIntent,
                flag
            )
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val builder = NotificationCompat.Builder(context, NotifyConstant.CHANNEL_ID_FCM)
            // With a URL, posting waits for the image. If the load fails, nothing is posted,
            // because only onResourceReady calls showNotifyBasic.
            fileUrl?.let {
                Glide.with(context).asBitmap().load(it).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The builder is shared with showNotifyBasic, so the large icon set here
                        // survives when the remaining fields are added.
                        builder.setLargeIcon(resource)
                        showNotifyBasic(
                            context,
                            pendingIntent,
                            notificationManager,
                            builder,
                            notifyId,
                            title,
                            content
                        )
                    }

                    // Left empty; clearing the target posts and changes nothing.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            } ?: run {
                // A null fileUrl posts immediately with no large icon.
                showNotifyBasic(
                    context,
                    pendingIntent,
                    notificationManager,
                    builder,
                    notifyId,
                    title,
                    content
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the icon, text, colour and click intent on the given builder, then posts under
     * notifyId. Calling it again with the same id replaces the visible notification instead of
     * adding one.
     */
    fun showNotifyBasic(
        context: Context,
        pendingIntent: PendingIntent,
        notificationManager: NotificationManager,
        builder: NotificationCompat.Builder,
        notifyId: Int,
        title: String?,
        content: String?
    ) {

        // content serves as both the collapsed text and the expanded BigTextStyle body.
        // PRIORITY_MAX and DEFAULT_ALL only matter below Android 8; on newer versions the
        // channel's importance and settings decide how it alerts.
        val notification = builder.setSmallIcon(R.drawable.ic_notification_small_icon)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(content)
            )
            .setColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            )
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setContentIntent(pendingIntent)
            .build()
        //点击后自动清除
        notification.flags = Notification.FLAG_AUTO_CANCEL
        //发送通知
        notificationManager.notify(notifyId, notification)
    }
}
