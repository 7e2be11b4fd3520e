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
public class GdtAdLoaderFactory {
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
                    return new NativeUnifiedWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 22) {
                    return new SplashLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 6) {
                    return new GdtRewardVideoLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 7) {
                    return new SplashWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 8) {
                    return new GdtNativeLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 9) {
                    // Ad type 9 maps to the interstitial loader in this package.
                    return new GdtInterstitialLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 10) {
                    return new GdtBannerLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 11) {
                    return new RewardVideoWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 12) {
                    return new GdtInterstitialVideoLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                } else if (adType == 13) {
                    return new GdtNativeExpressLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
                }

            // A GDT source with an unlisted ad type has no return in its case. It falls through
            // here, so it also yields null.
            default:
                return null;
        }
    }
}
