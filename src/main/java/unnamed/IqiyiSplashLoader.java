/*
 * Loads an iQiyi splash ad and shows it inside the banner container. The loader is its own
 * SplashAdListener. loadAfterInit requests a splash slot for positionId with pre-request on, a
 * logo and a timeout taken from bestWaiting. onSplashAdLoad keeps the splash and its view and
 * reports the load, while onError and onTimeout go through handleLoadError. The interaction
 * listener is attached only in doShow, and each of its callbacks logs and then hands the matching
 * adListener event to ThreadUtils.runOnMainThread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQySplash;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyClient;
import com.norvabex.sspsdk.QySdk;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.iqiyicore.R;

public final class IqiyiSplashLoader extends IqiyiAdLoader implements IQYNative.SplashAdListener {
    private View splashView;
    private IQySplash splash;

    public IqiyiSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Each static accessor returns either this loader's adListener or its AD_LOG_TAG. The check
     * and target accessors used together return the same listener, so each null check guards the
     * call that follows it.
     */
    public static IAdListener getShowTargetListener(IqiyiSplashLoader loader) {
        return loader.adListener;
    }

    public static String getSkipLogTag(IqiyiSplashLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static IAdListener getSkipCheckListener(IqiyiSplashLoader loader) {
        return loader.adListener;
    }

    public static String getClickLogTag(IqiyiSplashLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static IAdListener getSkipTargetListener(IqiyiSplashLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getClickTargetListener(IqiyiSplashLoader loader) {
        return loader.adListener;
    }

    public static String getTimeOverLogTag(IqiyiSplashLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static IAdListener getClickCheckListener(IqiyiSplashLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getClickCloseListener(IqiyiSplashLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getTimeOverCheckListener(IqiyiSplashLoader loader) {
        return loader.adListener;
    }

    public static String getShowLogTag(IqiyiSplashLoader loader) {
        return loader.AD_LOG_TAG;
    }

    public static IAdListener getTimeOverTargetListener(IqiyiSplashLoader loader) {
        return loader.adListener;
    }

    public static IAdListener getShowCheckListener(IqiyiSplashLoader loader) {
        return loader.adListener;
    }

    @Override
    public void doShow(Activity activity) {

        // Nothing is shown until both a splash and its view exist. A view that already has a
        // parent is not added twice, since addView would throw for it.
        if (splash == null || splashView == null || splashView.getParent() != null) {
            return;
        }

        // Without a banner container, the listener is not attached and the view is not added. The
        // listener is set before addView so it is in place once the view is attached.
        if (params != null && params.getBannerContainer() != null) {
            splash.setSplashInteractionListener(new IQySplash.IAdInteractionListener() {
                @Override
                public void onAdShow() {
                    LogUtils.logd(getShowLogTag(IqiyiSplashLoader.this), "开屏广告展示");
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getShowCheckListener(IqiyiSplashLoader.this) != null) {
                                getShowTargetListener(IqiyiSplashLoader.this).onAdShowed();
                            }
                        }
                    });
                }

                @Override
                public void onAdSkip() {
                    // Skipping maps to onAdClosed, while the natural end in onAdTimeOver maps to
                    // onVideoFinish and closes nothing.
                    LogUtils.logd(getSkipLogTag(IqiyiSplashLoader.this), "开屏广告关闭");
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getSkipCheckListener(IqiyiSplashLoader.this) != null) {
                                getSkipTargetListener(IqiyiSplashLoader.this).onAdClosed();
                            }
                        }
                    });
                }

                @Override
                public void onAdTimeOver() {
                    LogUtils.logd(getTimeOverLogTag(IqiyiSplashLoader.this), "开屏广告展示结束");
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getTimeOverCheckListener(IqiyiSplashLoader.this) != null) {
                                getTimeOverTargetListener(IqiyiSplashLoader.this).onVideoFinish();
                            }
                        }
                    });
                }

                @Override
                public void onAdClick() {
                    LogUtils.logd(getClickLogTag(IqiyiSplashLoader.this), "开屏广告点击");
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getClickCheckListener(IqiyiSplashLoader.this) != null) {
                                // A click is reported as a click followed by a close, so the
                                // listener treats the ad as ended.
                                getClickTargetListener(IqiyiSplashLoader.this).onAdClicked();
                                getClickCloseListener(IqiyiSplashLoader.this).onAdClosed();
                            }
                        }
                    });
                }
            });

            params.getBannerContainer().addView(splashView);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void loadAfterInit() {
        // The timeout is bestWaiting passed through Long.valueOf and narrowed to an int.
        QyAdSlot adSlot = QyAdSlot.newQySplashAdSlot()
                .supportPreRequest(true)
                .codeId(positionId)
                .splashLogo(R.drawable.sceneadsdk_iqiyi_logo)
                .timeout(Long.valueOf(bestWaiting).intValue())
                .build();

        QyClient client = QySdk.getAdClient();

        // If QySdk.getAdClient() returns null, no request is made, and this method then neither
        // reports a load nor calls loadNext.
        if(client != null){
            client.createAdNative(context).loadSplashAd(adSlot, this);
        }
    }

    @Override
    public void onError(int code) {
        LogUtils.logd(AD_LOG_TAG,"onSplashAdLoad: 广告请求出错, code: " + code);
        handleLoadError(code, null);
    }

    @Override
    public void onTimeout() {
        LogUtils.logd(AD_LOG_TAG,"onSplashAdLoad: 广告请求超时了");
        // A timeout keeps its own message, so it is logged as "-1-广告请求超时了" rather than the table's
        // unknown-error text.
        handleLoadError(-1, "广告请求超时了");
    }

    @Override
    public void onSplashAdLoad(IQySplash splash) {
        // A splash without a view counts as error -1, logged as "-1-未知错误". The parameter shadows
        // the field, which is why the field is set through this.splash below.
        if (splash == null || splash.getSplashView() == null) {
            onError(-1);
            return;
        }

        LogUtils.logd(AD_LOG_TAG,"onSplashAdLoad: 广告请求成功");
        this.splash = splash;
        splashView = splash.getSplashView();
        if (adListener!= null) {
            adListener.onAdLoaded();
        }
    }
}
