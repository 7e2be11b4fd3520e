// Stand-in for JPush's JPushMessageReceiver (cn.jiguang.sdk:jpush): reads the broadcast's action and extras
// (names in JPushInterface) and calls the matching callback, which subclasses override.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case JPushInterface.ACTION_REGISTRATION_ID:
                onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case JPushInterface.ACTION_MESSAGE_RECEIVED: {
                CustomMessage message = new CustomMessage();
                message.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
                message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
                message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
                onMessage(context, message);
                break;
            }
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                onNotifyMessageArrived(context, notification(intent));
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(intent));
                break;
            case JPushInterface.ACTION_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notification(intent));
                break;
            case JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case JPushInterface.ACTION_CONNECTION_CHANGE:
                onConnected(context, intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
                break;
            case JPushInterface.ACTION_COMMAND_RESULT: {
                CmdMessage message = new CmdMessage();
                message.cmd = intent.getIntExtra(JPushInterface.EXTRA_CMD, 0);
                message.errorCode = intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0);
                message.msg = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                onCommandResult(context, message);
                break;
            }
            case JPushInterface.ACTION_NOTIFICATION_SETTINGS_CHECK:
                onNotificationSettingsCheck(context,
                        intent.getBooleanExtra(JPushInterface.EXTRA_SETTINGS_ON, false),
                        intent.getIntExtra(JPushInterface.EXTRA_SETTINGS_SOURCE, 0));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        return message;
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
