/*
 * A feed-worker loader whose display step hands the current Activity to the native ad data and
 * then renders.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

public class InteractionNativeAdLoader extends FeedWorker {

    public InteractionNativeAdLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * nativeAdData must be a BingoRecyclerNativeAd or the cast throws; the Activity is set before
     * rendering so that the render sees it.
     */
    @Override
    public void doShow(Activity activity) {
        ((BingoRecyclerNativeAd) nativeAdData).setActivity(activity);
        renderNativeInteraction(activity);
    }
}
