/*
 * Loads a Meishu interstitial through InterstitialAdLoader and shows it in a given activity.
 * loadAfterInit builds the listener: onAdPlatformError keeps the error code and message that
 * onAdError reports along with the fallback, and onAdReady stores the ad, wires clicks, records
 * the eCPM and signals a load. doShow does not show at once but queues showInterstitial through
 * ThreadUtils with a delay argument of 500, so the readiness check runs only when that task runs.
 * destroy releases the loader only.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

public class InterstitialWorker extends ActivityAdLoader {

    /**
     * Set only by handleAdReady; showInterstitial reports a show failure while it is still null.
     */
    private InterstitialAd interstitialAd;

    private InterstitialAdLoader interstitialLoader;

    public InterstitialWorker(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener sceneAdListener, AdWorkerParams adWorkerParams, String adUnitId) {
        super(context, adPosition, positionConfigItem, sceneAdListener, adWorkerParams, adUnitId);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (interstitialLoader != null) {
            interstitialLoader.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Readiness is checked inside the queued task, not here, so an ad that becomes ready
        // during the delay is still shown.
        ThreadUtils.postToWorkDelayed(() -> {
            showInterstitial(activity);
        },500);
    }

    private void showInterstitial(Activity activity){
        // On the null path the code -1 is the worker's own, not a platform code.
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        } else {
            notifyShowFailed(-1, "插屏展示失败");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void loadAfterInit() {
        // When the check fails, no loader is created and no callbacks will fire.
        if (!checkActivity()) return;

        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdClosed() {
                if (InterstitialWorker.this.adListener != null) InterstitialWorker.this.adListener.onAdClosed();
            }

            // Reports the code and message saved by the latest onAdPlatformError; without one,
            // whatever the fields already held is used.
            @Override
            public void onAdError() {
                loadNext();
                loadFailStat(errorCode, String.format("美数插屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdExposure() {
                if (InterstitialWorker.this.adListener != null) InterstitialWorker.this.adListener.onAdShowed();
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
                handleAdReady(interstitialAd);
            }

            // A render failure is reported as a show failure with the SDK's values, not through
            // the load fallback.
            @Override
            public void onAdRenderFail(String str, int errorCode) {
                notifyShowFailed(errorCode, str);
            }

            // Left empty; storing and signalling happen in onAdReady only.
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
            }

            // The parameter shadows the field, so the store needs InterstitialWorker.this; the
            // later calls use the parameter, which is the same object.
            private void handleAdReady(InterstitialAd interstitialAd) {
                InterstitialWorker.this.interstitialAd = interstitialAd;
                interstitialAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (InterstitialWorker.this.adListener != null) {
                            InterstitialWorker.this.adListener.onAdClicked();
                        }
                    }
                });
                // Null or empty eCPM becomes 0.0 and is ignored; "300" is stored as 3.0 after the
                // divide by 100. A non-numeric string makes Double.valueOf throw
                // NumberFormatException.
                Double curEcpmPrice = Double.valueOf(TextUtils.isEmpty(interstitialLoader.eCPM()) ? "0.0" : interstitialLoader.eCPM());
                if (curEcpmPrice > 0.0) {
                    InterstitialWorker.this.setCurADSourceEcpmPrice(curEcpmPrice / 100);
                }
                if (InterstitialWorker.this.adListener != null) InterstitialWorker.this.adListener.onAdLoaded();
            }
        };
        // handleAdReady reads eCPM() through this field, so it uses the loader stored here.
        interstitialLoader = new InterstitialAdLoader(activity,this.positionId, listener);
        interstitialLoader.loadAd();
    }

}
