package com.xmiles.sceneadsdk.adcore.ad.statistics.bean;

/** An SDK error event (sceneadsdk_new_error_event). */
public class ErrorEventBean extends BaseStatisticsBean {
}
