/*
 * Base for the Kuaishou ad loaders. Subclasses build a load request with createRewardScene and,
 * for statistics, supply the ad's AdInfo through getAdvertisersInformation, which
 * setAdvertisersEvent copies into the shared statistics bean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 快手广告加载
 */
public abstract class KuaiShouAdLoader extends AdLoader {


    public KuaiShouAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String AD_LOG_TAG) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, AD_LOG_TAG);
    }

    /**
     * 创建场景
     */
    KsScene createRewardScene() {
        // positionId must be a decimal long; otherwise parseLong throws NumberFormatException out
        // of this method.
        long positionId1 = Long.parseLong(positionId);
        KsScene.Builder builder = new KsScene.Builder(positionId1);
        // Both the user id and the extra data travel to the SDK as reward callback data, under the
        // keys thirdUserId and extraData.
        Map<String, String> extraData = new HashMap<>();
        String thirdUserId = makeRewardCallbackUserid();
        extraData.put("thirdUserId", thirdUserId);
        String extraDataStr = makeRewardCallbackExtraData();
        extraData.put("extraData", extraDataStr);
        builder.rewardCallbackExtraData(extraData);
        return builder.build();
    }

    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            // Any failure in the subclass lookup, including a missing field or a null ad, is
            // logged and stops the statistics update.
            adInfo = (AdInfo) getAdvertisersInformation();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.loge(null, "反射快手，出现异常");
            return;
        }
        if (adInfo != null && adInfo.adBaseInfo != null) {
            // When there is an app name, the developer and package are recorded too; otherwise the
            // product name stands in as the app name and the other two are left unset.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }
}
