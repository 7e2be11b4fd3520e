package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * Picks the GDT loader class for a given source type and ad type.
 */
public class AdLoaderFactory3 {
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams,String sceneAdId) {
        // These defaults let a null source or item end in null instead of throwing. The empty
        // string matches no case, and -1 matches no ad type.
        String sourceType = "";
        int adType = -1;
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }

        switch (sourceType) {
            case "GDT":
                if (adType == 3) {
                    return new GdtAdType3Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 22) {
                    return new GdtAdType22Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 6) {
                    return new GdtAdType6Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 7) {
                    return new GdtAdType7Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 8) {
                    return new GdtAdType8Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 9) {
                    // Ad type 9 maps to the interstitial loader in this package.
                    return new GdtInterstitialLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 10) {
                    return new GdtAdType10Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 11) {
                    return new GdtAdType11Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 12) {
                    return new GdtAdType12Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 13) {
                    return new GdtAdType13Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                }

            // A GDT source with an unlisted ad type has no return in its case. It falls through
            // here, so it also yields null.
            default:
                return null;
        }
    }
}
