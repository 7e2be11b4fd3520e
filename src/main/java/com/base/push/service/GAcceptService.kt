package com.base.push.service

import android.content.Context
import com.base.push.PushMessageHandler
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import unnamed.DebugLog

/**
 * Getui delivers its callbacks to this service; message payloads are parsed by PushMessageHandler.
 */
class GAcceptService : GTIntentService() {
    // 发送 反馈ActionId
    val feedbackActionId = 90010

    // 发送 收到反馈消息
    val feedbackAckActionId = 90011

    /**
     * 初始化执行完成以后，显示clientid，以后通过 clientid推送消息。
     * @param context
     * @param clientid
     */
    override fun onReceiveClientId(context: Context?, clientid: String?) {
        DebugLog.info("推送类型：" + PushMessageHandler.PUSH_TYPE_GETUI + "<>clientid = " + clientid)
        // A null client id is passed as an empty string, which onClientId drops; an unchanged id is
        // uploaded at most once a day.
        PushMessageHandler.onClientId(PushMessageHandler.PUSH_TYPE_GETUI, clientid ?: "")
    }

    /**
     * 接收透传消息
     * 交给消息处理器解析，并回传反馈
     *
     * @param context 上下文参数
     * @param gtTransmitMessage 消息实体
     */
    override fun onReceiveMessageData(context: Context, gtTransmitMessage: GTTransmitMessage) {
        // Analytics sees the raw message before the handler processes it.
        PushAutoTrackHelper.onGeTuiReceiveMessageData(gtTransmitMessage)
        PushMessageHandler.handleMessage(
            context,
            gtTransmitMessage.payload,
            gtTransmitMessage.messageId,
            gtTransmitMessage.taskId
        )
        // Feedback with action id 90010 is sent only after handleMessage returns; if handling
        // throws, no feedback is sent for this message.
        PushManager.getInstance().sendFeedbackMessage(
            context,
            gtTransmitMessage.taskId,
            gtTransmitMessage.messageId,
            feedbackActionId
        )
    }

    /**
     * 接收 cid 在线状态
     * @param context
     * @param online
     */
    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        DebugLog.info("onReceiveOnlineState--$online")
    }

    /**
     * 透传命令结果反馈给开发者，观察执行是否成功（不动）
     * @param context
     * @param cmdMessage
     */
    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        DebugLog.info("onReceiveCommandResult")
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {}

    // 上报回调结果相关
    override fun onNotificationMessageArrived(
        context: Context?,
        gtNotificationMessage: GTNotificationMessage?
    ) {
        DebugLog.info("onNotificationMessageArrived")
    }

    override fun onNotificationMessageClicked(
        context: Context?,
        gtNotificationMessage: GTNotificationMessage?
    ) {
        // A click is only tracked and logged; no page is opened here.
        PushAutoTrackHelper.onGeTuiNotificationClicked(gtNotificationMessage)
        DebugLog.info("onNotificationMessageClicked")
    }
}
