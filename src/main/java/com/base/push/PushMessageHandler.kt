/*
 * Turns incoming push payloads into analytics events and tappable notifications, and uploads the
 * push client id. handleMessage decodes the payload as UTF-8 JSON into PushMessageInfo and may log
 * a touch-up event. For non-pass-through messages it builds a PendingIntent to
 * ChannelConfig.activityClass that carries the whole message, then hands it to NotificationHelper.
 * onClientId decides whether an id needs uploading, and saveToken stores it in AppManager and
 * starts the upload on a Main-dispatcher scope.
 */
package com.base.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.base.AppManager
import com.base.channel.ChannelConfig
import com.base.remote.source.RemoteSource
import com.base.util.DateTimeUtils
import com.base.util.KvStorage
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.SensorsAnalytics

object PushMessageHandler {

    val tag = "PushMessageHandler"

    val PUSH_TYPE_GETUI = 1


    val stateTwo = 2


    val stateThree = 3


    val stateFour = 4

    val stateFive = 5

    val stateSix = 6

    /**
     * Created on first use, inside the coroutine that saveToken launches.
     */
    private val source by lazy { RemoteSource() }

    val startSourceKey = "startSource"

    val pushMsgKey = "pushMsg"

    val clickPushSourceName = "点击推送"

    fun handleMessage(
        context: Context,
        payload: ByteArray,
        messageId: String,
        taskId: String
    ) {
        try {

            // An empty payload makes Gson return null. The NullPointerException that follows, like
            // any parse error, ends in the catch below, and no notification is shown.
            val s = String(payload, StandardCharsets.UTF_8)
            val jsonObject = Gson().fromJson(s, PushMessageInfo::class.java)
            //某些消息不需要上报
            if (jsonObject.responseParams == null && !TextUtils.isEmpty(jsonObject.title)) {
                SensorsAnalytics.trackPushTouchup(
                    messageId,
                    jsonObject.title ?: "",
                    jsonObject.content,
                    jsonObject.label ?: "",
                    jsonObject.pushSource
                )
            }

            // Only pass_through 0 produces a notification; any other value stops after the
            // analytics step.
            if (jsonObject.pass_through == 0) {

                // Without a target activity the message is dropped silently.
                ChannelConfig.activityClass ?: return

                jsonObject.pass_through = 0
                jsonObject.messageId = messageId
                jsonObject.taskId = taskId

                val notificationIntent = Intent()
                // nextInt(9000) gives 0..8999, so the code falls in 1000..9999; for example, 4321
                // becomes 5321. The same number serves as both the PendingIntent request code and
                // the notification id.
                val requestCode = Random().nextInt(9000) + 1000

                val targetIntent = Intent().apply {
                    setClass(context, ChannelConfig.activityClass!!)
                    notificationIntent.putExtra(startSourceKey, "启动页-点击推送")
                    // Copies the start-source extra set on notificationIntent just above onto
                    // targetIntent.
                    putExtras(notificationIntent)
                    // The whole message travels to the start activity under pushMsgKey.
                    putExtra(pushMsgKey, jsonObject as Serializable)
                }

                PushAutoTrackHelper.hookIntentGetActivity(
                    context,
                    requestCode,
                    targetIntent,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )

                // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code
                // and a matching intent before creating this one. FLAG_IMMUTABLE stops the sender
                // from filling in the intent.
                val pendingIntent = PendingIntent.getActivity(
                    context, requestCode,
                    targetIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                PushAutoTrackHelper.hookPendingIntentGetActivity(
                    pendingIntent, context, requestCode, targetIntent,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )

                NotificationHelper(context).showNotification(
                    pendingIntent,
                    requestCode,
                    jsonObject.title,
                    jsonObject.content,
                    DateTimeUtils.currentTimeMillis()
                )
            }
        } catch (e: Exception) {
            // Failures are only printed, and the push is otherwise ignored.
            e.printStackTrace()
        }
    }

    fun onClientId(pushType: Int, gtId: String) {
        // Blank or whitespace-only ids are ignored.
        if (StringUtils.isSpace(gtId)) {
            return
        }

        // For the same pushType and id, upload happens at most once per day, based on
        // key_upload_gt_time. Any change uploads at once.
        if (AppManager.pushType == pushType &&
            AppManager.pushClientId == gtId
        ) {
            // 同一个用户
            if (AppManager.pushClientId == gtId &&
                DateTimeUtils.isToday(KvStorage.getLong("key_upload_gt_time")).not()
            ) {
                // 同一个用户 也需要每天都提交
                saveToken(pushType, gtId)
            }
        } else {
            // 不同用户需要提交
            saveToken(pushType, gtId)
        }
    }

    /**
     * AppManager is updated synchronously before the upload starts, so a repeated onClientId with
     * the same values takes the once-a-day path.
     */
    fun saveToken(pushType: Int, token: String) {
        AppManager.pushType = pushType
        AppManager.pushClientId = token
        scope.launch {
            source.uploadAndRecord()
        }
    }

    /**
     * Uploads launched here run on the main dispatcher and are not tied to any single caller's
     * lifetime.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
}
