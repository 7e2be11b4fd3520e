/*
 * Loads and shows a Sigmob interstitial ad, turning Sigmob callbacks into IAdListener events.
 * loadAd needs an Activity; it builds one request and one listener, then loads one of two ad
 * objects. With an empty bidding token it loads a plain WindInterstitialAd; otherwise it loads a
 * WindBiddingInterstitialAd with that token. doShow later shows whichever of the two exists and
 * reports ready, attaching the same listener again first, so loadAd must run before doShow. Load
 * failures pass control to loadNext and record a load-failure statistic, while play failures and
 * show exceptions only record a show-failure statistic.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;

/**
 * Sigmob 插屏
 *
 */
public class SigmobInterstitialLoader extends BaseSigmobLoader {

    /**
     * Built in loadAd from positionId with two null arguments, and shared by the plain and the
     * bidding ad object.
     */
    private WindInterstitialAdRequest interstitialRequest;
    /**
     * Created once per loadAd and attached to whichever ad object is loaded; doShow attaches it
     * again, and destroy sets it to null.
     */
    private WindInterstitialAdListener interstitialListener;
    /**
     * Only one of these two is assigned per loadAd call, chosen by whether biddingToken is empty;
     * doShow checks the plain one first.
     */
    private WindBiddingInterstitialAd biddingInterstitialAd;
    private WindInterstitialAd interstitialAd;
    public SigmobInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String biddingId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, biddingId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAd() {
        // The Sigmob ad objects are constructed with an Activity, so without one the load is
        // dropped. Control moves to loadNext, the failure is recorded, and a toast naming the ad
        // position appears only when the SDK params report debug mode.
        if(activity == null) {
            LogUtils.logi(AD_LOG_TAG, "Sigmob 开屏 不支持使用非Activity类型的context！");
            // 当不支持使用activity时，尝试走聚合下一层，并且上报加载失败
            loadNext();
            loadFailStat("Sigmob 开屏 不支持使用非Activity类型的context！");
            if(SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " Sigmob 开屏 不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        interstitialRequest = new WindInterstitialAdRequest(positionId, null, null);
        // The preload callbacks only log. Load success, play start, play end, click and close are
        // forwarded to adListener, each only when it is non-null.
        interstitialListener = new WindInterstitialAdListener() {

            /**
             * 视频广告预加载成功时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader3 onFullScreenVideoAdPreLoadSuccess");
            }

            /**
             * 视频广告预加载失败时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader3 onFullScreenVideoAdPreLoadFail");
            }

            /**
             * 视频广告加载成功时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader3 onFullScreenVideoAdLoadSuccess");
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            /**
             * 视频广告播放开始时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader3 onFullScreenVideoAdPlayStart");
                if(adListener != null) {
                    adListener.onAdShowed();
                }
            }

            /**
             * 视频广告播放结束时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader3 onFullScreenVideoAdPlayEnd");
                if(adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            /**
             * 视频广告点击时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onInterstitialAdClicked(String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader3 onFullScreenVideoAdClicked");
                if(adListener != null) {
                    adListener.onAdClicked();
                }
            }

            /**
             * 视频广告关闭时触发
             *
             * @param placementId 广告位 ID
             */
            @Override
            public void onInterstitialAdClosed(String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader3 onFullScreenVideoAdClosed");
                if(adListener != null) {
                    // On close the listener gets onRewardFinish before onAdClosed, whether or not
                    // playback reached the end, the same order the reward-video loader uses.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }

            }

            /**
             * 视频广告加载出错时触发
             *
             * @param windAdError 错误信息
             * @param placementId 广告位 ID
             */
            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader3 onFullScreenVideoAdLoadError");
                // Moves on to the next source first, then builds the message and records the load
                // failure.
                loadNext();
                // The message is the error code, a dash and the error's toString(); for example,
                // code 100 gives "100-" followed by that text. A null error falls back to a fixed
                // text.
                String errorMessage = windAdError != null ? windAdError.getErrorCode() + "-" + windAdError.toString() : "激励视频加载失败";
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdPlayError " + errorMessage);
                loadFailStat(errorMessage);
            }

            /**
             * 视频广告播放出错时触发
             *
             * @param windAdError 错误信息
             * @param placementId 广告位 ID
             */
            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
                // Play errors neither call loadNext nor notify adListener; they only record a show
                // failure, using the same message format as load errors.
                String errorMessage = windAdError != null ? windAdError.getErrorCode() + "-" + windAdError.toString() : "激励视频加载失败";
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader2 onVideoAdPlayError " + errorMessage);
                showFailStat(errorMessage);
            }
        };

        // TextUtils.isEmpty treats null and "" alike, so either one selects the ordinary load; any
        // other token goes to the bidding ad object's loadAd.
        if (TextUtils.isEmpty(biddingToken)) {
            interstitialAd = new WindInterstitialAd(activity, interstitialRequest);
            interstitialAd.setWindInterstitialAdListener(interstitialListener);
            interstitialAd.loadAd();
        } else {
            biddingInterstitialAd = new WindBiddingInterstitialAd(activity, interstitialRequest);
            biddingInterstitialAd.setWindInterstitialAdListener(interstitialListener);
            biddingInterstitialAd.loadAd(biddingToken);
        }

    }
    @Override
    protected void doShow(Activity activity) {
        try {
            // Tries the plain ad first and then the bidding ad; if neither exists or is ready,
            // nothing is shown and no callback fires.
            if (interstitialAd != null && interstitialAd.isReady()) {
                // The listener from loadAd is set again before showing, and the options map is
                // passed empty.
                interstitialAd.setWindInterstitialAdListener(interstitialListener);
                HashMap<String, String> options = new HashMap<>();
                interstitialAd.show(this.activity, options);
            } else if (biddingInterstitialAd != null && biddingInterstitialAd.isReady()) {
                biddingInterstitialAd.setWindInterstitialAdListener(interstitialListener);
                HashMap<String, String> options = new HashMap<>();
                biddingInterstitialAd.show(this.activity, options);
            }
        }catch (Exception e){
            // Any exception from isReady or show is recorded as a show failure with its message,
            // which may be null; adListener is not told.
            showFailStat(e.getMessage());
        }
    }

    @Override
    public void destroy() {
        // Drops the listener reference after the base cleanup; the ad objects themselves are not
        // released here.
        super.destroy();
        interstitialListener = null;
    }

    /**
     * Marks this loader as video-type, the same as the reward-video loader.
     */
    @Override
    protected boolean isVideo() {
        return true;
    }
}
