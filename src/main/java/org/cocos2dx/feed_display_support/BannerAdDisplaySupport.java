/*
 * Manages banner ads over a root ViewGroup, keyed by an ad position string. loadAdView builds one
 * AdWorker per position, reusing it on later loads, and starts a load. Once the ad has loaded, the
 * worker's FrameLayout container is attached to the root view while hidden, the ad is shown, and
 * each ad event is reported to an IFeedAdCallBack as a JSON string with a "status" code.
 * showAdView then positions the container in dp and makes it visible, and hideAdView sets it GONE.
 * Both do nothing for a position that has not been loaded before. destroy sets the shared
 * isDestory flag, empties the root view and destroys every worker.
 */
package org.cocos2dx.feed_display_support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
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

import unnamed.NullSafe;
import unnamed.ThreadUtils;

public class BannerAdDisplaySupport {
    final String TAG = getClass().getSimpleName();

    /**
     * One worker per position. An entry is added on the first loadAdView for that position and
     * stays until destroy clears the map.
     */
    final HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>(10);
    /**
     * Reset to false by each loadAdView and set to true in onAdLoaded.
     */
    final HashMap<String, Boolean> mAdLoadedForNative = new HashMap<>(10);

    final ViewGroup mRootView;
    final Activity mCurrentActivity;
    /**
     * Set only by destroy. onAdLoaded and hideAdView's posted task check it so that late events do
     * nothing.
     */
    boolean isDestory;

    public BannerAdDisplaySupport(ViewGroup rootView, Activity currentActivity) {
        mRootView = rootView;
        mCurrentActivity = currentActivity;
    }

    /**
     * 1: 广告加载成功
     * 2: 广告加载失败
     * 3: 广告点击
     * 4: 广告显示成功
     * 6: 广告关闭
     * 9: 广告宽高确认了
     */
    public void loadAdView(final JSONObject jsonParam, final IFeedAdCallBack callBack) {
        NullSafe.of(jsonParam).ifPresent(jsonObject -> {
            // Bails out for a finishing or destroyed activity, so no container or worker is built
            // against it.
            if (mCurrentActivity.isFinishing() || mCurrentActivity.isDestroyed()) {
                return;
            }
            // The opt getters fall back to org.json defaults for missing keys instead of throwing.
            final String position = jsonParam.optString("position");
            final int width = jsonParam.optInt("width");
            final int height = jsonParam.optInt("height");

            // One payload is shared by every event of the listener. Each event overwrites "status"
            // and resends the whole object, so keys set earlier persist; for example, onAdClosed
            // after status 9 still carries width and height. The listener is built only on a
            // position's first load, so later calls keep the first call's payload and callBack.
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("position", position);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AdWorker adWorker = mAdWorkersForNative.get(position);
            mAdLoadedForNative.put(position, false);
            if (adWorker == null) {
                // First load for this position: the container gets left 0 and right equal to the
                // real screen width in px (e.g. 1080), giving it a width before layout.
                FrameLayout adContainer = new FrameLayout(mCurrentActivity);
                adContainer.setLeft(0);
                adContainer.setRight(QMUIDisplayHelper.getRealScreenSize(mCurrentActivity)[0]);
                AdWorkerParams adWorkerParams = new AdWorkerParams();
                adWorkerParams.setBannerContainer(adContainer);
                adWorker = new AdWorker(mCurrentActivity, new SceneAdRequest(position), adWorkerParams);
                adWorker.setAdListener(new SimpleAdListener() {
                    @Override
                    public void onAdLoaded() {
                        // A load that finishes after destroy is ignored, so nothing is attached to
                        // the root view.
                        if (isDestory) {
                            return;
                        }

                        mAdLoadedForNative.put(position, true);

                        try {
                            jsonObject1.put("status", 1);
                        } catch (JSONException e) {
                            // do nothing
                        }

                        LogUtils.logi(TAG, "onAdLoaded");
                        // callBack may be null; events are then only logged.
                        if (callBack != null) {
                            callBack.call(jsonObject1.toString());
                        }

                        // The worker and its banner container are fetched from the map again; if
                        // either is absent, nothing is attached or shown.
                        NullSafe.of(mAdWorkersForNative.get(position)).ifPresent(adWorker ->
                                NullSafe.of(adWorker.getAdWorkerParams().getBannerContainer()).ifPresent(adContainer -> {

                                    // The container is added only when it has no parent, so a
                                    // reload does not add it twice; adding a view that already has
                                    // a parent would throw. It spans the full width and wraps its
                                    // height.
                                    if (adContainer.getParent() == null) {
                                        mRootView.addView(adContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    }
                                    // INVISIBLE rather than GONE, so layout still measures the
                                    // container for the size report while showAdView decides when
                                    // it appears.
                                    adContainer.setVisibility(View.INVISIBLE);
                                    // The posted runnable runs after the pending layout, so
                                    // getWidth and getHeight are measured px values. They are sent
                                    // in dp, e.g. 1080 px at density 3 becomes 360. The log shows
                                    // the requested width and the px height.
                                    adContainer.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                jsonObject1.put("status", 9);
                                                jsonObject1.put("width", QMUIDisplayHelper.px2dp(mCurrentActivity, adContainer.getWidth()));
                                                int finalHeight = adContainer.getHeight();
                                                jsonObject1.put("height", QMUIDisplayHelper.px2dp(mCurrentActivity, adContainer.getHeight()));
                                                LogUtils.logi(TAG, "Banner宽高确认了, 广告位： " + position + ", 宽：" + width + ", 高：" + finalHeight);
                                                if (callBack != null) {
                                                    callBack.call(jsonObject1.toString());
                                                }
                                            }  catch (JSONException e) {
                                                // do nothing
                                            }
                                        }
                                    });
                                    // Shown after the size report has been queued.
                                    adWorker.show(mCurrentActivity);
                                }));
                    }

                    @Override
                    public void onAdFailed(String s) {
                        try {
                            jsonObject1.put("status", 2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callBack != null) {
                            callBack.call(jsonObject1.toString());
                        }
                        LogUtils.logi(TAG, "onAdFailed " + s);
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(TAG, "onAdClicked");
                        EventBus.getDefault().post(
                            new CocosEvent(CocosEvent.WHAT_DO_NOT_SHOW_START_AD_BACKGROUND));
                        try {
                            jsonObject1.put("status", 3);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (callBack != null) {
                            callBack.call(jsonObject1.toString());
                        }
                    }

                    @Override
                    public void onAdShowed() {
                        try {
                            jsonObject1.put("status", 4);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (callBack != null) {
                            callBack.call(jsonObject1.toString());
                        }

                        LogUtils.logi(TAG, "onAdShowed");
                    }

                    @Override
                    public void onAdClosed() {
                        try {
                            jsonObject1.put("status", 6);
                        } catch (JSONException e) {
                            // do nothing
                        }

                        if (callBack != null) {
                            callBack.call(jsonObject1.toString());
                        }

                        LogUtils.logi(TAG, "onAdClosed");
                    }
                });
                // Stored so that later loads for the same position reuse this worker and listener.
                mAdWorkersForNative.put(position, adWorker);
            }
            // Runs for new and reused workers alike, so every call starts a fresh load.
            adWorker.load();
        });
    }

