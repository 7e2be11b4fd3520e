/*
 * Maps an ad source's type string and a position's numeric ad type to a concrete AdLoader, passing
 * the six constructor arguments through unchanged. The two entry points each handle one source
 * type: createLoader handles "baidu" and createAdLoader handles "Sigmob". Each returns null when
 * no pairing matches, so callers must check the result. Neither method keeps any state between
 * calls.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告加载器
 */
public class AdLoaderFactory {


    /**
     * Returns a Baidu loader for ad types 2 to 8, 10 and 11, and null for any other type or
     * source; types 4 and 8 both give a BaiduNativeLoader. For example, source "baidu" with type 6
     * gives a BaiduRewardVideoLoader, while "Baidu" gives null because a String switch matches
     * with case-sensitive equals.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem itemBean, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {

        AdLoader loader = null;
        // A null source becomes the empty string so the String switch gets a non-null key; that
        // key matches no case and the result stays null.
        String key = adSource != null ? adSource.getSourceType() : "";
        // -1 stands for a missing position item and matches no inner case, so the result stays
        // null.
        final int adType = itemBean != null ? itemBean.getAdType() : -1;

        switch (key) {
            case "baidu":
                switch (adType) {
                    case 2:
                        loader = new BaiduFeedAdLoader(context, adSource, itemBean, adListener, adWorkerParams, positionId);
                        break;
                    case 3:
                        loader = new BaiduFeedLoader(context, adSource, itemBean, adListener, adWorkerParams, positionId);
                        break;
                    case 4:
                        loader = new BaiduNativeLoader(context, adSource, itemBean, adListener, adWorkerParams, positionId);
                        break;
                    case 5:
                        loader = new BaiduFeedVideoLoader(context, adSource, itemBean, adListener, adWorkerParams, positionId);
                        break;
                    case 6:
                        loader = new BaiduRewardVideoLoader(context, adSource, itemBean, adListener, adWorkerParams, positionId);
                        break;
                    case 7:
                        loader = new BaiduBannerLoader(context, adSource, itemBean, adListener, adWorkerParams, positionId);
                        break;
                    case 8:
                        loader = new BaiduNativeLoader(context, adSource, itemBean, adListener, adWorkerParams, positionId);
                        break;
                    case 10:
                        loader = new BaiduInterstitialAdLoader(context, adSource, itemBean, adListener, adWorkerParams, positionId);
                        break;
                    case 11:
                        loader = new BaiduRewardVideoAdLoader(context, adSource, itemBean, adListener, adWorkerParams, positionId);
                        break;
                    default:
                        break;

                }
            // The baidu case has no break, so control also reaches here after the inner switch;
            // this adds nothing to the chosen loader.
            default:
                break;
        }

        return loader;
    }

    /**
     * The Sigmob loaders (SigmobSource calls this one; createLoader above is Baidu's). Null when the
     * source is not "Sigmob" or the ad type is not 1 to 4.
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener adListener, AdWorkerParams adWorkerParams, String adStepToken) {
        // Only the exact string "Sigmob" selects a loader; a null source becomes "" and goes
        // straight to the default.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigBean != null ? positionConfigBean.getAdType() : -1;
        switch (sourceType) {
            case "Sigmob":
                if (adType == 1) {
                    return new SigmobSplashLoader(context, adSource, positionConfigBean, adListener, adWorkerParams, adStepToken);
                } else if (adType == 2) {
                    return new SigmobRewardVideoLoader(context, adSource, positionConfigBean, adListener, adWorkerParams, adStepToken);
                } else if (adType == 3) {
                    return new SigmobInterstitialLoader(context, adSource, positionConfigBean, adListener, adWorkerParams, adStepToken);
                } else if (adType == 4) {
                    return new SigmobNativeFeedLoader(context, adSource, positionConfigBean, adListener, adWorkerParams, adStepToken);
                }
            // Also reached by fall-through from the Sigmob case when none of the if branches
            // returns.
            default:
                return null;
        }
    }
}
