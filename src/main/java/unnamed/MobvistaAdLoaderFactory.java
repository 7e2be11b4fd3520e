/*
 * Maps an ad source and a position config to a concrete Mobvista loader. The source type must be
 * "mobvista", and the config's ad type then picks the loader class; each loader receives the same
 * constructor arguments unchanged. Any other combination yields null, so callers must check the
 * result before using it.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

public class MobvistaAdLoaderFactory {

    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adListener, AdWorkerParams adWorkerParams, String adPosition) {
        // Null inputs become an empty source type and type -1, which match no case and reach the
        // null return instead of throwing on the string switch.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        // 根据不同的广告源获取对应的 AdLoader
        switch (sourceType) {
            case "mobvista":
                switch (adType) {
                    case 1:
                        return new MobvistaRewardVideoLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
                    case 2:
                        return new MobvistaBannerLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
                    case 3:
                        return new MobvistaInterstitialVideoLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
                    case 4:
                        return new MobvistaSplashLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
                    case 5:
                        return new MobvistaNativeLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
                    // Type 6 gets no Mobvista loader but an UnsupportedLoader built with the same
                    // arguments.
                    case 6:
                        return new UnsupportedLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
                    case 7:
                        return new MobvistaInterstitialLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
                    case 8:
                        return new MobvistaNativeAdvancedLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
                    case 9:
                        return new MobvistaRewardVideoLoader2(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
                }
                // An ad type outside 1 to 9 breaks out here, e.g. type 10 returns null.
                break;
        }

        return null;
    }
}
