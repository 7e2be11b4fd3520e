/*
 * Handles JPush receiver callbacks, most of which are empty. Opening a notification first reports
 * the open through PushAutoTrackHelper. It then resets AppManager.isSdkInitialized to false and
 * launches the activity class held by ChannelConfig, with a startSource extra. Clicks on
 * notification action buttons are matched by their extra string, and each branch only logs through
 * DebugLog.
 */
package com.base.push.receiver

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.base.AppManager
import com.base.channel.ChannelConfig
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import unnamed.DebugLog

class JPushReceiver : JPushMessageReceiver() {
    companion object {
        private const val TAG = "JPushReceiver"
    }

    /**
     * @param context 上下文对象
     * @param cmdMessage 携带了命令返回码、命令代码、消息内容等参数
     */
    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {}

    /**
     * @param context 上下文对象
     * @param registrationId 极光推送给开发者用户的注册ID
     * 用于标识该设备在极光推送的唯一身份，极光推送可以通过此ID向特定设备发送消息
     **/
    override fun onRegister(context: Context, registrationId: String) {}

    /**
     * @param context 上下文对象
     * @param customMessage 应用服务器推送的自定义消息内容、标题、附加字段等内容
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {}

    /**
     * @param context 上下文对象
     * @param message 收到的通知
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {}

    /**
     * @param context 上下文对象
     * @param message 点中的通知
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        // The open is reported with the notification's extras, title and content before the
        // launch. This call sits outside the try block, so an exception here would skip the launch
        // below.
        if (context != null && message != null) PushAutoTrackHelper.trackJPushAppOpenNotification(
            message.notificationExtras,
            message.notificationTitle,
            message.notificationContent,
            null
        )
        try {
            //打开自定义的Activity
            val intent = Intent()
            // ChannelConfig.activityClass must be set before a notification is opened. If it is
            // null, the !! throws, the catch prints the stack trace and no activity is started.
            intent.setClass(context, ChannelConfig.activityClass!!)
            intent.putExtra("startSource", "启动页-点击推送")

            // 这是进入app初始化的开关
            AppManager.isSdkInitialized = false

            // Starting an activity from a non-Activity Context requires NEW_TASK. With CLEAR_TOP,
            // if the target is already in the task, the activities above it are finished and it
            // comes to the front.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            context.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * @param context 上下文对象
     * @param message 滑动清除的通知
     */
    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {}

    /**
     * @param context 上下文对象
     * @param isConnected 当前连接状态
     */
    override fun onConnected(context: Context, isConnected: Boolean) {}

    /**
     * Push 各种状态的回调
     * @param context 上下文
     * @param isOn 开关状态（true：开，false：关）
     * @param source 判断是哪种状态码（值参考 JPushInterface）
     */
    override fun onNotificationSettingsCheck(
        context: Context,
        isOn: Boolean,
        source: Int
    ) {
        // Only defers to the JPush base implementation; neither isOn nor source is examined here.
        super.onNotificationSettingsCheck(context, isOn, source)
    }

    /**
     * 点击互动消息
     * @param context 上下文
     * @param intent
     */
    override fun onMultiActionClicked(
        context: Context,
        intent: Intent
    ) {
        DebugLog.error("[onMultiActionClicked] 用户点击了通知栏按钮", TAG)
        // Both the intent extras and this key must be present. If either is missing, !! throws a
        // NullPointerException before any branch runs, and nothing in this method catches it.
        val nActionExtra: String = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")!!

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        when (nActionExtra) {
            "my_extra1" -> {
                DebugLog.error("[onMultiActionClicked] 用户点击通知栏按钮一", TAG)
            }

            "my_extra2" -> {
                DebugLog.error("[onMultiActionClicked] 用户点击通知栏按钮二", TAG)
            }

            "my_extra3" -> {
                DebugLog.error("[onMultiActionClicked] 用户点击通知栏按钮三", TAG)
            }

            else -> {
                // Any extra other than the three literal values lands here, and like the other
                // branches it only logs.
                DebugLog.error("[onMultiActionClicked] 用户点击通知栏按钮未定义", TAG)
            }
        }
    }

}
