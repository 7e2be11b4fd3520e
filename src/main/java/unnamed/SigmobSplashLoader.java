/*
 * Loads and shows a splash ad as one loader in the ad chain. loadAd builds a request, creates the
 * ad with a listener that forwards load, show, click and close events to adListener and sends
 * failures to loadNext, and then only loads. doShow later shows the loaded ad in the banner
 * container from the worker params. Without an Activity nothing is requested and the chain moves
 * on at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class SigmobSplashLoader extends BaseSigmobLoader {

    /**
     * Set by loadAd and read by doShow; null until a load has been started.
     */
    private WindSplashAD splashAd;

    public SigmobSplashLoader(Context context,  AdSource adSource,  final PositionConfigBean.PositionConfigItem s,  IAdListener adListener, final AdWorkerParams adParam, String sceneAdId) {
        super(context, adSource, s, adListener, adParam, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }


    @Override
    protected void loadAd() {

        // The splash ad needs an Activity. The toast appears only in debug builds, naming the ad
        // position that was set up with an unusable context.
        if (activity == null) {
            LogUtils.logi(AD_LOG_TAG, "Sigmob 全屏视频 不支持使用非Activity类型的context！");
            loadNext();
            loadFailStat("Sigmob 全屏视频 不支持使用非Activity类型的context！");

            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " Sigmob 全屏视频 不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        WindSplashAdRequest request = new WindSplashAdRequest(portionId, null, null);
        request.setDisableAutoHideAd(false);
        // bestWaiting is divided by 1000 and truncated to an int, so 3500 becomes 3.
        request.setFetchDelay((int) (bestWaiting / 1000));

        splashAd = new WindSplashAD(activity, request, new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessPresent() {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader1 onSplashAdSuccessPresent");


                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSplashAdSuccessLoad() {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader1 onSplashAdSuccessPresentScreen");
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError windAdError, String s) {
                String errorMessage;
                if (windAdError != null) {
                    errorMessage = windAdError.getErrorCode() + "-" + windAdError.toString();
                } else {
                    errorMessage = "开屏广告加载失败";
                }
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader1 onSplashAdFailToPresent " + errorMessage);
                // Failure passes control to the next source before it is recorded. The message is
                // the error code plus the error's text, or a fixed text when no error object
                // arrives.
                loadNext();
                loadFailStat(errorMessage);
            }

            @Override
            public void onSplashAdClicked() {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader1 onSplashAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onSplashClosed() {
                LogUtils.logi(AD_LOG_TAG, "SigmobLoader1 onSplashClosed");
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }
        });

        // This only loads; nothing appears on screen until doShow runs.
        splashAd.loadAdOnly();
    }

    @Override
    protected void doShow(Activity activity) {
        // A missing or not-yet-ready ad is ignored silently, with no failure callback.
        if (splashAd == null || !splashAd.isReady()) {
            return;
        }
        splashAd.showAd(params.getBannerContainer());
    }
}
