// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): the ids of the ad a callback is about.
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "placementId=" + placementId + ", unitId=" + unitId;
    }
}
