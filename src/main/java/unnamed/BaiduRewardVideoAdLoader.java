/*
 * Loads and shows a Baidu reward video ad for one placement, turning each SDK callback into the
 * matching IAdListener event. loadAfterInit creates the ad with its listener, sets the download
 * confirmation policy and starts loading. The ad counts as loaded only once its video is cached;
 * at that point a bidding load also stores the parsed ECPM level as the source price. A failed
 * video cache and a failed request are both recorded and followed by loadNext. On exposure the
 * ECPM level is reported to the SDK as a bidding win, while a lost bid reports the bidding code
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 百度 激励视频广告加载器
 *
 */
public class BaiduRewardVideoAdLoader extends BaiduBiddingLoader {

    /**
     * Assigned in loadAfterInit and read by the callbacks, the bidding loss report and doShow.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAdLoader(Context context,
                                    AdSource adSource,
                                    PositionConfigBean.PositionConfigItem positionConfigItem,
                                    IAdListener adListener,
                                    AdWorkerParams params,
                                    String suuid) {
        super(context,adSource, positionConfigItem, adListener, params, suuid);
    }

    @Override
    protected void loadAfterInit() {
        // The callbacks refer to rewardVideoAd, which is assigned as soon as this constructor
        // returns, before load() is called.
        rewardVideoAd = new RewardVideoAd(context, this.positionId, new RewardVideoAd.RewardVideoAdListener() {
            //激励视频激励下发
            @Override
            public void onRewardVerify(boolean b) {
            }

            //激励视频广告曝光
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader11 onAdShowed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // This report has no isBiddingType check, so it also runs for loads that are not
                // bidding loads.
                if (rewardVideoAd != null) {
                    LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            //激励视频广告播放结束
            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader11 playCompletion");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            //激励视频广告被点击
            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader11 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            //激励视频广告关闭
            @Override
            public void onAdClose(float v) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader11 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            //激励视频缓存失败
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader11 onVideoDownloadFailed");
                // A failed cache counts as a load failure, because the loaded event is only
                // signalled once the video is cached.
                loadFailStat("BaiduLoader11 onVideoDownloadFailed");
                loadNext();
            }

            //激励视频广告缓存成功
            @Override
            public void onVideoDownloadSuccess() {

                LogUtils.logi(AD_LOG_TAG, "BaiduLoader11 onVideoDownloadSuccess");
                // The price is set before onAdLoaded, so listeners find it already in place.
                if (isBiddingType()) {
                    double ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            //广告请求成功
            @Override
            public void onAdLoaded() {
                // Only logged; a successful request alone does not signal that the ad has loaded.
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader11 onAdLoaded");
            }

            // 激励视频广告被跳过
            @Override
            public void onAdSkip(float v) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader11 onAdClosed");
                if (adListener != null) {
                    // Skipping is reported as onSkippedVideo, not as a close.
                    adListener.onSkippedVideo();
                }
            }

            // 激励视频广告请求失败
            @Override
            public void onAdFailed(String s) {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader11 onAdFailed " + s);
                loadFailStat(s);
                loadNext();
            }
        }, false);
        // The policy is set after construction and before load(), so it applies to this request.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.load();
    }

    @Override
    protected void biddingECPMLoss(AdLoader otherLoader) {
        super.biddingECPMLoss(otherLoader);
        if (rewardVideoAd != null) {
            String code = getBiddingCode();
            rewardVideoAd.biddingFail(code);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Tells the base class that this loader is of the reward video type.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {
        // Relies on loadAfterInit having already assigned rewardVideoAd.
        rewardVideoAd.show();
    }
}
