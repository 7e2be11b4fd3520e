/*
 * Loads and shows a TTAdSdk interstitial ad through the bidding flow inherited from
 * BiddingAdLoader. Both its bidding token and its load use buildAdSlot, so a won bid's markup
 * reaches loadInteractionAd. On load, the ad is kept in interactionAd and its click, show and
 * dismiss events are forwarded to adListener. doShow later displays it on an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.LoaderDownloadListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class InteractionAdLoader extends BiddingAdLoader {


    private TTInteractionAd interactionAd;

    public InteractionAdLoader(Context context, AdSource platform, PositionConfigBean.PositionConfigItem positionConfigItem,
               IAdListener listener, AdWorkerParams adWorkParams, String sceneAdId) {
        super(context, platform, positionConfigItem, listener, adWorkParams, sceneAdId);
    }

    @Override
    protected String getBiddingToken2() {
        // The token is computed from the same slot that loadAd sends, so both describe one
        // position and size.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildAdSlot();
        // On error, the next loader is started before the failure statistic is recorded; on
        // success, onAdLoaded is reported right after listeners are attached, with no separate
        // render step.
        createAdNative2().loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, "CSJLoader onError,sceneAdId:" + sceneAdId + ",position:" + positionId + ",code: " + code + ", message: " + message);
                loadNext();
                loadFailStat(code + "-" + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onInteractionAdLoad  sceneAdId:" + sceneAdId + ",position:" + positionId);

                // Kept for doShow and destroy; a later load replaces it.
                interactionAd = ttInteractionAd;

                onMediaExtraInfo(interactionAd.getMediaExtraInfo());

                interactionAd.setDownloadListener(new LoaderDownloadListener(InteractionAdLoader.this));

                //设置广告互动监听回调
                interactionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdClicked");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdShow sceneAdId:" + sceneAdId + ",position:" + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdDismiss");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                });
                // Listeners are attached before onAdLoaded, so a caller that shows the ad
                // immediately still receives show, click and dismiss events.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Calling this before a load finishes, or with a null activity, does nothing.
        if (interactionAd != null && activity != null) {
            interactionAd.showInteractionAd(activity);
        }
    }

    @Override
    public void destroy() {
        // Only the reference is dropped; this class never calls a destroy method on the SDK ad
        // object.
        super.destroy();
        if (interactionAd != null) {
            interactionAd = null;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Not the splash type, so buildAdSlot keeps the screen-sized image dimensions for this
        // loader.
        return AdSourceType.INTERACTION;
    }

    @Override
    protected boolean isVideo() {
        return false;
    }
}
