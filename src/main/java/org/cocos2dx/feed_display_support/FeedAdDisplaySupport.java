/*
 * Manages native feed ads, one AdWorker per position string, inside a caller-supplied ads
 * container. loadAdView creates the worker on a position's first use, with a FrameLayout banner
 * container and a render factory that builds CusNativeAdStyle. It then sets a new listener and
 * loads. On load, the container is added to the ads container invisible and shifted off-screen,
 * status JSON goes to the callback, and the ad is shown. showAdView places a loaded container at
 * raw x and y and makes it visible, and hideAdView sets it GONE. destroy blocks later callbacks,
 * empties the ads container and destroys all workers.
 */
package org.cocos2dx.feed_display_support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;

import org.cocos2dx.event.CocosEvent;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadUtils;

public class FeedAdDisplaySupport{
    private static final String TAG = "FeedAdDisplaySupport";


    /**
     * Filled on a position's first loadAdView and emptied only by destroy.
     */
    private HashMap<String,AdWorker> mAdWorkersForNative = new HashMap<>();

    /**
     * Set false before each load and true in onAdLoaded. Every position with a worker has an
     * entry, so the unboxing in showAdView always finds a value.
     */
    private HashMap<String,Boolean> mAdLoadedForNative = new HashMap<>();

    private Activity mContext;

    private ViewGroup mAdsContainer;

    /**
     * Set by destroy; onAdLoaded, onAdFailed and the posted show and hide tasks return early once
     * it is true.
     */
    private boolean isDestory;

    public FeedAdDisplaySupport(ViewGroup adsContainer, Activity context) {
        mAdsContainer = adsContainer;
        mContext = context;
    }

