// Stand-in for the Sigmob SDK (com.sigmob.windad): a splash request.
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindSplashAdRequest extends WindAdRequest {
    private boolean disableAutoHideAd;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    /** When true the splash view stays in its container after it closes. */
    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    /** Seconds the load may wait; the stand-in loads at once, so it never waits that long. */
    public void setFetchDelay(int fetchDelay) {
    }

    boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }
}
