// Stand-in for Getui's GTCmdMessage (com.getui:gtsdk): a command result; the app reads none of its members.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
