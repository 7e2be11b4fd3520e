// Stand-in for JPush's NotificationMessage (cn.jiguang.sdk:jpush): a notification's id, title, text and extras.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
