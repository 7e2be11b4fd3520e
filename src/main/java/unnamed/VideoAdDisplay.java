/*
 * Loads and shows video ads, one AdWorker per position string, reporting each ad event as JSON
 * through the caller's callback. loadVideoAd creates a worker with its listener on first use and
 * starts a load. showVideoAd shows it on request once the listener has marked it loaded. The three
 * maps share per-position state: adWorkers holds live workers, loadedStates tells whether a show
 * is allowed, and requestingStates blocks a second load while one is pending. After a failure, a
 * show or a failed show, the worker leaves the map, so the next load builds a new one.
 */
package unnamed;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdDisplay {

    private static final String TAG = "VideoAdSupport";

    HashMap<String, AdWorker> adWorkers = new HashMap<>();
    HashMap<String, Boolean> loadedStates = new HashMap<>();
    HashMap<String, Boolean> requestingStates = new HashMap<>();
    private Activity activity;
    private boolean isDestroyed;

    public VideoAdDisplay(Activity activity) {
        this.activity = activity;
    }

    public void loadVideoAd(JSONObject params, AdEventCallback callback) throws JSONException {
        if (params == null || adWorkers == null) return;
        String position = params.optString("position");
        JSONObject data = new JSONObject();
        data.put("position", position);
        // While a request is pending, a repeat call returns without touching any state. Only
        // onAdLoaded and onAdFailed clear the flag.
        if (requestingStates.containsKey(position) && requestingStates.get(position))
            return;
        AdWorker worker = adWorkers.get(position);
        // Cleared on every load so that showVideoAd waits for the new onAdLoaded.
        loadedStates.put(position, false);
        if (worker == null) {
            // The listener, and with it the callback and data captured here, is set only when the
            // worker is created, so a reused worker keeps reporting to the first call's callback.
            // Status codes are 1 loaded, 2 failed, 3 clicked, 4 showed, 5 show failed, 6 closed, 7
            // video finished, 8 onStimulateSuccess and 9 reward finished.
            worker = new AdWorker(activity, new SceneAdRequest(position), null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    requestingStates.put(position, false);
                    loadedStates.put(position, true);
                    LogUtils.logi(TAG, "onAdLoaded");
                    try {
                        data.put("status", 1);
                        // Read from the map, so ecpm is added only while this position's worker is
                        // still stored.
                        AdWorker worker = adWorkers.get(position);
                        if (worker != null && worker.getAdInfo() != null) {
                            data.put("ecpm", worker.getAdInfo().getEcpm());
                        }
                        callback.call(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    LogUtils.logi(TAG, "onAdFailed " + s);
                    try {
                        data.put("status", 2);
                        callback.call(data.toString());
                        requestingStates.put(position, false);
                        loadedStates.put(position, false);
                        // Dropping the worker makes the next loadVideoAd build a fresh one.
                        adWorkers.remove(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.logi(TAG, "onAdClicked");
                    try {
                        data.put("status", 3);
                        callback.call(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowed() {
                    LogUtils.logi(TAG, "onAdShowed");
                    try {
                        data.put("status", 4);
                        callback.call(data.toString());
                        // After a show, the position must load again before showVideoAd will act.
                        // The listener stays set on that worker object, so any events it raises
                        // afterwards still reach this callback.
                        loadedStates.put(position, false);
                        adWorkers.remove(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils.logi(TAG, "onAdShowFailed");
                    try {
                        data.put("status", 5);
                        callback.call(data.toString());
                        loadedStates.put(position, false);
                        adWorkers.remove(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.logi(TAG, "onAdClosed");
                    try {
                        data.put("status", 6);
                        callback.call(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoFinish() {
                    LogUtils.logi(TAG, "onVideoFinish");
                    try {
                        data.put("status", 7);
                        callback.call(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.logi(TAG, "onStimulateSuccess");
                    try {
                        data.put("status", 8);
                        callback.call(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils.logi(TAG, "onRewardFinish");
                    try {
                        data.put("status", 9);
                        callback.call(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSkippedVideo() {

                }
            });
            adWorkers.put(position, worker);
        }
        worker.load();
        // Marked pending after the load starts; the flag blocks further loads until the listener
        // clears it.
        requestingStates.put(position, true);
    }

    public void showVideoAd(JSONObject params) throws JSONException {
        if (adWorkers == null) return;
        String position = params.optString("position");
        final AdWorker worker = adWorkers.get(position);
        // The flag is read only for a stored worker, and loadVideoAd writes it before storing one,
        // so it is never null here.
        if (worker == null || !loadedStates.get(position)) {
            return;
        }
        // The show is handed to ThreadUtils.postToMain, and showAd checks isDestroyed when it
        // runs.
        ThreadUtils.postToMain(() -> showAd(worker), false);
    }

    private void showAd(AdWorker worker) {
        if (isDestroyed) return;
        worker.show(activity);
    }

    public void destroy() {
        // Only showAd reads this flag. Workers stay in the map, and listener callbacks do not
        // check it.
        isDestroyed = true;
    }
}
