/*
 * Asks MBridge for native feed ads for one slot and keeps the first campaign as the base loader's
 * nativeAdData, which is rendered later. loadAd builds the request properties, attaches one
 * listener and loads through a plain handler or a bid handler. On success the listener wraps the
 * campaign with whichever handler exists. doShow passes the Activity to that data before calling
 * renderNativeView, and destroy releases each handler that was created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.data.result.MobvistaNativeAdData;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Native feed loader that requests one campaign and wraps it in MobvistaNativeAdData. It uses
 * either the plain handler or the bid handler, depending on biddingToken.
 */
public class MobvistaNativeLoader extends MobvistaBaseLoader {

    /**
     * Set by a plain load. When present, it is the handler given to MobvistaNativeAdData.
     */
    private MBNativeHandler nativeHandler;
    /**
     * Set by a bid load and used only when nativeHandler is null. destroy releases it with
     * bidRelease.
     */
    private MBBidNativeHandler bidNativeHandler;

    public MobvistaNativeLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams params, String innerSid) {
        super(context, adSource, position, adListener, params, innerSid);
    }

    @Override
    protected void loadAd() {

        Map<String, Object> properties = MBNativeHandler.getNativeProperties(portionId, portionId2);
        // Asks for a single ad, which fits onAdLoaded using only the first campaign.
        properties.put("ad_num", 1);
        int width = 0;
        if (params != null && params.getBannerContainer() != null) {
            width = params.getBannerContainer().getWidth();
        }
        // Uses the container's pixel width, or the screen width when that width is 0. The width is
        // 0 when there is no container or it has not been laid out. Example: a container 0 px wide
        // on a 1080 px screen sends 1080.
        properties.put("native_video_width", width != 0 ? width : ScreenUtils.getScreenWidth());
        properties.put("videoSupport", true);

        NativeListener.NativeAdListener listener = new NativeListener.NativeAdListener() {
            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader2 onAdFramesLoaded : ");

            }

            @Override
            public void onLoggingImpression(int i) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader2 onLoggingImpression : ");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                onAdShown();
            }

            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader2 onAdLoaded");
                // A null or empty list is handled like a load error: the failure is recorded and
                // the next source is tried.
                if (list != null && list.size() > 0) {
                    Campaign campaign = list.get(0);
                    // Uses nativeHandler if it exists, otherwise bidNativeHandler. In both cases
                    // it uses the current container and adListener.
                    if (nativeHandler != null) {
                        nativeAdData = new MobvistaNativeAdData(params.getBannerContainer(), campaign, nativeHandler, adListener);
                    } else {
                        nativeAdData = new MobvistaNativeAdData(params.getBannerContainer(), campaign, bidNativeHandler, adListener);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadFailStat("campaign is null");
                    loadNext();
                }
            }

            @Override
            public void onAdLoadError(String s) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader2 onAdLoadError : " + s);
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onAdClick(Campaign campaign) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader2 onAdClick : ");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        };

        // An empty or null biddingToken selects the plain load. Otherwise the bid handler loads with
        // the token.
        if (TextUtils.isEmpty(biddingToken)) {
            nativeHandler = new MBNativeHandler(properties, context);
            nativeHandler.setAdListener(listener);
            nativeHandler.load();
        } else {
            bidNativeHandler = new MBBidNativeHandler(properties, context);
            bidNativeHandler.setAdListener(listener);
            bidNativeHandler.bidLoad(biddingToken);
        }


    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void doShow(Activity activity) {
        // If nothing has been loaded, doShow does nothing. Otherwise the Activity is set on the
        // data object before renderNativeView runs.
        if (nativeAdData != null) {
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
            ((MobvistaNativeAdData) nativeAdData).setActivity(activity);
            renderNativeView();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Each handler type is released with its own method, and only if that handler was created.
        if (nativeHandler != null) {
            nativeHandler.release();
        }
        if (bidNativeHandler != null){
            bidNativeHandler.bidRelease();
        }
    }
}
