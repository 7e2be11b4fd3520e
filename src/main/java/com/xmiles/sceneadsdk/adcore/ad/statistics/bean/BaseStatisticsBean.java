package com.xmiles.sceneadsdk.adcore.ad.statistics.bean;

/** Base of the statistics beans serialised with fastjson (their @JSONField fields are the event's keys). */
public class BaseStatisticsBean {
}
