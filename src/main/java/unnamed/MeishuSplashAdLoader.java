/*
 * Loads a splash ad through the Meishu SDK and shows it later on request. loadAfterInit checks for
 * an Activity, builds a listener, then creates the SDK loader and starts a load without display.
 * When the SDK reports the ad ready, the listener stores it, attaches click forwarding, sets the
 * eCPM price and signals loaded; doShow then shows the stored ad in the banner container from the
 * worker params. Platform errors are kept in the inherited error fields and reported when the SDK
 * later calls onAdError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

public class MeishuSplashAdLoader extends ActivityAdLoader {

    private SplashAdLoader splashAdLoader;
    private ISplashAd splashAd;

    public MeishuSplashAdLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }


    @Override
    public void destroy() {
        super.destroy();
        // The SDK loader exists only once loadAfterInit has passed the Activity check, so it can
        // be null here.
        if (splashAdLoader != null) {
            splashAdLoader.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // splashAd is assigned only in the ready callback, so showing before that, or after a
        // failed load, reports a show failure with code -1.
        if (splashAd != null) {
            splashAd.showAd(params.getBannerContainer());
        }else{
            notifyShowFailed(-1, "mISplashAd 出现空指针异常");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void loadAfterInit() {
        // When checkActivity returns false, it has already moved on to the next source and logged
        // the failure.
        if (!checkActivity()) {
            return;
        }

        SplashAdListener splashAdListener = new SplashAdListener() {
            @Override
            public void onAdError() {
                // Reports the code and message stored by onAdPlatformError; if that callback did
                // not come first, the defaults -100 and the base class's message are used.
                loadNext();
                loadFailStat(errorCode, String.format("美数开屏广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdExposure() {
                if (adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            // Nothing is stored on load; the ad is kept only once it is ready.
            public void onSplashAdLoaded(ISplashAd ad) {

            }

            // The loader field read below is assigned before loadAdOnly starts the load, so it is
            // set when this runs.
            public void onSplashAdReady(ISplashAd ad) {
                splashAd = ad;
                splashAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });

                // An empty eCPM string becomes "0.0" and leaves the price unset, while a
                // non-numeric one makes Double.valueOf throw. For example, "250" gives 2.5 after
                // the division by 100.
                String eCPMLevel = TextUtils.isEmpty(splashAdLoader.eCPM()) ? "0.0" : splashAdLoader.eCPM();
                Double realEcpmMoney = Double.valueOf(eCPMLevel);
                //美数单位 分-----> 正常单位 元
                if (realEcpmMoney > 0){
                    setCurADSourceEcpmPrice(realEcpmMoney/100);
                }
                // Loaded is signalled only after the ad and price are stored, so a show requested
                // from this callback finds the ad.
                if (adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoaded(Object o) {
                onSplashAdLoaded((ISplashAd) o);
            }

            @Override
            public void onAdReady(Object o) {
                onSplashAdReady((ISplashAd) o);
            }

            @Override
            public void onAdPresent(ISplashAd ad) {

            }

            @Override
            public void onAdSkip(ISplashAd ad) {

            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdTimeOver(ISplashAd ad) {

            }

            // Render failures reach the listener as show failures, with the SDK's code and
            // message.
            @Override
            public void onAdRenderFail(String errMsg, int errCode) {
                notifyShowFailed(errCode,errMsg);
            }

        };

        splashAdLoader = new SplashAdLoader(activity, positionId, splashAdListener, 3000);
        // This call only loads; display waits for doShow.
        splashAdLoader.loadAdOnly();
    }
}
