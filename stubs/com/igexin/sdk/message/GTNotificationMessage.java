// Stand-in for Getui's GTNotificationMessage (com.getui:gtsdk): a notification event; the app reads none of its members.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
