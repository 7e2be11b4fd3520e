package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告加载器工厂
 */
public class AdLoaderFactory
{
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener adListener, AdWorkerParams adWorkerParams, String adStepToken)
    {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigBean != null ? positionConfigBean.getAdType() : -1;
        switch (sourceType)
        {
            case "Sigmob":
                if (adType == 1)
                {
                    return new SigmobSplashLoader(context, adSource, positionConfigBean, adListener, adWorkerParams, adStepToken);
                }
                else if (adType == 2)
                {
                    return new SigmobRewardVideoLoader(context, adSource, positionConfigBean, adListener, adWorkerParams, adStepToken);
                }
                else if (adType == 3)
                {
                    return new SigmobInterstitialLoader(context, adSource, positionConfigBean, adListener, adWorkerParams, adStepToken);
                }
                else if (adType == 4)
                {
                    return new SigmobNativeFeedLoader(context, adSource, positionConfigBean, adListener, adWorkerParams, adStepToken);
                }
            default:
                return null;
        }
    }
}
