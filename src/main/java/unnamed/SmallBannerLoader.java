/*
 * Express banner loader that requests 45 as the accepted express height; everything else is
 * inherited.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * 小模板banner广告
 */
public class SmallBannerLoader extends ExpressBannerLoader {
    public SmallBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
        // loadAd reads expressHeight when it builds the AdSlot, so the value must be set before
        // loading starts.
        expressHeight = 45;
    }
}
