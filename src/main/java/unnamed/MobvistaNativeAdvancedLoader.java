/*
 * Loads a template native feed ad through MBridge and places its view into the banner container
 * from the worker params. loadAd needs an activity, sizes the ad from the container width, then
 * configures and loads an MBNativeAdvancedHandler whose listener forwards events to adListener;
 * doShow attaches the ready ad view; destroy detaches and releases it. Show problems, including a
 * call after destroy, go through onLossReported, which records a stat and notifies the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.IAdListener2;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 信息流广告
 *
 */
public class MobvistaNativeAdvancedLoader extends MobvistaBaseLoader {

    public MobvistaNativeAdvancedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
    AdWorkerParams adWorkerParams, String adPosition) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adPosition);
    }

    private MBNativeAdvancedHandler nativeHandler;

    @Override
    protected void loadAd() {
        // The handler is built from the activity, not the application; without one the load fails
        // at once and moves on to the next source.
        if (activity == null) {
            LogUtils.loge(AD_LOG_TAG, "加载Mobvista 信息流模板用的context ,必须是基于Activty 的context");
            loadFailStat("加载Mobvista 信息流模板用的context ,必须是基于Activty 的context");
            loadNext();
            return;
        }

        int width = 0;
        if (params != null && params.getBannerContainer() != null) {
            width = params.getBannerContainer().getWidth();
        }
        // A container that is absent or not yet laid out gives 0 width, so the screen width is
        // used instead.
        if (width == 0) {
            width = ScreenUtils.getScreenWidth();
        }
        // Height keeps a 1.28 width-to-height ratio, truncated to int: a 1080 px width gives 843
        // px.
        int height = (int) (width / 1.28f);

        nativeHandler = new MBNativeAdvancedHandler(activity, portionId, portionId2);
        nativeHandler.setNativeViewSize(width, height);
        nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
        nativeHandler.setPlayMuteState(1);
        nativeHandler.autoLoopPlay(3);

        nativeHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds ids, String s) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader8 onLoadFailed" + " errorMsg:" + s);
                loadFailStat(s);
                loadNext();
            }

            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader8" + " onLoadSuccessed");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLogImpression(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader8" + " : onAdShowed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onClick(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader8" + " onClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // Leave-app and full-screen events are only logged and not forwarded to adListener.
            @Override
            public void onLeaveApp(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader8" + " onLeaveApp");
            }

            @Override
            public void showFullScreen(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader8" + " showFullScreen");
            }

            @Override
            public void closeFullScreen(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader8" + " closeFullScreen");
            }

            @Override
            public void onClose(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader8" + " onClose");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });

        nativeHandler.load();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void doShow(Activity activity) {
        // A null handler means loadAd never built one (for example, no activity) or destroy
        // already released it; both are reported as a destroyed ad.
        if (nativeHandler == null) {
            onLossReported("广告已销毁");
            return;
        }

        boolean show = false;
        if (nativeHandler != null && nativeHandler.isReady()) {
            ViewGroup adContainer = nativeHandler.getAdViewGroup();
            // A view that already has a parent is not added again, since Android's addView throws
            // for such a view; a second doShow therefore takes the show-failure path.
            if (params.getBannerContainer() != null && adContainer.getParent() == null) {
                show = true;

                MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));

                params.getBannerContainer().addView(adContainer);
                nativeHandler.onResume();
            }
        }

        // With no listener a failed show is dropped silently, including its failure stat.
        if (!show && adListener != null) {
            onLossReported("信息流广告未就绪或者广告容器为空");
        }
    }

    /**
     * Joins the reason into one message, e.g. "模板信息流广告 展示失败 广告已销毁", records it with loadFailStat,
     * then passes it with code -1 to an IAdListener2 or calls the plain show-failed callback
     * otherwise.
     */
    private void onLossReported(String reason) {
        String msg = "模板信息流广告 " + "展示失败 " + reason;
        LogUtils.logi(null, "MobvistaLoader8 onShowFail " + msg);
        loadFailStat(msg);

        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, msg));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeHandler != null) {
            // The ad view is removed from whatever parent holds it before release; removal errors
            // are printed, not thrown, so release still runs.
            if (nativeHandler.getAdViewGroup() != null) {
                if (nativeHandler.getAdViewGroup().getParent() != null) {
                    ViewGroup parent = (ViewGroup) nativeHandler.getAdViewGroup().getParent();
                    try {
                        parent.removeView(nativeHandler.getAdViewGroup());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            nativeHandler.release();
            // Nulling the handler makes a later doShow take the destroyed-ad path.
            nativeHandler = null;
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }
}
