/*
 * Receives the outcome of HdAdManager.requestConfig, plus events for when the ad is shown and
 * closed.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

public interface HdAdCallback {
    void onSuccess(HdAdData hdAd);

    void onError(String message);

    void onShown();

    void onClosed();
}
