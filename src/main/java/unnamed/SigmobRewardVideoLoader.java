/*
 * Loads and shows a Sigmob rewarded video, passing Sigmob playback events on to IAdListener.
 * loadAd needs an Activity; it creates one listener and builds a request carrying the reward
 * callback user id and extra data parsed from JSON. It then loads either a plain rewarded ad or,
 * when a bidding token exists, a bidding rewarded ad with that token. doShow shows whichever of
 * the two is ready on the Activity it is given, attaching the listener again first. Load errors
 * move on through loadNext with a load-failure statistic; play errors record a show failure and
 * also tell the listener the show failed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingRewardedAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;

/**
 * sigmob激励视频
 *
 */
public class SigmobRewardVideoLoader extends BaseSigmobLoader {

    /**
     * Only one of these is assigned per load, depending on whether biddingToken is empty; doShow
     * checks the plain one first.
     */
    private WindBiddingRewardedAd biddingRewardVideoAd;
    private WindRewardedVideoAd rewardVideoAd;

    /**
     * Built once per load and shared by whichever ad object is created.
     */
    private WindRewardAdRequest rewardRequest;
    /**
     * A single listener created in loadAd, attached again before showing, and set to null in
     * destroy.
     */
    private WindRewardedVideoAdListener rewardListener;

    public SigmobRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String biddingId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, biddingId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        // Without an Activity no rewarded ad is created. Control moves to loadNext, the failure is
        // recorded with the same message, and a toast naming the ad position appears only in debug
        // mode.
        if(activity == null) {
            LogUtils.logi(AD_LOG_TAG, "Sigmob 激励视频 不支持使用非Activity类型的context！");
            // 当不支持使用activity时，尝试走聚合下一层，并且上报加载失败
            loadNext();
            loadFailStat("Sigmob 激励视频 不支持使用非Activity类型的context！");
            if(SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " Sigmob 激励视频 不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        rewardListener = new WindRewardedVideoAdListener() {
            /**
             * 激励视频广告预加载成功时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                // 激励视频广告预加载成功时触发
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdPreLoadSuccess");
            }

            /**
             * 激励视频广告预加载失败时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                // 激励视频广告预加载失败时触发
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdPreLoadFail");
            }

            /**
             * 激励视频广告加载成功时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdLoadSuccess");
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            /**
             * 激励视频广告播放开始时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onVideoAdPlayStart(String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdPlayStart");
                if(adListener != null) {
                    adListener.onAdShowed();
                }

            }

            /**
             * 激励视频广告播放结束时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onVideoAdPlayEnd(String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdPlayEnd");
                if(adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            /**
             * 激励视频广告点击时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onVideoAdClicked(String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdClicked");
                if(adListener != null) {
                    adListener.onAdClicked();
                }
            }

            /**
             * 激励视频广告关闭时触发
             *
             * @param info        奖励信息
             * @param placementId 广告位 ID
             */
            @Override
            public void onVideoAdClosed(WindRewardInfo info, String placementId) {
                // isComplete only changes the log line; the listener gets onRewardFinish and then
                // onAdClosed either way.
                if(info.isComplete()) {
                    LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdClosed isComplete");
                } else {
                    LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdClosed");
                }
                if(adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            /**
             * 激励视频广告加载出错时触发
             *
             * @param error       错误信息
             * @param placementId 广告位 ID
             */
            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
                // The message is the code, a dash and the error text; for example, code 100 gives
                // "100-" plus toString(), and a null error uses a fixed fallback. loadNext runs
                // before the failure is recorded.
                String errorMessage = error != null ? error.getErrorCode() + "-" + error.toString() : "激励视频加载失败";
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdLoadError " + errorMessage);
                loadNext();
                loadFailStat(errorMessage);
            }

            /**
             * 激励视频广告播放出错时触发
             *
             * @param error       错误信息
             * @param placementId 广告位 ID
             */
            @Override
            public void onVideoAdPlayError(WindAdError error, String placementId) {
                // Unlike the interstitial loader, a play error here also calls onAdShowFailed
                // after recording the statistic.
                String errorMessage = error != null ? error.getErrorCode() + "-" + error.toString() : "激励视频加载失败";
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdPlayError " + errorMessage);
                showFailStat(errorMessage);
                if(adListener != null) {
                    adListener.onAdShowFailed();
                }
            }
        };
        // Parses the JSON string from makeRewardCallbackExtraData into a map with string keys and
        // arbitrary values, for the request's extra data.
        HashMap hashMap = JSON.parseObject(makeRewardCallbackExtraData(), new TypeReference<HashMap<String,Object>>() {});



        // The request carries the position id, the reward callback user id and the parsed extra
        // data, and both ad variants share it.
        rewardRequest = new WindRewardAdRequest(positionId, makeRewardCallbackUserid(),hashMap);

        // TextUtils.isEmpty treats null and "" alike, so either one selects the ordinary load;
        // otherwise the bidding ad loads with the token.
        if (TextUtils.isEmpty(biddingToken)) {
            rewardVideoAd = new WindRewardedVideoAd(activity, rewardRequest);
            rewardVideoAd.setWindRewardedVideoAdListener(rewardListener);
            rewardVideoAd.loadAd();
        } else {
            biddingRewardVideoAd = new WindBiddingRewardedAd(activity, rewardRequest);
            biddingRewardVideoAd.setWindRewardedVideoAdListener(rewardListener);
            biddingRewardVideoAd.loadAd(biddingToken);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        try {
            // If neither ad exists or is ready, nothing is shown and no callback fires; the
            // options map is passed empty.
            if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                rewardVideoAd.setWindRewardedVideoAdListener(rewardListener);
                HashMap<String, String> options = new HashMap<>();
                rewardVideoAd.show(activity, options);
            }else if (biddingRewardVideoAd != null && biddingRewardVideoAd.isReady()) {
                biddingRewardVideoAd.setWindRewardedVideoAdListener(rewardListener);
                HashMap<String, String> options = new HashMap<>();
                biddingRewardVideoAd.show(activity, options);
            }
        }catch (Exception e){
            // Exceptions during show are only recorded as a show failure with their message;
            // adListener is not told here.
            showFailStat(e.getMessage());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops the listener after the base cleanup; the ad objects themselves are not released
        // here.
        rewardListener = null;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
