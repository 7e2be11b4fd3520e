/*
 * Loads and shows a Mobvista reward video within the base loader's flow. loadAd builds one
 * listener that maps the SDK's load, show, click, completion and close events onto adListener,
 * then creates and loads one of the two handlers. doShow shows whichever handler exists with the
 * user id and encoded extra data, and destroy detaches the listener. The reward is granted on
 * close, and only for a complete view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * Reward video loader. It uses the plain handler or the bid handler depending on biddingToken.
 */
public class MobvistaRewardVideoLoader extends MobvistaBaseLoader {

    /**
     * Created by loadAd when biddingToken is empty; otherwise it stays null.
     */
    private MBRewardVideoHandler rewardVideoHandler;

    /**
     * Created by loadAd when biddingToken is non-empty.
     */
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    public MobvistaRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener,
                                     AdWorkerParams adWorkerParams, String promotionId) {
        super(context, adSource, adPosItem, adListener, adWorkerParams, promotionId);
    }

    @Override
    protected void loadAd() {
        LogUtils.logi(AD_LOG_TAG, "MobvistaLoader1 : " + adType);

        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                // The ad is reported as loaded only here, once the video itself is ready.
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader1 onVideoLoadSuccess");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader1 onLoadSuccess ");
                // Only resets the load timeout; adListener hears nothing until onVideoLoadSuccess.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader1 onVideoLoadFail: " + s);
                // Moves the chain to the next source, then records the SDK's message as the fail
                // stat.
                loadNext();
                loadFailStat(s);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader1 onAdShow");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The base class hook runs after the listener has been told the ad showed.
                onAdShown();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (adListener != null) {
                    // rewardInfo is read only when a listener exists. A complete view fires
                    // onStimulateSuccess then onRewardFinish, anything else fires onSkippedVideo,
                    // and onAdClosed follows in both cases.
                    if (rewardInfo.isCompleteView()) {
                        //播放完成，才发放奖励
                        LogUtils.logi(AD_LOG_TAG, "MobvistaLoader1 onStimulateSuccess");
                        LogUtils.logi(AD_LOG_TAG, "MobvistaLoader1 onRewardFinish");

                        adListener.onStimulateSuccess();
                        adListener.onRewardFinish();
                    } else {
                        LogUtils.logi(AD_LOG_TAG, "MobvistaLoader1 onSkippedVideo");
                        adListener.onSkippedVideo();
                    }
                    LogUtils.logi(AD_LOG_TAG, "MobvistaLoader1 onAdClose");
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, "MobvistaLoader1 onAdClose");
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                // Show failures go through the base class path with code -1 and the SDK's message.
                notifyShowFailed(-1, s);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, "MobvistaLoader1 onVideoAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, "MobvistaLoader1 onVideoComplete");
                //视频播放完毕
                if (adListener != null) {
                    // Completion is reported separately from the reward, which is decided on
                    // close.
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                //显示广告的尾帧
            }
        };

        // An empty biddingToken loads through the plain handler. Otherwise the bid handler loads from
        // the token.
        if (TextUtils.isEmpty(biddingToken)) {
            // Both branches give the handler the same settings before attaching the listener and
            // starting the load.
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            rewardVideoHandler.load();
        } else {
            bidRewardVideoHandler = new MBBidRewardVideoHandler(context, portionId, portionId2);
            bidRewardVideoHandler.playVideoMute(2);
            bidRewardVideoHandler.setRewardPlus(true);
            bidRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            bidRewardVideoHandler.loadFromBid(biddingToken);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {
        //每次显示之前，都更新 Activity
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));

        if (rewardVideoHandler != null) {
            // The one-argument URLEncoder.encode uses the platform default charset, and both
            // branches pass the same user id and encoded extra data.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }

        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    public void destroy() {
        // The base destroy runs first; then the listener is cleared on each created handler, so
        // later SDK events no longer reach adListener.
        super.destroy();
        if (rewardVideoHandler != null ) {
            rewardVideoHandler.setRewardVideoListener(null);
        }
        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
