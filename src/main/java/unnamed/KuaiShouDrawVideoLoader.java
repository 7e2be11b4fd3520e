package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * 快手draw视频广告：the draw ad's view, drawn by the SDK, in the banner container.
 */
public class KuaiShouDrawVideoLoader extends KuaiShouAdLoader {

    /**
     * Set on load and read by doShow. It stays null until a non-empty list arrives.
     */
    private KsDrawAd drawAd;

    public KuaiShouDrawVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String AD_LOG_TAG) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, AD_LOG_TAG);
    }

    @Override
    protected void loadAfterInit() {
        // The draw ad is requested with the same createRewardScene as the other KuaiShou loaders.
        KsAdSDK.getLoadManager().loadDrawAd(createRewardScene(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, "KuaiShouLoader7 onError, code: " + code + ", message: " + msg);
                loadNext();
                loadFailStat(code + "-" + msg);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader7 onDrawAdLoad");
                // Only the first ad is used.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // Only this first ad gets the interaction listener. Any others in the list are
                    // dropped.
                    drawAd = list.get(0);
                    drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader7 onAdClicked");
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader7 onAdShow");
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            // The start of play is only logged, and the listener hears nothing
                            // until play ends.
                            LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader7 onVideoPlayStart");
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(AD_LOG_TAG, "KuaiShouLoader7 onVideoPlayEnd");
                            if (adListener != null) {
                                // The end of play is reported as onVideoFinish. This loader never
                                // sends onAdClosed.
                                adListener.onVideoFinish();
                            }
                        }
                    });
                    if (drawAd.getECPM() > 0) {
                        // getECPM is taken as hundredths, so 1234 is stored as 12.34. A zero or
                        // negative value leaves the price unchanged.
                        setCurADSourceEcpmPrice(drawAd.getECPM() / 100d);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat("获取快手展示对象为空");
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only while it has no parent, so a second show does not add it again.
        if (drawAd != null && params != null && params.getBannerContainer() != null) {
            // The parent check only stops a second add if getDrawView returns the view that is
            // already in the container.
            View view = drawAd.getDrawView(context);
            if (view.getParent() == null) {
                if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0d) {
                    // This turns the price back into hundredths, 12.34 → 1234. The cast truncates
                    // any fraction.
                    drawAd.setBidEcpm((int) (curADSourceEcpmPrice * 100d));
                }
                params.getBannerContainer().addView(view);
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
