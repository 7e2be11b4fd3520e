/*
 * Chooses the loader to build for an ad source and position. The source type picks the network and
 * the position's ad type picks the format. All six arguments go unchanged to the chosen loader's
 * constructor. Only the source type "KuaiShou" is handled, and any other input returns null, so
 * callers must check the result.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

public class KuaiShouAdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String promotionId) {
        // A null source becomes the empty string, which matches no case, so the method reaches the
        // final return null.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null position item gives -1, which no inner case matches.
        int adType = adPosItem != null ? adPosItem.getAdType() : -1;
        switch (sourceType) {
            case "KuaiShou":

                // Code 8 has no case, so 8, -1 or any other unlisted code leaves the inner switch
                // at the break and returns null; for example, adType 3 builds a
                // KuaiShouFeedLoader.
                switch (adType) {

                    case 1:
                        return new KuaiShouRewardVideoLoader(context, adSource, adPosItem, adListener, adWorkerParams, promotionId);

                    case 2:
                        return new KuaiShouFullScreenVideoLoader(context, adSource, adPosItem, adListener, adWorkerParams, promotionId);

                    case 3:
                        return new KuaiShouFeedLoader(context, adSource, adPosItem, adListener, adWorkerParams, promotionId);

                    case 4:
                        return new KuaiShouNativeLoader(context, adSource, adPosItem, adListener, adWorkerParams, promotionId);

                    case 5:
                        return new KuaiShouBannerLoader(context, adSource, adPosItem, adListener, adWorkerParams, promotionId);

                    case 6:
                        return new KuaiShouSplashLoader(context, adSource, adPosItem, adListener, adWorkerParams, promotionId);

                    case 7:
                        return new KuaiShouDrawVideoLoader(context, adSource, adPosItem, adListener, adWorkerParams, promotionId);

                    case 9:
                        return new KuaiShouInterstitialLoader(context, adSource, adPosItem, adListener, adWorkerParams, promotionId);

                }

                break;

            default:
                break;
        }
        return null;
    }
}
