// Stand-in for the KuaiShou ad SDK (com.kwad.sdk): the scene and the price that every KuaiShou ad object of
// this stand-in shares. Not a class of the real SDK.
package com.kwad.sdk.api;

abstract class StandInAd {
    final KsScene scene;
    /** The price in fen the app bid for this ad; 0 until it sets one. */
    private int bidEcpm;

    StandInAd(KsScene scene) {
        this.scene = scene;
    }

    public int getECPM() {
        return bidEcpm;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }
}
