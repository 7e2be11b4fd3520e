/*
 * Loads and plays a Baidu reward video ad and turns its SDK callbacks into the shared listener's
 * events. loadAfterInit builds the RewardVideoAd with a listener, sets its download policy and
 * calls load. The ad counts as loaded only when the video download succeeds, which is also where
 * the bidding price is set; the SDK's own onAdLoaded is only logged. Load errors and download
 * failures record a failure and call loadNext. Showing, clicks, closes, skips, completion and
 * reward results are forwarded, and the stored ad is used to report a won bid on show and a lost
 * bid in biddingECPMLoss.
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
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class BaiduRewardVideoLoader extends BaiduBiddingLoader {

    /**
     * Created in loadAfterInit and null before it, so doShow must not run before a load, since it
     * calls show without a check.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String uuid) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, uuid);
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(
                context,
                positionId,
                new RewardVideoAd.RewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onAdShowed");
                        if (adListener != null) {
                            // The show event goes to adListener before the win is reported to the
                            // SDK.
                            adListener.onAdShowed();
                        }

                        // Win reporting here runs on every show, whether or not the source is in
                        // bidding mode.
                        if(rewardVideoAd != null){
                            LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + rewardVideoAd.getECPMLevel());
                            rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onAdClicked");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose(float v) {
                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onAdClosed");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        LogUtils.loge(AD_LOG_TAG, "BaiduLoader6 onAdFailed " + s);
                        // The SDK's message string is recorded as given before the next loader is
                        // tried.
                        loadFailStat(s);
                        loadNext();
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onVideoDownloadSuccess");
                        // The download-complete callback serves as this loader's load point, so
                        // the price is set here, just before onAdLoaded is sent.
                        if(isBiddingType()){
                            double ecpm= parseEcpm(rewardVideoAd.getECPMLevel());
                            setCurADSourceEcpmPrice(ecpm);
                        }
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }

                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        LogUtils.loge(AD_LOG_TAG, "BaiduLoader6 onVideoDownloadFailed");
                        // A failed video download ends the load as a failure, just like
                        // onAdFailed.
                        loadFailStat("BaiduLoader6 onVideoDownloadFailed");
                        loadNext();
                    }

                    @Override
                    public void playCompletion() {
                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 playCompletion");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // Only logged; the load is announced from onVideoDownloadSuccess instead.
                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onAdLoaded");
                    }

                    @Override
                    public void onAdSkip(float v) {
                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onAdClosed");
                        if (adListener != null) {
                            // A skip is forwarded as onSkippedVideo, not as a close.
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean success) {
                        LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onRewardFinish " + success);
                        if (adListener != null) {
                            // onRewardFinish is sent for every verify result, and
                            // onStimulateSuccess follows only when success is true; neither is
                            // sent while adListener is null.
                            adListener.onRewardFinish();

                            if (success) {
                                LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onStimulateSuccess ");
                                adListener.onStimulateSuccess();
                            }
                        }
                    }
                }, false
        );

        // The policy is set after construction and before load() sends the request.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.load();
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if(rewardVideoAd != null){
            String code = getBiddingCode();
            LogUtils.logd(AD_LOG_TAG, "平台：" + this.getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + code);
            // The code from the superclass goes unchanged to the SDK's loss report, only once the
            // ad exists.
            rewardVideoAd.biddingFail(code);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Plays the ad object created in loadAfterInit.
        rewardVideoAd.show();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
