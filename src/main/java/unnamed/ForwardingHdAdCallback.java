/*
 * Wraps another HdAdCallback and forwards each of the four events to it unchanged.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

public class ForwardingHdAdCallback implements HdAdCallback{

    /**
     * May be null. Each method checks it first, so a null delegate makes every event a no-op and
     * no exception is thrown.
     */
    private final HdAdCallback delegate;

    public ForwardingHdAdCallback(HdAdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(HdAdData hdAd) {
        if (this.delegate != null) {
            this.delegate.onSuccess(hdAd);
        }
    }

    @Override
    public void onError(String message) {
        if (this.delegate != null) {
            this.delegate.onError(message);
        }
    }

    @Override
    public void onShown() {
        if (this.delegate != null) {
            this.delegate.onShown();
        }
    }

    @Override
    public void onClosed() {
        if (this.delegate != null) {
            this.delegate.onClosed();
        }
    }
}
