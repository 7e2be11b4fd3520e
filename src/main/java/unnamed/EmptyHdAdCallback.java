/*
 * Gives all four HdAdCallback methods empty bodies. A subclass can override only the events it
 * needs, or the class can be passed as a callback that does nothing.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

/**
 * 只是为了方便非实现当前所有当个方法而提供的默认实现
 */
public class EmptyHdAdCallback implements HdAdCallback {

    @Override
    public void onShown() {

    }

    @Override
    public void onSuccess(HdAdData hdAd) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onClosed() {

    }
}
