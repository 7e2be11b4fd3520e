package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.result.KuaiShouFeedAdData;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * 快手信息流广告：the feed ad's view, drawn by the SDK, shown through the native render in the
 * position's container.
 */
public class KuaiShouFeedLoader extends KuaiShouAdLoader {

    private KsFeedAd feedAd;

    public KuaiShouFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String AD_LOG_TAG) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, AD_LOG_TAG);
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadFeedAd(createRewardScene(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, "KuaiShouLoader3 onError, code: " + code + ", message: " + msg);
                loadNext();
                loadFailStat(code + "-" + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader3 onFeedAdLoad");
                // Only the first ad is used.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);
                    if (feedAd.getECPM() > 0) {
                        // getECPM is taken as hundredths, so 850 is stored as 8.50. A zero or
                        // negative value leaves the price unchanged.
                        setCurADSourceEcpmPrice(feedAd.getECPM() / 100d);
                    }
                    // This wraps the same feedAd, and renderNativeView in doShow draws from it.
                    // Interaction events go to adListener through this object, not through a
                    // listener set here.
                    nativeAdData = new KuaiShouFeedAdData(context, feedAd, adListener);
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
        // The price is set on the ad before rendering, and only when a positive price was stored.
        // A missing feedAd skips this step but still renders.
        if (feedAd != null && curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0d) {
            feedAd.setBidEcpm((int) (curADSourceEcpmPrice * 100d));
        }
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
