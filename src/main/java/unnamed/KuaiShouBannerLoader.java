package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.adcore.utils.common.ViewUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * 快手banner广告：KuaiShou has no banner of its own, so a feed ad's view goes into the banner
 * container as it is.
 */
public class KuaiShouBannerLoader extends KuaiShouAdLoader {

    /**
     * Set on load and read by doShow and by the dislike handler, so all of them work on the same
     * ad.
     */
    private KsFeedAd feedAd;

    public KuaiShouBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String AD_LOG_TAG) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, AD_LOG_TAG);
    }

    @Override
    protected void loadAfterInit() {
        // The request comes from createRewardScene even for a banner, and the result arrives
        // through the feed listener.
        KsAdSDK.getLoadManager().loadFeedAd(createRewardScene(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, "KuaiShouLoader5 onError, code: " + code + ", message: " + msg);
                // The next loader is asked for before the failure is recorded. The SDK's code and
                // message become one "code-msg" string.
                loadNext();
                loadFailStat(code + "-" + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader5 onFeedAdLoad");
                // Only the first ad is used.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // Only this first ad gets the interaction listener. Any others in the list are
                    // dropped.
                    feedAd = list.get(0);
                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader5 onAdClicked");
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader5 onAdShow");
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader5 onDislikeClicked");
                            // The disliked ad is removed, then the close is reported.
                            ViewUtils.removeParent(feedAd.getFeedView(context));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }
                    });
                    if (feedAd.getECPM() > 0) {
                        // getECPM is taken as hundredths, so 1234 is stored as 12.34. A zero or
                        // negative value leaves the stored price as it was.
                        setCurADSourceEcpmPrice(feedAd.getECPM() / 100d);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // An empty list, a null list or a null first entry is treated as a load
                    // failure.
                    loadNext();
                    loadFailStat("获取快手展示对象为空");
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only while it has no parent, so a second show does not add it again.
        if (feedAd != null && params != null && params.getBannerContainer() != null) {
            // The parent check only stops a second add if getFeedView returns the view that is
            // already in the container.
            View view = feedAd.getFeedView(context);
            if (view.getParent() == null) {
                if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0d) {
                    // This turns the price back into the SDK's unit: 12.34 × 100 = 1234. The cast
                    // truncates, so 12.349 gives 1234.
                    feedAd.setBidEcpm((int) (curADSourceEcpmPrice * 100d));
                }
                params.getBannerContainer().addView(view);
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Support is claimed because the price is read from the ad itself at load.
        return true;
    }
}
