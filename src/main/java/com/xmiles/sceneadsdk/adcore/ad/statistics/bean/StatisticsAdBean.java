package com.xmiles.sceneadsdk.adcore.ad.statistics.bean;

/** What the statistics record of one loader's request: where, which source, when, and how it went. */
public class StatisticsAdBean {
    private String positionId;
    private String sourceId;
    private String placementId;
    private String sessionId;
    private long startRequestTime;
    private long finishRequestTime;
    private double adEcpm;
    private String loadFailMessage;
    private String showFailMessage;
    private String adAppName;
    private String adAppDeveloperName;
    private String adAppPackageName;
    private String adTitle;
    private String adDesc;
    private String adReflectionAbnormalClassName;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    /** Milliseconds from the request to its answer. */
    public long getAdRequestTake() {
        return finishRequestTime > 0 ? finishRequestTime - startRequestTime : 0;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public String getLoadFailMessage() {
        return loadFailMessage;
    }

    public void setLoadFailMessage(String loadFailMessage) {
        this.loadFailMessage = loadFailMessage;
    }

    public String getShowFailMessage() {
        return showFailMessage;
    }

    public void setShowFailMessage(String showFailMessage) {
        this.showFailMessage = showFailMessage;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }
}
