/*
 * Preloads an MBridge splash ad and shows it inside the container from the worker params. loadAd
 * needs an Activity. Without one it fails over at once; with one it creates the handler, attaches
 * a load listener and a show listener that forward to IAdListener, and preloads with or without
 * the bidding token. doShow shows through that same handler with the same token choice, so loadAd
 * must have created it first. onResume, onPause, onDestroy and destroy are passed on to the
 * handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class MobvistaSplashLoader extends MobvistaBaseLoader {

    /**
     * Created in loadAd only when an Activity is available, and null until then.
     */
    private MBSplashHandler splashHandler;

    public MobvistaSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams params, String innerSid) {
        super(context, adSource, position, adListener, params, innerSid);
    }

    @Override
    public boolean isSupportCache() {
        // Caching and preloading are offered only with an Activity, the same condition loadAd
        // requires.
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    protected void loadAd() {

        // With a plain Context the loader moves on to the next source and records a failure at
        // once. In debug builds it also shows a toast naming the slot id.
        if (activity == null) {
            LogUtils.logi(AD_LOG_TAG, "Mobvista 开屏不支持使用非Activity类型的context！");
            loadNext();
            loadFailStat("Mobvista 开屏不支持使用非Activity类型的context！");
            if (SceneAdSdk.isDebug()) {
                Toast.makeText(context,"广告位 " + sceneAdId + " Mobvista 开屏不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The handler is built on the Activity, not the plain context, which is why the check
        // above comes first.
        splashHandler = new MBSplashHandler(activity, portionId, portionId2, false, 5);
        splashHandler.setLoadTimeOut(8L);
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {

            @Override
            public void onLoadSuccessed(MBridgeIds id, int type) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader6 onLoadSuccessed");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds id, String message, int code) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader6 onLoadFailed");
                loadNext();
                // The failure text joins the code and the message, for example code 204 with
                // message "no fill" gives "204-no fill".
                loadFailStat(code + "-" + message);
            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {
            }
        });

        splashHandler.setSplashShowListener(new MBSplashShowListener() {

            @Override
            public void onShowSuccessed(MBridgeIds id) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader6 onShowSuccessed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                onAdShown();
            }

            @Override
            public void onShowFailed(MBridgeIds id, String message) {
                notifyShowFailed(-1, message);
            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdClicked(MBridgeIds id) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader6 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onDismiss(MBridgeIds id, int type) {
                // type is only logged. Every dismiss is reported to the listener as a close.
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader6 onAdClosed " + type);
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdTick(MBridgeIds id, long remaining) {
                LogUtils.logi(AD_LOG_TAG, "MobvistaLoader6 onAdTick " + remaining);
            }
        });

        // The token choice here must match doShow, which passes the same biddingToken to show.
        if (TextUtils.isEmpty(biddingToken)) {
            splashHandler.preLoad();
        } else {
            splashHandler.preLoadByToken(biddingToken);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns without showing if there is no container. splashHandler is used without a null
        // check, so loadAd must have created it.
        if (params == null || params.getBannerContainer() == null) {
            return;
        }
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
        if (TextUtils.isEmpty(biddingToken)) {
            splashHandler.show(params.getBannerContainer());
        } else {
            splashHandler.show(params.getBannerContainer(), biddingToken);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashHandler != null) {
            splashHandler.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashHandler != null) {
            splashHandler.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    /**
     * Like onDestroy above, this ends the handler through splashHandler.onDestroy after the base
     * cleanup.
     */
    @Override
    public void destroy() {
        super.destroy();

        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }
}
