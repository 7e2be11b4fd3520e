package com.base.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.base.R

/**
 * Starts an activity from the background: a full-screen-intent notification opens the intent.
 */
object NotificationHelper {

    private const val CHANNEL_ID = "launch"

    private const val NOTIFY_ID = 1001

    fun showNotificationNoRestore(context: Context, intent: Intent?) {
        if (intent == null) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from O. Creating an existing channel again does not change its
            // importance, so HIGH holds only on first creation.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH))
        }
        // NEW_TASK is needed to start from a non-activity context. Request code 0 with
        // UPDATE_CURRENT makes each call replace the previous pending intent's extras. The flags
        // are added to the caller's intent itself.
        val pi = PendingIntent.getActivity(context, 0, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The full-screen intent can open the activity at once; the content intent opens it on
        // tap.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pi)
            .setFullScreenIntent(pi, true)
            .setAutoCancel(true)
            .build()
        // The fixed id means a new notification replaces the last one.
        manager.notify(NOTIFY_ID, notification)
    }
}
