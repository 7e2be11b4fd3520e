package com.xmiles.sceneadsdk.adcore.ad.data;

import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

/** What a loaded ad is: its network, its kind and its eCPM. */
public class AdInfo {
    private final String source;
    private final String placementId;
    private final AdSourceType sourceType;
    private final double ecpm;

    /**
     * All fields are set once here and never change.
     */
    public AdInfo(String source, String placementId, AdSourceType sourceType, double ecpm) {
        this.source = source;
        this.placementId = placementId;
        this.sourceType = sourceType;
        this.ecpm = ecpm;
    }

    public String getSource() {
        return source;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdSourceType getSourceType() {
        return sourceType;
    }

    public double getEcpm() {
        return ecpm;
    }
}