    /**
     * 1: 广告加载成功
     * 2: 广告加载失败
     * 3: 广告点击
     * 4: 广告显示成功
     * 6: 广告关闭
     */
    public void loadAdView(final JSONObject jsonParam, final IFeedAdCallBack callBack) throws JSONException {
        //json参数 {"position":"广告位", "width":"宽"}
        if (jsonParam == null || mContext == null) {
            return;
        }
        // Missing keys fall back to org.json defaults; width is used as px, and 0 means full
        // width.
        final String position = jsonParam.optString("position");
        final int width = jsonParam.optInt("width");
        // A fresh payload per call. The listener is replaced below, so each call's callback and
        // payload receive that load's events.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("position", position);
        final AdWorker adWorker = mAdWorkersForNative.get(position);
        mAdLoadedForNative.put(position, false);
        if(adWorker == null) {
            FrameLayout adContainer = new FrameLayout(mContext);
            // With width 600, the container spans px 0 to 600 before layout; with 0 or a missing
            // width, no bounds are set.
            if (width > 0) {
                adContainer.setLeft(0);
                adContainer.setRight(width);
            }
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(adContainer);
            // The factory ignores renderType, context and ad, and always builds CusNativeAdStyle
            // on the activity and parent it is given.
            adWorkerParams.setCusStyleRenderFactory((renderType, context, parent, ad) -> new CusNativeAdStyle(mContext, parent));
            AdWorker worker = new AdWorker(mContext, new SceneAdRequest(position), adWorkerParams);
            mAdWorkersForNative.put(position, worker);
        }
        // Read back so that the first call, where adWorker is null, gets the worker just stored.
        final AdWorker adWorker1 = mAdWorkersForNative.get(position);
        adWorker1.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestory) {
                    return;
                }
                AdWorker adWorker2 = mAdWorkersForNative.get(position);
                mAdLoadedForNative.put(position, true);
                try {
                    jsonObject.put("status", 1);
                    // ecpm is added only when the worker has ad info.
                    if (adWorker2 != null && adWorker2.getAdInfo() != null) {
                        jsonObject.put("ecpm", adWorker2.getAdInfo().getEcpm());
                    }
                } catch (JSONException e) {
                    // do nothing
                }
                if (callBack != null) {
                    callBack.call(jsonObject.toString());
                }
                if (adWorker2 != null) {
                    AdWorkerParams adWorkerParams = adWorker2.getAdWorkerParams();
                    ViewGroup adsContainer = mAdsContainer;
                    // If the ads container is null, for instance after destroy, the callback has
                    // already had status 1 but nothing is attached or shown.
                    if (adsContainer == null) {
                        return;
                    }
                    if (adWorkerParams != null) {
                        ViewGroup adContainer = adWorkerParams.getBannerContainer();
                        if (adContainer != null) {
                            if (adContainer.getParent() == null) {
                                // When width is 0, this adds the container with width 0; the
                                // layout params below then replace it with MATCH_PARENT.
                                adsContainer.addView(adContainer, width, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            // Empties the container of views from an earlier load before this load
                            // is shown.
                            adContainer.removeAllViews();
                            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                            layoutParams.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
                            adContainer.setLayoutParams(layoutParams);
                            adContainer.setVisibility(View.INVISIBLE);
                            // Translating by the screen width keeps the container off-screen to
                            // the right until showAdView's x() call sets an absolute position.
                            adContainer.animate().translationX(ScreenUtils.getScreenWidth()).setDuration(0).start();
                            // Runs after layout, so the height is measured in px. The width sent
                            // is the requested value, 0 when none was given, not the measured one.
                            adContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        jsonObject.put("status", 9);
                                        jsonObject.put("width", width);
                                        jsonObject.put("height", adContainer.getHeight());
                                        if (callBack != null) {
                                            callBack.call(jsonObject.toString());
                                        }
                                    } catch (JSONException e) {
                                        // do nothing
                                    }
                                }
                            });
                        }
                        // show runs whenever the params exist, even if there is no banner
                        // container.
                        adWorker2.show(mContext);
                    }
                }

            }

            @Override
            public void onAdFailed(String s) {
                if (isDestory) {
                    return;
                }
                try {
                    jsonObject.put("status", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.call(jsonObject.toString());
                }
                LogUtils.logi(TAG, "onAdFailed " + s);
            }

            @Override
            public void onAdClicked() {
                LogUtils.logi(TAG, "onAdClicked");
                // Besides status 3, a click posts WHAT_DO_NOT_SHOW_START_AD_BACKGROUND on the
                // default EventBus.
                EventBus.getDefault().post(
                        new CocosEvent(CocosEvent.WHAT_DO_NOT_SHOW_START_AD_BACKGROUND));
                try {
                    jsonObject.put("status", 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.call(jsonObject.toString());
                }
            }

            @Override
            public void onAdShowed() {
                try {
                    jsonObject.put("status", 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.call(jsonObject.toString());
                }
                LogUtils.logi(TAG, "onAdShowed");
            }

            @Override
            public void onAdClosed() {
                try {

                    jsonObject.put("status", 6);
                } catch (JSONException e) {
                    // do nothing
                }
                if (callBack != null) {
                    callBack.call(jsonObject.toString());
                }
                LogUtils.logi(TAG, "onAdClosed");
            }
        });
        adWorker1.load();
    }

    /**
     * Places a position's container and makes it visible, but only once its ad has loaded. The
     * move is handed to ThreadUtils.postToMain.
     */
    public void showAdView(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        final int x = jsonObject.optInt("x");
        final int y = jsonObject.optInt("y");
        final String position = jsonObject.optString("position");
        final AdWorker adWorker = mAdWorkersForNative.get(position);
        if (adWorker == null) {
            return;
        }
        // Returns while the flag is still false, so calling before onAdLoaded does nothing rather
        // than showing an empty container.
        if (!mAdLoadedForNative.get(position)) {
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                AdWorkerParams adWorkerParams = adWorker.getAdWorkerParams();
                if (adWorkerParams != null) {
                    ViewGroup adContainer = adWorkerParams.getBannerContainer();
                    if (adContainer != null) {
                        // x and y are applied as given, with no dp conversion as
                        // BannerAdDisplaySupport makes.
                        adContainer.animate().setDuration(0).x(x).y(y).start();
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, false);
    }

    /**
     * Sets a position's container GONE through ThreadUtils.postToMain; this is skipped after
     * destroy or for an unknown position.
     */
    public void hideAdView(final JSONObject jsonObject) throws JSONException {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                if (mAdWorkersForNative == null) {
                    return;
                }
                String position = jsonObject.optString("position");
                AdWorker adWorker = mAdWorkersForNative.get(position);
                if (adWorker != null) {
                    AdWorkerParams adWorkerParams = adWorker.getAdWorkerParams();
                    ViewGroup adContainer = adWorkerParams.getBannerContainer();
                    if (adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            }
        }, false);
    }

    public void destroy() {
        // The flag is set first, so pending callbacks and posted tasks return early.
        isDestory = true;
        if (mAdsContainer != null) {
            // Removes every child of the ads container, then drops the reference, so onAdLoaded
            // can no longer attach anything.
            mAdsContainer.removeAllViews();
        }
        mAdsContainer = null;
        if (mAdWorkersForNative != null) {
            // Each worker is destroyed and the map emptied; mAdLoadedForNative is kept.
            for (AdWorker worker : mAdWorkersForNative.values()) {
                worker.destroy();
            }
            mAdWorkersForNative.clear();
        }
    }
}
