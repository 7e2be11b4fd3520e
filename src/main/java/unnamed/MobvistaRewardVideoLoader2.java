/*
 * Loads and shows a reward video through MBridge, using a plain or a bidding handler depending on
 * whether a bidding token is present. loadAd creates one RewardVideoListener that forwards load,
 * show, click, completion, skip and close events to adListener, then configures and starts the
 * chosen handler. doShow shows through whichever handler exists, and destroy detaches the listener
 * from both. Load failures hand off to loadNext and record a failure stat.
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
 * 激励视频广告
 *
 */
public class MobvistaRewardVideoLoader2 extends MobvistaBaseLoader {

    public MobvistaRewardVideoLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
    AdWorkerParams adWorkerParams, String adPosition) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
    }

    private MBRewardVideoHandler rewardVideoHandler;
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    @Override
    protected void loadAd() {
        LogUtils.logi(AD_LOG_TAG, "MobvistaLoader9 : " + adType);
        // The same listener object serves both handler kinds, so adListener sees identical events
        // whichever path loaded the ad.
        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader9" + " onVideoLoadSuccess");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // This callback only calls resetLoadAdTimeOutHandler; in this class onAdLoaded is
            // called only from onVideoLoadSuccess.
            @Override
            public void onLoadSuccess(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader9" + " onLoadSuccess ");
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader9" + " onVideoLoadFail: " + errorMsg);
                // Load failure calls loadNext before loadFailStat with the SDK message, without
                // telling adListener.
                loadNext();
                loadFailStat(errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader9" + " onAdShow");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // onAdShown runs after the listener is told, and also when adListener is null.
                onAdShown();
            }

            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                if (adListener != null) {
                    // A close without complete viewing reports onSkippedVideo before onAdClosed; a
                    // fully watched video reports onAdClosed alone. rewardInfo is read only when a
                    // listener exists.
                    if (!rewardInfo.isCompleteView()) {
                        LogUtils.logi(AD_LOG_TAG, "MobvistaLoader9" + " onSkippedVideo");
                        adListener.onSkippedVideo();
                    }
                    LogUtils.logi(AD_LOG_TAG, "MobvistaLoader9" + " onAdClose");
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, "MobvistaLoader9" + " onAdClose");
                }
            }

            @Override
            public void onShowFail(MBridgeIds ids, String errorMsg) {
                notifyShowFailed(-1, errorMsg);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                LogUtils.logi(null, "MobvistaLoader9" + " onVideoAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds ids) {
                LogUtils.logi(null, "MobvistaLoader9" + " onVideoComplete");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            // Endcard display is ignored and not forwarded.
            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }
        };


        // An empty or null token takes the plain path with load(); otherwise the token goes to
        // loadFromBid. Only the field for the chosen path is assigned in this call.
        if (TextUtils.isEmpty(biddingToken)) {
            // 普通请求
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            rewardVideoHandler.load();
        } else {
            // bidding请求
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
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));

        // The handler loadAd created is shown; before loadAd neither exists and only the activity
        // update happens. The callback user id is passed as is, while the extra data is
        // URL-encoded first.
        if (rewardVideoHandler != null) {
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }

        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    public void destroy() {
        // Clearing the listeners stops later SDK callbacks from reaching this loader's adListener;
        // the handler fields themselves stay assigned.
        super.destroy();
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }

        if (bidRewardVideoHandler != null) {
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }
}
