/*
 * Loads and shows an interstitial ad through the MBridge SDK for the loader framework. loadAd
 * builds an MBInterstitialHandler keyed by the two configured ids, attaches a listener that
 * forwards show, load, close and click events to adListener, and starts preload; doShow can act
 * only after loadAd has created the handler. Load failures hand off to loadNext and record a
 * failure stat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告
 *
 */
public class MobvistaInterstitialLoader extends MobvistaBaseLoader {

        public MobvistaInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
        AdWorkerParams adWorkerParams, String adPosition) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
    }

    private MBInterstitialHandler interstitialHandler;

    @Override
    protected void loadAd() {

        // The SDK reads the ids from this map: portionId goes under the SDK's placement constant
        // and portionId2 under "unit_id".
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put(MBridgeConstans.PLACEMENT_ID, portionId);
        properties.put("unit_id", portionId2);
        interstitialHandler = new MBInterstitialHandler(application, properties);

        interstitialHandler.setInterstitialListener(new InterstitialListener() {

            @Override
            public void onInterstitialShowSuccess(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader7" + " : onInterstitialShowSuccess");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onInterstitialShowFail(MBridgeIds ids, String s) {
                // Show failures are reported with code -1 and the SDK's message.
                notifyShowFailed(-1, s);
            }

            @Override
            public void onInterstitialLoadSuccess(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader7 onInterstitialLoadSuccess");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialLoadFail(MBridgeIds ids, String s) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader7 onInterstitialLoadFail" + " errorMsg:" + s);
                // Load failures are not sent to adListener here; they go to loadNext and then
                // loadFailStat with the SDK message.
                loadNext();
                loadFailStat(s);
            }

            @Override
            public void onInterstitialClosed(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader7" + " onInterstitialClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onInterstitialAdClick(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader7" + " onInterstitialAdClick");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });

        interstitialHandler.preload();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void doShow(Activity activity) {
        // Before loadAd runs the handler is null and the show is silently skipped. The activity is
        // passed in a WeakReference, so the SDK's reference does not keep it from being garbage
        // collected.
        if (interstitialHandler != null) {
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
            interstitialHandler.show();
        }
    }

    /**
     * Returns false, so this loader reports no eCPM calculation support.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }
}
