/*
 * Feeds MBridge interstitial-video callbacks into the framework's IAdListener and its fallback
 * chain. loadAd builds one listener and gives it to whichever handler it creates. Each load sets
 * one of the two handler fields, and doShow shows whichever one exists and reports ready. Load
 * errors go to loadNext and loadFailStat, and a show error goes to notifyShowFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * Interstitial video loader. It uses the plain handler or the bid handler depending on biddingToken,
 * and reports loaded only once the video itself is ready.
 */
public class MobvistaInterstitialVideoLoader extends MobvistaBaseLoader {

    /**
     * Set when loadAd runs without a bidding token. doShow checks it with isReady before calling
     * show.
     */
    private MBInterstitialVideoHandler interstitialVideoHandler;
    /**
     * Set when a bidding token is present. doShow checks it with isBidReady before calling
     * showFromBid.
     */
    private MBBidInterstitialVideoHandler bidInterstitialVideoHandler;

    public MobvistaInterstitialVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams params, String innerSid) {
        super(context, adSource, position, adListener, params, innerSid);
    }

    @Override
    protected void loadAd() {

        InterstitialVideoListener videoListener = new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader5 onLoadSuccess: ");
                // At this point only the base loader's load-timeout handler is reset. The loaded
                // event to adListener waits for onVideoLoadSuccess.
                resetLoadAdTimeOutHandler();

            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader5 onVideoLoadSuccess: ");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader5 onVideoLoadFail: " + s);
                // There is no success or repeat guard here, so each call moves on to the next
                // source and records the message.
                loadNext();
                loadFailStat(s);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader5 onAdShow");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                onAdShown();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader5 onAdClose");
                if (adListener != null) {
                    // On every close, onRewardFinish is sent before onAdClosed, whether or not
                    // onVideoComplete ran earlier.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                // The SDK gives only a message here, so the error code is fixed at -1.
                notifyShowFailed(-1, s);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader5 onVideoAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader5 onVideoComplete");
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader5 onStimulateSuccess");
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader5 onRewardFinish");
                if (adListener != null) {
                    // A finished video fires three events in this order: video finished, stimulate
                    // success, then reward finish.
                    adListener.onVideoFinish();
                    adListener.onStimulateSuccess();
                    adListener.onRewardFinish();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds id, RewardInfo info) {
                // This only logs whether the view was completed and the reward alert status. No
                // listener event is raised.
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader5 onAdCloseWithIVReward " + info.isCompleteView() + ", " + info.getRewardAlertStatus());
            }
        };

        // This branch decides which handler field doShow will later find set.
        if (TextUtils.isEmpty(biddingToken)) {
            interstitialVideoHandler = new MBInterstitialVideoHandler(context, portionId, portionId2);
            interstitialVideoHandler.setInterstitialVideoListener(videoListener);
            interstitialVideoHandler.load();
        } else {
            bidInterstitialVideoHandler = new MBBidInterstitialVideoHandler(context, portionId, portionId2);
            bidInterstitialVideoHandler.setInterstitialVideoListener(videoListener);
            bidInterstitialVideoHandler.loadFromBid(biddingToken);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void doShow(Activity activity) {
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
        LogUtils.logi(AD_LOG_TAG, "MobvistaLoader5 doShow");
        // Each handler shows only if the SDK reports it ready. If neither is ready, doShow does
        // nothing and reports no show failure.
        if (interstitialVideoHandler != null && interstitialVideoHandler.isReady()) {
            interstitialVideoHandler.show();
        }
        if (bidInterstitialVideoHandler != null && bidInterstitialVideoHandler.isBidReady()) {
            bidInterstitialVideoHandler.showFromBid();
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
