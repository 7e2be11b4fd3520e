/*
 * Adds nothing to FeedWorker: the constructor passes all six arguments through unchanged, so
 * loading, showing and cleanup behave exactly as in FeedWorker.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

public class FeedWorkerVariant extends  FeedWorker{
    public FeedWorkerVariant(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener sceneAdListener, AdWorkerParams adWorkerParams, String adUnitId) {
        super(context, adPosition, positionConfigItem, sceneAdListener, adWorkerParams, adUnitId);
    }
}
