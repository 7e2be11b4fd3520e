package com.xmiles.sceneadsdk.adcore.ad.statistics.bean;

import android.os.SystemClock;

/** One prepare (M_prepare) of a position and its later get (M_get): take is the time between them. */
public class PrepareStatisticsBean {
    private String adPosId;
    private String sessionId;
    private boolean cache;
    private String adScene;
    /**
     * Must come from SystemClock.uptimeMillis() so getTake() compares the same clock. It stays 0
     * until setStartTime() runs.
     */
    private long startTime;

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** Milliseconds (uptime) since the prepare. */
    public long getTake() {
        // Uptime stops during deep sleep, so that time is not counted. For example, a start of
        // 5000 and a now of 7300 give 2300.
        return SystemClock.uptimeMillis() - startTime;
    }
}
