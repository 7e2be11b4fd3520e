package com.xmiles.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

/** An interactive ad's rule as the SDK back end sends it (adInteractRuleDto). */
public class HdAdBean {
    /**
     * Setters fill these fields, and any of them may stay null. When the title is null, HdAdData
     * shows the jump protocol in its place.
     */
    private String title;
    private String jumpProtocol;
    private String clickTrackUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The launch protocol the ad opens. */
    public String getJumpProtocol() {
        return jumpProtocol;
    }

    public void setJumpProtocol(String jumpProtocol) {
        this.jumpProtocol = jumpProtocol;
    }

    public String getClickTrackUrl() {
        return clickTrackUrl;
    }

    public void setClickTrackUrl(String clickTrackUrl) {
        this.clickTrackUrl = clickTrackUrl;
    }
}
