/*
 * Loads a splash ad and, when the position config enables it, sets up the click-eye style, which
 * animates the splash into a separate view that outlives the splash. loadAd builds either a slot
 * sized to the banner container or the base slot, and waits up to 5000 ms. On load it stores the
 * ad, wires the click-eye listener and SplashFinishingTouchManager, signals onAdLoaded, and
 * attaches download and interaction listeners. doShow adds the splash view to the banner container
 * once. SplashClickEyeListener carries SDK click-eye callbacks to the shared
 * SplashFinishingTouchManager singleton, whose animating flag links isSupportSplashClickEye to
 * onSplashClickEyeAnimationFinish.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.CsjAppDownloadListener;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.csjcore.TTSplashUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Description: <穿山甲开屏广告加载类><br>
 */
public class CsjSplashLoader extends BiddingAdLoader {

    /**
     * Set in onSplashAdLoad; getAdInstance returns it, so it stays null until the load succeeds.
     */
    private TTSplashAd splashAd;
    /**
     * 是否使用点睛样式，取自坑位配置
     */
    private boolean clickEyeEnabled;
    /**
     * Created only by setupClickEye when the context is an Activity; onAdClicked reads it to
     * remove the click-eye view.
     */
    private SplashClickEyeListener clickEyeListener;
    /**
     * Holds the SplashFinishingTouchManager singleton once setupClickEye has attached the ad.
     */
    private SplashFinishingTouchManager clickEyeManager;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersInformation();
    }

    public CsjSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
        // Read once, so a config change after construction does not affect this loader.
        clickEyeEnabled = positionConfigItem.isUseIcon();
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot;
        // Click-eye slots default to 1080 by 1920. With a banner container, its measured size is
        // used when both sides are positive, otherwise the app screen size: a container measuring
        // 1080 by 0 falls back to the screen. Without a container the default stays.
        if (clickEyeEnabled) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup bannerView = params.getBannerContainer();
            if (bannerView != null) {
                int displayWidth = bannerView.getWidth();
                int displayHeight = bannerView.getHeight();
                if (displayWidth > 0 && displayHeight > 0) {
                    builder.setImageAcceptedSize(displayWidth, displayHeight);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // A bid token is added only when non-empty; the other branch uses buildAdSlot as it
            // comes.
            if (!TextUtils.isEmpty(bidToken)) {
                builder.withBid(bidToken);
            }
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }
        TTAdNative adNative = createAdNative2();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                loadNext();
                loadFailStat(code + "-" + message);
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onError");
            }

            // A timeout is treated like an error: loadNext runs and "Timeout" is recorded as the
            // failure.
            @Override
            public void onTimeout() {
                loadNext();
                loadFailStat("Timeout");
                LogUtils.logi(AD_LOG_TAG, "CSJLoader Timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onSplashAdLoad");
                splashAd = ad;
                onMediaExtraInfo(splashAd.getMediaExtraInfo());
                // Click-eye wiring happens before onAdLoaded, so the listener and manager exist by
                // the time the host reacts to the load.
                if (clickEyeEnabled) {
                    LogUtils.logw(AD_LOG_TAG, "服务器配置：使用点睛样式");
                    setupClickEye(splashAd, splashAd.getSplashView());
                } else {
                    LogUtils.logi(AD_LOG_TAG, "服务器配置：不使用点睛样式");
                }
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
                splashAd.setDownloadListener(new CsjAppDownloadListener(CsjSplashLoader.this));
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdClicked");
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                        // A click ends click-eye display, so the floating view is taken out of the
                        // layout here.
                        if (clickEyeListener != null && clickEyeListener.clickEyeView != null) {
                            TTSplashUtil.removeFromParent(clickEyeListener.clickEyeView);
                            //点睛的view已经被移除，这里再置为null
                            clickEyeListener.clickEyeView = null;
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdShow");
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip is reported as ad closed while onAdTimeOver reports video finish;
                        // both first log click-eye support.
                        showClickEyeSupportLog();
                        if (null != adListener) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        showClickEyeSupportLog();
                        if (null != adListener) {
                            adListener.onVideoFinish();
                        }
                    }
                });

            }
        }, 5000);// 5s超时
    }

    /**
     * 展示点睛支持日志
     */
    private void showClickEyeSupportLog() {
        // Logs only when click eye is enabled, and in debug builds also shows a toast when the
        // material does not support it.
        if (clickEyeEnabled) {
            boolean isSupportClickEye = TTSplashUtil.isSupportSplashClickEye();
            String text = "本次CSJ开屏素材是否支持点睛：" + isSupportClickEye;
            LogUtils.logw(null, text);
            if (SceneAdSdk.isDebug() && !isSupportClickEye) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void doShow(Activity activity) {
        // The parent check stops the view from being added twice, since Android's addView rejects
        // a child that already has a parent.
        if (splashAd != null && splashAd.getSplashView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(splashAd.getSplashView());
            }
        }
    }

    private void setupClickEye(TTSplashAd sAd, View view) {
        if (sAd == null || view == null) {
            return;
        }

        // The click eye needs an Activity for its window's decor view; with any other context only
        // an error is logged and clickEyeListener stays null.
        if (context instanceof Activity) {
            Activity targetActivity = (Activity) context;
            clickEyeListener = new SplashClickEyeListener(targetActivity, sAd,
                    params.getBannerContainer(), params.isShouldShowTTSplashAnim());
            // 点睛自定义的监听器设置到splashAd中
            sAd.setSplashClickEyeListener(clickEyeListener);
            // 把开屏广告和它的视图绑定到窗口根布局
            clickEyeManager = SplashFinishingTouchManager.getInstance();
            clickEyeManager.attach(sAd, view, targetActivity.getWindow().getDecorView());
        } else {
            LogUtils.loge(AD_LOG_TAG, "非Activity类型的Context，不支持使用点睛样式");
        }
    }

    /**
     * 开屏点睛监听
     */
    public static class SplashClickEyeListener implements ISplashClickEyeListener {
        /**
         * 点睛view
         */
        private View clickEyeView;

        /**
         * A soft reference so the listener does not keep the activity alive; showClickEyeView
         * gives up once it has been cleared.
         */
        private SoftReference<Activity> activityRef;

        private TTSplashAd splashAd;

        /**
         * In this loader the view passed here is the banner container from params.
         */
        private View splashView;

        /**
         * 是否展示开屏点睛动画
         */
        private boolean shouldShowAnim;

        public SplashClickEyeListener(Activity activity, TTSplashAd splash,
                                      View splashAdView, boolean shouldShowAnim) {
            activityRef = new SoftReference<>(activity);
            splashAd = splash;
            splashView = splashAdView;
            this.shouldShowAnim = shouldShowAnim;
        }

        /**
         * 记录是否支持点睛，始终返回false
         */
        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            // The value stored here is what onSplashClickEyeAnimationFinish later reads back
            // through isAnimating.
            SplashFinishingTouchManager.getInstance().setAnimating(isSupport);
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            // The click-eye view is shown only when params asked for the splash animation.
            if (shouldShowAnim) {
                showClickEyeView();
            }
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            // The view is removed only if it was shown and support was recorded; the manager is
            // detached in every case.
            SplashFinishingTouchManager finishingTouchManager = SplashFinishingTouchManager.getInstance();
            boolean isAnimationFinish = finishingTouchManager.isAnimating();

            if (shouldShowAnim && isAnimationFinish) {
                LogUtils.logi(null, "开屏点睛样式动画结束 ，移除点睛悬浮窗");
                TTSplashUtil.removeFromParent(clickEyeView);
            }
            finishingTouchManager.detach();
        }

        /**
         * 展示点睛view
         */
        private void showClickEyeView() {
            // Nothing is animated once the activity is gone or the ad or view is missing, and
            // clickEyeView then stays unchanged.
            if (activityRef.get() == null || splashAd == null || splashView == null) {
                return;
            }
            SplashFinishingTouchManager finishingTouchManager = SplashFinishingTouchManager.getInstance();
            // The activity's content root serves as both parent arguments for the animation.
            ViewGroup animateParent = (ViewGroup) activityRef.get().findViewById(android.R.id.content);
            clickEyeView = finishingTouchManager.animateClickEye(splashView, animateParent, animateParent,
                    new SplashFinishingTouchManager.AnimationCallback() {
                        @Override
                        public void onAnimationStart(int duration) {
                        }

                        @Override
                        public void onAnimationEnd() {
                            // Tells the splash ad that the click-eye animation has ended.
                            if (splashAd != null) {
                                splashAd.splashClickEyeAnimationFinish();
                            }
                        }
                    });
        }

    }

    @Override
    protected String getBiddingToken2() {
        // Same builder as the non-click-eye slot; the flag and integer pass to the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 3);
    }

    protected JSONObject readAdvertisersInformation() throws Throwable {
        // Field "e" is looked up on splashAd's own runtime class, then its no-argument "bt" method
        // supplies the JSONObject.
        Field field = splashAd.getClass().getDeclaredField("e");
        field.setAccessible(true);
        Object object = field.get(splashAd);
        Method jsonObjectMethod = object.getClass().getDeclaredMethod("bt");
        return (JSONObject) jsonObjectMethod.invoke(object);
    }

    @Override
    protected Object getAdInstance() {
        return splashAd;
    }

}
