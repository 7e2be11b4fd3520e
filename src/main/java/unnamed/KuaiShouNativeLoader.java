package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.result.KuaiShouNativeAdData;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * 快手自渲染广告：the ad's texts shown through the native render in the position's container.
 */
public class KuaiShouNativeLoader extends KuaiShouAdLoader {

    private KsNativeAd nativeAd;

    public KuaiShouNativeLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String AD_LOG_TAG) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, AD_LOG_TAG);
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadNativeAd(createRewardScene(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, "KuaiShouLoader4 onError, code: " + code + ", message: " + msg);
                loadNext();
                loadFailStat(code + "-" + msg);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader4 onNativeAdLoad");
                // Only the first ad is used.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    nativeAd = list.get(0);
                    if (nativeAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(nativeAd.getECPM() / 100d);
                    }
                    // Built before onAdLoaded, so anything that reads nativeAdData on load already
                    // finds it set.
                    nativeAdData = new KuaiShouNativeAdData(nativeAd, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat("获取快手展示对象为空");
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // The price goes back in hundredths, 8.50 → 850, with the cast dropping any fraction.
        // renderNativeView runs even if nativeAd is null.
        if (nativeAd != null && curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0d) {
            nativeAd.setBidEcpm((int) (curADSourceEcpmPrice * 100d));
        }
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as FEED, the same as the feed loader, though the ad is a native one.
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
