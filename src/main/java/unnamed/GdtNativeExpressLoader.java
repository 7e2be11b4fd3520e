/*
 * Loads one GDT template native ad view sized to the host's banner container, and on show places
 * it in a centered wrapper inside that container. loadAd builds a NativeExpressAD whose listener
 * keeps the first returned view, reports its eCPM and signals success; an empty result or no fill
 * moves on through loadNext. The stored view is the shared state read by doShow, the bidding
 * notices and the reflective advertiser lookup. After the view is shown, destroyView is registered
 * with ViewDetachHelper against the wrapper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.xmiles.sceneadsdk.adcore.ad.controller.ViewDetachHelper;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 优量汇模板信息流广告
 */
public class GdtNativeExpressLoader extends GdtBaseLoader {
    /**
     * Taken from the first element of a non-empty load result; null until then.
     */
    private NativeExpressADView nativeExpressView;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertiserInfo();
    }

    public GdtNativeExpressLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String pId) {
        super(context, adSource, positionConfigItem, adListener, params, pId);
    }

    @Override
    protected void loadAd() {
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onNoAD");
                sendS2sLossNotice("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADLoaded");
                // A null or empty list only calls loadNext, without the loss notice and
                // loadFailStat that onNoAD sends.
                if(list == null || list.isEmpty()) {
                    loadNext();
                } else {
                    // Only the first view is kept; loadAD(1) asks for a single ad anyway.
                    nativeExpressView = list.get(0);
                    AdData adData = nativeExpressView.getBoundData();
                    // eCPM is reported only when bound data exists, but success is declared either
                    // way.
                    if(adData != null) {
                        reportEcpm(adData.getECPM(), adData.getECPMLevel());
                    }
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADExposure");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADCloseOverlay");
            }
        };
        // Prefers the Activity and falls back to the application context when there is none.
        ContextWrapper cw = activity;
        if(cw == null) {
            cw = application;
        }
        // Width in dp, defaulting to 320 when there is no container or its width minus padding is
        // not positive (not yet laid out). For example, 1080 px with 24 px padding on each side
        // gives 1032 px, which is 344 dp at density 3.
        int w = 320;
        if(params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int padding = bannerContainer.getPaddingLeft() + bannerContainer.getPaddingRight();
            int realW = bannerContainer.getWidth() - padding;
            if(realW > 0) {
                w = SizeUtils.px2dp(realW);//尽量铺满
            }
        }
        NativeExpressAD adManager;
        if(TextUtils.isEmpty(biddingToken)) {
            // AUTO_HEIGHT lets the height follow the template while the width is fixed to w.
            adManager = new NativeExpressAD(cw, new ADSize(w, ADSize.AUTO_HEIGHT), positionId, listener);
        } else {
            adManager = new NativeExpressAD(cw, new ADSize(w, ADSize.AUTO_HEIGHT), positionId, listener, biddingToken);
        }
        adManager.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)// WIFI环境下可以自动播放视频
                .setAutoPlayMuted(true)// 自动播放时为静音
                .build());
        // Requests exactly one ad, which matches keeping only list.get(0).
        adManager.loadAD(1);
    }

    @Override
    protected void sendBiddingWin() {
        if (nativeExpressView != null) {
            // No-op when nothing has loaded.
            nativeExpressView.sendWinNotification(ecpmPrice);
        }
    }

    @Override
    protected void sendBiddingLoss(String lossCode, int ecpm) {
        if(nativeExpressView != null) {
            LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" +
                    "sourceChannel：" + lossCode + "，输给的ecpm：" + ecpm);
            // Sends the losing ecpm, the fixed value 1 and lossCode unchanged.
            nativeExpressView.sendLossNotification(ecpm, 1, lossCode);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns when nothing has loaded, when the view already has a parent, or when there are
        // no params, so a repeated doShow call never adds the view twice.
        if(nativeExpressView == null || nativeExpressView.getParent() != null || params == null) {
            return;
        }
        ViewGroup adContainer = params.getBannerContainer();
        if(adContainer == null) {
            return;
        }
        // Render results are only logged by onRenderSuccess and onRenderFail; attachment goes
        // ahead regardless.
        nativeExpressView.render();
        FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The wrapper fills the container's width, wraps its height and is centered; it is built
        // with the Activity passed to doShow, not the load context.
        FrameLayout container = new FrameLayout(activity);
        containerParam.gravity = Gravity.CENTER;
        adContainer.addView(container, containerParam);

        FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParam.gravity = Gravity.CENTER;
        container.addView(nativeExpressView, contentParam);
        // Ties destroyView to the wrapper and the ad view through ViewDetachHelper.
        ViewDetachHelper.observeDetach(container, nativeExpressView, this::destroyView);

    }

    private void destroyView() {
        if(nativeExpressView != null) {
            // Destroys the SDK view without clearing the field.
            nativeExpressView.destroy();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Reads field a declared on the view's runtime class. It then reads c, declared two
     * superclasses above that object's class, returning null if the second superclass lookup gives
     * null. Next it reads o on the resulting object's class, then invokes the no-argument method l
     * declared on that value's class, casting the result to JSONObject. Any other missing member
     * or null link throws.
     */
    protected JSONObject readAdvertiserInfo() throws Throwable {
        Field aField = nativeExpressView.getClass().getDeclaredField("a");
        aField.setAccessible(true);
        Object adDelegate = aField.get(nativeExpressView);

        Class aClass = adDelegate.getClass().getSuperclass().getSuperclass();
        if(aClass == null) {
            return null;
        }
        Field cField = aClass.getDeclaredField("c");
        cField.setAccessible(true);
        Object adData = cField.get(adDelegate);

        Field eField = adData.getClass().getDeclaredField("o");
        eField.setAccessible(true);
        Object adInfo = eField.get(adData);

        Method lMethod = adInfo.getClass().getDeclaredMethod("l");
        Object object = lMethod.invoke(adInfo);
        return (JSONObject) object;
    }
}
