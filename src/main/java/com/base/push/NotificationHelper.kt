/*
 * Builds and posts one notification for a given PendingIntent, choosing the builder by API level.
 * On Android O and later, showNotification first registers a high-importance channel under
 * channelId, then uses the channel-aware Notification.Builder. Below O it uses
 * NotificationCompat.Builder with no channel. Both paths set the same title, text, launcher icons,
 * auto-cancel, timestamp and default sound plus vibration, then post under notifyId and report the
 * posted notification to PushAutoTrackHelper. The NotificationManager is fetched once and cached
 * for the helper's lifetime.
 */
package com.base.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.base.AppManager
import com.base.R
import com.base.channel.ChannelConfig
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class NotificationHelper(val context: Context) {

    /**
     * Filled in by getNotificationManager on its first call and reused after that.
     */
    private var notificationManager: NotificationManager? = null

    val channelId = "notify"
    /**
     * Read from ChannelConfig when the helper is constructed and shown to the user as the
     * channel's name.
     */
    val channelName = ChannelConfig.displayName

    /**
     * notifyId decides replacement: posting again with an id that is still showing replaces that
     * notification instead of adding a second one.
     */
    fun showNotification(pi: android.app.PendingIntent, notifyId: Int, title: String, content: String, timeMillis: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the channel has to exist before notify, because the builder below
            // refers to channelId. It is registered again on every call.
            createChannel()
            val notification = getChannelNotification(pi, title, content, timeMillis).build()
            val manager = getNotificationManager()
            manager.notify(notifyId, notification)
            PushAutoTrackHelper.onNotify(manager, notifyId, notification)
        } else {
            val notification = getNotificationIn25(pi, title, content, timeMillis).build()
            val manager = getNotificationManager()
            manager.notify(notifyId, notification)
            PushAutoTrackHelper.onNotify(manager, notifyId, notification)
        }
    }


    //创建NotificationChannel
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createChannel() {
        // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as heads-up
        // alerts.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        getNotificationManager().createNotificationChannel(channel)
    }


    //当android sdk版本大于25时使用该方法创建notification
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun getChannelNotification(pi: android.app.PendingIntent,
                               title: String,
                               content: String,
                               timeInMillis: Long): Notification.Builder {
        // The channelId passed here must match the channel registered in createChannel, or the
        // notification is posted to a channel that does not exist.
        return Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setWhen(timeInMillis)
                .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                .setContentIntent(pi)
    }

    //当android sdk版本不大于25时使用该方法创建notification
    private fun getNotificationIn25(intent: android.app.PendingIntent, title: String?, content: String?, timeInMillis: Long): NotificationCompat.Builder {
        // This builder takes no channel id, so this path relies on the device being below O, where
        // channels do not apply.
        return NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                .setWhen(timeInMillis)
                .setContentIntent(intent)
    }


    /**
     * Looks the service up through AppManager.app rather than the constructor's context, and keeps
     * it for later calls.
     */
    private fun getNotificationManager(): NotificationManager {
        if (notificationManager == null) {
            notificationManager =
                AppManager.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        return notificationManager!!

    }
}
