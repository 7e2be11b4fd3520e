package com.xmiles.sceneadsdk.keeplive.data;

/** The keep-live notification config from the SDK back end (parsed with fastjson). */
public class NotificationBean {
}
