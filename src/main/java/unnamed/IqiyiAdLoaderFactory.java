/*
 * Chooses the loader class for one ad position from the ad source's type and the position's ad
 * type. It returns null when no case matches, so callers must handle a missing loader.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告加载器工厂
 * 用于根据广告类型与广告配置项创建对应的广告加载器
 */
public class IqiyiAdLoaderFactory {

    /**
     * 创建广告加载器
     * @param context 上下文
     * @param adSource 广告源
     * @param positionConfigItem 广告位
     * @param adListener 广告监听器
     * @param params 广告承接信息
     * @param positionId 广告位ID
     * @return 广告加载器
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        // A null source becomes an empty type, so it never matches "IQIYI" and the method returns
        // null. A null config becomes ad type -1, which on an IQIYI source selects the roll
        // loader.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        // Example: source "IQIYI" with ad type 2 builds IqiyiRewardVideoAd, and type 5 builds
        // IqiyiBannerAd. Type 3 passes every if and falls out of the switch to the final null. Any
        // other source type also reaches that null.
        switch (sourceType) {
            case "IQIYI":
                if (adType == -1) {
                    return new IqiyiRollLoader(context, adSource, positionConfigItem, adListener, params, positionId);
                }
                if (adType == 5) {
                    return new IqiyiBannerAd(context, adSource, positionConfigItem, adListener, params, positionId);
                }
                if (adType == 1) {
                    return new IqiyiSplashLoader(context, adSource, positionConfigItem, adListener, params, positionId);
                }
                if (adType == 2) {
                    return new IqiyiRewardVideoAd(context, adSource, positionConfigItem, adListener, params, positionId);
                }
        }

        return null;
    }

}
