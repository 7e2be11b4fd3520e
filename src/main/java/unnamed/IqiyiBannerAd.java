/*
 * Banner loader for iQIYI. loadAfterInit requests a full-style banner for positionId, and this
 * object receives the result. onBannerAdLoad keeps the banner and its view and reports onAdLoaded.
 * doShow attaches an interaction listener and adds the view to the container from params. The
 * interaction callbacks log each event and then hop to the main thread to notify adListener or to
 * detach the view. The static accessors hand the anonymous listener this ad's fields. destroy
 * releases the SDK banner before the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QyClient;
import com.norvabex.sspsdk.QySdk;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.IAdListener2;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * iqiyi banner广告代理类
 */
public final class IqiyiBannerAd extends IqiyiAdLoader implements IQYNative.BannerAdListener {
    /**
     * Set only in onBannerAdLoad, together with bannerView. destroy clears it.
     */
    private IQyBanner bannerAd;
    /**
     * Its parent tells doShow whether the banner is already attached. A non-null parent means the
     * banner is already shown, so doShow does nothing.
     */
    private View bannerView;

    @Override
    public void destroy() {
        // Releases the SDK object and drops the reference so a second destroy does not release it
        // again. It runs before super.destroy.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.destroy();
    }

    public IqiyiBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, configItem, adListener, params, positionId);
    }

    /**
     * Each static accessor below returns adListener, params, AD_LOG_TAG or bannerView of the given
     * ad. The anonymous interaction listener in doShow reads its state through them, so a "Check"
     * accessor and its partner return the same object.
     */
    public static IAdListener getAdListenerForComplete(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    public static AdWorkerParams getParamsForClose(IqiyiBannerAd ad) {
        return ad.params;
    }

    public static AdWorkerParams getParamsForContainer(IqiyiBannerAd ad) {
        return ad.params;
    }

    public static String getLogTagForPlayError(IqiyiBannerAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static View getBannerView(IqiyiBannerAd ad) {
        return ad.bannerView;
    }

    public static IAdListener getAdListenerForPlayError(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForPlayErrorCall(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    public static String getLogTagForClick(IqiyiBannerAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static String getLogTagForRender(IqiyiBannerAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getAdListenerForPlayErrorType(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForPlayErrorFailed(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForClick(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    public static String getLogTagForStart(IqiyiBannerAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getAdListenerForClickCheck(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    public static String getLogTagForClose(IqiyiBannerAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static String getLogTagForStop(IqiyiBannerAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getAdListenerForCloseCheck(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    public static String getLogTagForShow(IqiyiBannerAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getAdListenerForShowCheck(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    public static String getLogTagForComplete(IqiyiBannerAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getAdListenerForShow(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForCloseNotify(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    public static IAdListener getAdListenerForCompleteCheck(IqiyiBannerAd ad) {
        return ad.adListener;
    }

    @Override
    public boolean isVideo() {
        // A banner counts as video only when the SDK reports render type "video", compared without
        // regard to case. Before a load, or after destroy, it returns false.
        return bannerAd != null && "video".equalsIgnoreCase(bannerAd.getRenderType());
    }

    @Override
    public void doShow(Activity activity) {
        // Returns early when no banner has loaded, or when the view is already inside a parent, so
        // a repeated call does not add the view twice.
        if (bannerView == null || bannerView.getParent() != null) {
            return;
        }

        // Without a banner container there is nowhere to put the view, so nothing is shown and no
        // listener is told.
        if (params == null || params.getBannerContainer() == null) {
            return;
        }
        // The interaction listener is attached on each doShow that passes the guards, before the
        // view is added.
        bannerAd.setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
            @Override
            public void onAdStart() {
                LogUtils.logd(getLogTagForStart(IqiyiBannerAd.this), "Banner视频类广告开播");
            }

            @Override
            public void onAdClick() {
                LogUtils.logd(getLogTagForClick(IqiyiBannerAd.this), "Banner广告点击");
                // SDK callbacks may arrive off the main thread. Listener calls and view changes
                // are posted to the main thread, and Android requires view changes to happen
                // there.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getAdListenerForClickCheck(IqiyiBannerAd.this) != null) {
                            getAdListenerForClick(IqiyiBannerAd.this).onAdClicked();
                        }
                    }
                });
            }

            @Override
            public void onAdClose() {
                LogUtils.logd(getLogTagForClose(IqiyiBannerAd.this), "Banner广告关闭");
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getAdListenerForCloseCheck(IqiyiBannerAd.this) != null) {
                            getAdListenerForCloseNotify(IqiyiBannerAd.this).onAdClosed();
                        }

                        // If params is null, container is null and the removal is skipped.
                        // Otherwise the banner's container is used.
                        ViewGroup container = getParamsForClose(IqiyiBannerAd.this) == null ? null : getParamsForContainer(IqiyiBannerAd.this).getBannerContainer();
                        // The view is removed only while it still has a parent, so a second close
                        // does nothing to the view. After removal doShow can attach the view
                        // again.
                        if (container != null && getBannerView(IqiyiBannerAd.this) != null && getBannerView(IqiyiBannerAd.this).getParent() != null) {

                            container.removeView(getBannerView(IqiyiBannerAd.this));
                        }
                    }
                });
            }

            @Override
            public void onAdComplete() {
                LogUtils.logd(getLogTagForComplete(IqiyiBannerAd.this), "Banner视频类广告播放完成");
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Completion of a video banner is passed to the listener as onAdClosed.
                        // Unlike onAdClose, it does not detach the view.
                        if (getAdListenerForCompleteCheck(IqiyiBannerAd.this) != null) {
                            getAdListenerForComplete(IqiyiBannerAd.this).onAdClosed();
                        }
                    }
                });
            }

            @Override
            public void onAdStop() {
                LogUtils.logd(getLogTagForStop(IqiyiBannerAd.this), "Banner视频类广告停止播放");
            }

            @Override
            public void onAdPlayError() {
                LogUtils.logd(getLogTagForPlayError(IqiyiBannerAd.this), "Banner视频类广告播放出错");
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A listener that implements IAdListener2 gets an ErrorInfo with code -1
                        // and the message that getErrorMessage builds for -1. Any other non-null
                        // listener gets the plain onAdShowFailed. A null listener fails both
                        // instanceof tests and gets nothing.
                        if (getAdListenerForPlayError(IqiyiBannerAd.this) instanceof IAdListener2) {
                            ((IAdListener2) getAdListenerForPlayErrorCall(IqiyiBannerAd.this)).onAdShowFailed(new ErrorInfo(-1, getErrorMessage(-1, null)));

                        } else if (getAdListenerForPlayErrorType(IqiyiBannerAd.this) instanceof IAdListener) {
                            getAdListenerForPlayErrorFailed(IqiyiBannerAd.this).onAdShowFailed();
                        }
                    }
                });
            }

            @Override
            public void onAdShow() {
                LogUtils.logd(getLogTagForShow(IqiyiBannerAd.this), "Banner广告展示");
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getAdListenerForShowCheck(IqiyiBannerAd.this) != null) {
                            getAdListenerForShow(IqiyiBannerAd.this).onAdShowed();
                        }

                    }
                });
            }

            @Override
            public void onRenderSuccess() {
                LogUtils.logd(getLogTagForRender(IqiyiBannerAd.this), "Banner广告素材渲染成功");
            }
        });
        // This line runs only after the guards above, so the container is non-null here.
        params.getBannerContainer().addView(bannerView);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public void loadAfterInit() {
        // positionId is the slot's code id. The banner uses full style and allows negative
        // feedback.
        QyAdSlot adSlot = QyAdSlot.newQyBannerAdSlot().codeId(positionId).bannerStyle(QyBannerStyle.QYBANNER_FULL)
                .supportNegativeFeedback(true).build();
        IQYNative adNative;
        QyClient adClient = QySdk.getAdClient();
        // Without an SDK ad client no request is made, and neither onBannerAdLoad nor onError
        // fires, so adListener hears nothing about this load.
        if (adClient != null) {
            adNative = adClient.createAdNative(context);
            adNative.loadBannerAd(adSlot, this);
        }
    }

    @Override
    public void onBannerAdLoad(IQyBanner iQyBanner) {
        // A null banner, or a banner without a view, is handled like a failed request with code -1
        // through onError.
        if (iQyBanner == null || iQyBanner.getBannerView() == null) {
            this.onError(-1);
            return;
        }

        LogUtils.logd(AD_LOG_TAG, "loadBannerAd: 广告请求成功");
        // bannerAd and bannerView are set before onAdLoaded, so a listener that calls doShow at
        // once finds the view ready.
        bannerAd = iQyBanner;
        bannerView = bannerAd.getBannerView();

        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onError(int code) {
        LogUtils.logd(AD_LOG_TAG, "loadBannerAd: 广告请求出错, code: " + code);
        // Load failures from the SDK and the -1 cases above all end in handleLoadError with no
        // message.
        handleLoadError(code, null);
    }
}
