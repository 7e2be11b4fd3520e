/*
 * Manages feed ads inside a host ViewGroup, with one AdWorker per position string. For a new
 * position, loadAdView creates an invisible FrameLayout in the host and a worker that renders into
 * it, then starts a load. Its listener reports progress as JSON through the callback, and after a
 * load it shows the ad and reports the measured size. showAdView moves a loaded container and
 * makes it visible, hideAdView removes one position's container and worker, and destroy tears
 * everything down. adWorkers, loadedStates and isDestroyed are shared by these methods, the
 * listener and the posted Runnables.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdDisplay {
    private static final String TAG = "FeedAdDisplaySupport";
    /**
     * Workers keyed by position; an entry exists from the first load until hideAdView or destroy
     * removes it.
     */
    private HashMap<String, AdWorker> adWorkers = new HashMap<>();
    /**
     * Per position, this is true once onAdLoaded has reported for the current load, and showAdView
     * requires it.
     */
    private HashMap<String, Boolean> loadedStates = new HashMap<>();
    private Activity activity;
    private ViewGroup container;
    /**
     * Set by destroy; listener callbacks and posted Runnables return early once it is true.
     */
    private boolean isDestroyed;

    public FeedAdDisplay(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    public void loadAdView(JSONObject params, AdEventCallback callback) throws JSONException {
        // Returns without calling the callback. After destroy the container is null, so every
        // later load stops here.
        if (params == null || activity == null || container == null) return;
        LogUtils.e(TAG, "loadAdView");
        final String position = params.optString("position");
        final int width = params.optInt("width");
        // One JSON object is shared by every callback of this load. Each event overwrites status,
        // and fields written earlier (ecpm, width, height) stay in later messages.
        final JSONObject data = new JSONObject();
        data.put("position", position);
        AdWorker worker = adWorkers.get(position);
        // Reset before loading so the loaded report fires again, and so showAdView refuses until
        // it does.
        loadedStates.put(position, false);
        if (worker == null) {
            FrameLayout adContainer = new FrameLayout(activity);
            adContainer.setVisibility(View.INVISIBLE);
            // Width comes from params and is 0 when absent. The value -2 is WRAP_CONTENT, so the
            // height follows the ad.
            container.addView(adContainer, width, -2);
            AdWorkerParams params1 = new AdWorkerParams();
            params1.setBannerContainer(adContainer);
            worker = new AdWorker(activity, new SceneAdRequest(position), params1);
            adWorkers.put(position, worker);
        }
        // The listener is replaced on every call, so only the latest callback and data object
        // receive events for this worker.
        worker.setAdListener(new com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed) return;
                LogUtils.e(TAG, "onAdLoaded");
                AdWorker worker = adWorkers.get(position);
                // Reports a load at most once per loadAdView call. The containsKey check keeps an
                // absent Boolean from being unboxed.
                if (loadedStates.containsKey(position) && loadedStates.get(position)) return;
                loadedStates.put(position, true);
                try {
                    data.put("status", 1);
                    if (worker != null && worker.getAdInfo() != null) {
                        data.put("ecpm", worker.getAdInfo().getEcpm());
                    }
                } catch (JSONException e) {
                }
                if (callback != null)
                    callback.call(data.toString());
                if (worker != null) {
                    AdWorkerParams params = worker.getAdWorkerParams();
                    if (container == null) return;
                    if (params != null) {
                        ViewGroup adContainer = params.getBannerContainer();
                        if (adContainer != null) {
                            worker.show(activity);
                            // Posted so the height is read after the current work, once show has
                            // run. Status 1 has already been sent by then.
                            adContainer.post(() -> placeBanner(data, width, adContainer, position, callback));
                        }
                    }
                }
            }

            // Sends status 9 with width and height once the container has a positive height.
            // Otherwise the listener is kept in the container's tag, so a repeat call removes the
            // old listener instead of stacking another.
            private static void placeBanner(JSONObject data, int width, ViewGroup adContainer, String position, AdEventCallback callback) {
                try {
                    data.put("status", 9);
                    data.put("width", width);
                    int height = adContainer.getHeight();
                    data.put("height", height);
                    if (height <= 0) {
                        LogUtils.e(TAG, "信息流通过post获取的高度为0");
                        // Height not measured yet: wait for the next layout pass
                        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
                            onLayoutReady(adContainer, data, position, width, callback);
                        };
                        Object tag = adContainer.getTag();
                        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener)
                            adContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                        adContainer.setTag(listener);
                        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                    } else {
                        data.put("height", height);
                        LogUtils.e(TAG, "信息流宽高确认了, " + "广告位： " + position + ", 宽：" + width + ", 高：" + height);
                        if (callback != null)
                            callback.call(data.toString());
                    }
                } catch (JSONException e) {
                }
            }

            // Runs on every layout pass but acts only once the height exceeds 10 px. It then sends
            // status 9 with the height and removes itself through the tag, so the size is reported
            // once.
            private static void onLayoutReady(ViewGroup adContainer, JSONObject data, String position, int width, AdEventCallback callback) {
                int height = adContainer.getHeight();
                if (height > 10) {
                    try {
                        data.put("height", height);
                        LogUtils.e(TAG, "信息流宽高确认了, " + "广告位： " + position + ", 宽：" + width + ", 高：" + height);
                        if (callback != null)
                            callback.call(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Object tag = adContainer.getTag();
                    if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                        adContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                        adContainer.setTag(null);
                    }
                }
            }

            @Override
            public void onAdFailed(String s) {
                // A failed load reports status 2. The worker and its container stay, so a later
                // loadAdView reuses them.
                if (isDestroyed) return;
                try {
                    data.put("status", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null)
                    callback.call(data.toString());
                LogUtils.e(TAG, "onAdFailed " + s);
            }

            @Override
            public void onAdClicked() {
                LogUtils.e(TAG, "onAdClicked");
            }

            // Status 4 goes out in the same data object, carrying whatever fields earlier events
            // set.
            @Override
            public void onAdShowed() {
                try {
                    data.put("status", 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null)
                    callback.call(data.toString());
                LogUtils.e(TAG, "onAdShowed");
            }

            @Override
            public void onAdClosed() {

            }
        });
        worker.load();
    }

    /**
     * Acts only if the position has a worker and loadedStates holds true for it. If "bottom" is
     * true, y becomes the useful screen height minus the container height, so the bottom edge lands
     * at that value.
     */
    public void showAdView(JSONObject params) throws JSONException {
        if (params == null) return;
        LogUtils.e(TAG, "showAdView");
        final String position = params.optString("position");
        AdWorker worker = adWorkers.get(position);
        // The flag is read only when a worker exists, and loadAdView writes the flag before
        // storing a worker, so the Boolean is not null here.
        if (worker == null || !loadedStates.get(position)) {
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the Runnable in case destroy ran between posting and
                // running.
                if (isDestroyed) return;
                final AdWorkerParams adParams = worker.getAdWorkerParams();
                if (adParams != null) {
                    final ViewGroup adContainer = adParams.getBannerContainer();
                    if (adContainer != null) {
                        int x = params.optInt("x");
                        int y = params.optInt("y");
                        boolean alignBottom = params.optBoolean("bottom");
                        if (alignBottom) {
                            // For example, a useful height of 2000 px and a 300 px container put
                            // the top edge at 1700.
                            y = com.qmuiteam.qmui.util.QMUIDisplayHelper.getUsefulScreenHeight(adContainer) - adContainer.getHeight();
                        }
                        // A zero-duration animation moves the container at once; x and y default
                        // to 0 when missing.
                        adContainer.animate().setDuration(0).x(x).y(y).start();
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, false);
    }

    public void hideAdView(JSONObject params) throws JSONException {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed) return;
                if (adWorkers == null) return;
                if (container == null) return;
                String position = params.optString("position");
                AdWorker worker = adWorkers.get(position);
                if (worker != null) {
                    AdWorkerParams params = worker.getAdWorkerParams();
                    ViewGroup adContainer = params.getBannerContainer();
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        container.removeView(adContainer);
                    }
                    worker.destroy();
                    // Removing the entry makes showAdView ignore the position and lets the next
                    // loadAdView build a fresh container and worker.
                    adWorkers.remove(position);
                }
            }
        }, false);

    }

    public void destroy() {
        // Set first so pending listener events and posted Runnables stop before the views are
        // removed.
        isDestroyed = true;
        if (container != null) {
            // Removes every child of the host, not only the ad containers created here.
            container.removeAllViews();
        }
        container = null;
        if (adWorkers != null) {
            for (AdWorker worker : adWorkers.values()) {
                worker.destroy();
            }
            adWorkers.clear();
        }
    }
}