    /**
     * Moves a position's container to x and y given in dp. The work is handed to
     * ThreadUtils.postToMain; positions without a worker are ignored.
     */
    public void showAdView(final JSONObject jsonObject) {
        NullSafe.of(jsonObject).ifPresent(json -> {
            final int x = json.optInt("x");
            final int y = json.optInt("y");
            final String position = jsonObject.optString("position");

            final AdWorker adWorker = mAdWorkersForNative.get(position);
            if (adWorker == null) {
                return;
            }

            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    AdWorkerParams adWorkerParams = adWorker.getAdWorkerParams();
                    NullSafe.of(adWorkerParams.getBannerContainer()).ifPresent(adContainer -> {
                        // A y of zero or below anchors the banner to the bottom, bottomDp above
                        // the second value from getRealScreenSize.
                        if (y > 0) {
                            if (adContainer != null) {
                                // A zero-duration animation sets the absolute position at once,
                                // converted from dp to px; for example, x 10 and y 100 at density
                                // 3 give 30 and 300 px.
                                adContainer.animate().setDuration(0).x(QMUIDisplayHelper.dp2px(mCurrentActivity, x)).y(QMUIDisplayHelper.dp2px(mCurrentActivity, y)).start();
                                adContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (adContainer != null) {
                                // 记得bottom留45dp
                                final int bottomDp = 45;
                                // Example: a 2340 px screen at density 3 gives y = 2340 - 135 =
                                // 2205, so the container's top sits 45 dp above the bottom edge.
                                adContainer.animate().setDuration(0).x(QMUIDisplayHelper.dp2px(mCurrentActivity, x)).
                                        y(QMUIDisplayHelper.getRealScreenSize(mCurrentActivity)[1] - QMUIDisplayHelper.dp2px(mCurrentActivity, bottomDp)).start();
                                adContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }, false);
        });

    }

    /**
     * Sets a position's container GONE through ThreadUtils.postToMain, so it takes no layout
     * space. This does nothing after destroy or for an unknown position.
     */
    public void hideAdView(final JSONObject jsonObject) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                final String position = jsonObject.optString("position");
                final AdWorker adWorker = mAdWorkersForNative.get(position);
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
        // The flag is set first, so callbacks arriving during or after teardown return early.
        isDestory = true;

        if (mRootView != null) {
            // Removes every child of the root view, not only the ad containers.
            mRootView.removeAllViews();
        }
        // Each worker is destroyed before the map is cleared; mAdLoadedForNative is kept.
        for (AdWorker worker : mAdWorkersForNative.values()) {
            worker.destroy();
        }
        mAdWorkersForNative.clear();
    }
}
