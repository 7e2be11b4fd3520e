/*
 * A native interstitial loader that inherits all of its loading from CsjFeedLoader and changes
 * only how the ad is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * 原生插屏广告
 */
public class NativeInteractionAd extends CsjFeedLoader {

    public NativeInteractionAd(Context context, AdSource adPlatform, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener listener, AdWorkerParams adWorkParams, String sceneAdId) {
        super(context, adPlatform, positionConfigItem, listener, adWorkParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing delegates to the inherited renderNativeInteraction with the caller's activity.
        renderNativeInteraction(activity);
    }
}
