/*
 * Chooses an AdLoader from the ad source's type and the position's ad type. Every loader it builds
 * gets the same constructor arguments. Only the "bingomobi" source type is handled, and any other
 * type returns null.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

public class MeishuAdLoaderFactory {

    public static AdLoader createAdLoader(Context context, AdSource adSource,
                                          PositionConfigBean.PositionConfigItem configItem, IAdListener adListener,
                                          AdWorkerParams adWorkerParams, String directlyRequestId) {

        // A null source gives an empty type and a null config item gives -1, so either one means
        // no loader is built. getSourceType must not return null, because a switch on a null
        // String throws NullPointerException.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = configItem != null ? configItem.getAdType() : -1;

        AdLoader adLoader = null;

        // Ad types 1, 2, 4, 5, 8, 9 and 12 each map to one loader class. For example, a bingomobi
        // source with type 5 gets a MeishuRewardVideoLoader, while type 3 matches no branch and
        // leaves adLoader null.
        switch (sourceType) {
            case "bingomobi":
                // 广告类型
                if (adType == 1) {
                    adLoader = new BannerWorker(context, adSource, configItem,
                            adListener, adWorkerParams, directlyRequestId);
                } else if (adType == 2) {
                    adLoader = new InterstitialWorker(context, adSource, configItem,
                            adListener, adWorkerParams, directlyRequestId);
                } else if (adType == 4) {
                    adLoader = new FeedWorker(context, adSource, configItem, adListener, adWorkerParams, directlyRequestId);
                } else if (adType == 5) {
                    adLoader = new MeishuRewardVideoLoader(context, adSource, configItem,
                            adListener, adWorkerParams, directlyRequestId);
                } else if (adType == 8) {
                    adLoader = new MeishuSplashAdLoader(context, adSource, configItem,
                            adListener, adWorkerParams, directlyRequestId);
                } else if (adType == 9) {
                    adLoader = new FeedWorkerVariant(context, adSource, configItem, adListener, adWorkerParams, directlyRequestId);
                } else if (adType == 12) {
                    adLoader = new InteractionNativeAdLoader(context, adSource, configItem,
                            adListener, adWorkerParams, directlyRequestId);
                }
                break;
            default:
                break;

        }

        // The result is null whenever no pair of source type and ad type matched, so callers must
        // handle null.
        return adLoader;
    }

}
