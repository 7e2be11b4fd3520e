/*
 * Loads and shows video ads for each ad position and reports every ad lifecycle event to an
 * IFeedAdCallBack as a JSON string that holds the position and a numeric status. loadAdSdk creates
 * one AdWorker per position on first use, caches it in mAdWorkers and starts a load. Its listener
 * sets mAdLoaded and, for reward-video sources, stores the eCPM in mEcpmMap. showAd shows a worker
 * only when its position is marked loaded, and does so on the main thread. Load failure, show and
 * show failure drop the cached worker, and closing a reward video posts its stored eCPM on
 * EventBus.
 */
package org.cocos2dx.feed_display_support;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;

import org.cocos2dx.event.CocosEvent;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadUtils;

public class VideoAdSupport {

    private static final String TAG = "VideoAdSupport";
    /**
     * The activity given at construction, used both to build each AdWorker and as the host passed
     * to show.
     */
    private Activity mContext;
    // Key = 广告位ID
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    // Key = 广告位ID，value = 标识当前广告位是否已加载
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();
    // Key = 广告位ID，value = ecpm
    HashMap<String, Double> mEcpmMap = new HashMap<>(6);
    /**
     * Set by destroy and read only inside the main-thread task posted by showAd; it does not stop
     * loads or listener callbacks.
     */
    private boolean isDestory;

    public VideoAdSupport(Activity context) {
        mContext = context;
    }

    /**
     * Reads "position" with optString, which yields an empty string when the key is absent, so a
     * missing position still works as a map key.
     */
    public void loadAdSdk(JSONObject object, final IFeedAdCallBack handler) throws JSONException {
        if (object == null || mAdWorkers == null){
            return;
        }
        final String position = object.optString("position");
        // One result object per call is captured by the listener and changed by every event, so
        // each report carries the latest status, and an ecpm key added on load stays in later
        // reports.
        final JSONObject result = new JSONObject();
        result.put("position", position);
        AdWorker adWorker = mAdWorkers.get(position);
        // Reset before every load so showAd refuses this position until onAdLoaded fires again,
        // even when a cached worker is reused.
        mAdLoaded.put(position, false);
        // A worker is built only when none is cached for the position; a reused worker keeps the
        // listener, result object and handler captured when it was built, so events from a later
        // load still go to that first handler.
        if (null == adWorker) {
            // Status codes sent to the handler: 1 loaded, 2 load failed, 3 clicked, 4 showed, 5
            // show failed, 6 closed, 7 skipped or finished, 8 onStimulateSuccess, 9
            // onRewardFinish.
            adWorker = new AdWorker(mContext, new SceneAdRequest(position), null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    mAdLoaded.put(position, true);
                    LogUtils.logi(TAG, "onAdLoaded adPosition = " + position);
                    try {
                        result.put("status", 1);
                        AdWorker adWorker = mAdWorkers.get(position);
                        if (adWorker != null && adWorker.getAdInfo() != null) {
                            result.put("ecpm", adWorker.getAdInfo().getEcpm());
                            // Only reward-video eCPMs are kept for the upload in onAdClosed; other
                            // source types are reported but never stored.
                            if (adWorker.getAdInfo().getSourceType() == AdSourceType.REWARD_VIDEO) {
                                mEcpmMap.put(position, adWorker.getAdInfo().getEcpm());
                            }
                        }
                        handler.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    LogUtils.logi(TAG, "onAdFailed adPosition = " + position + " msg = " + msg);
                    try {
                        result.put("status", 2);
                        handler.call(result.toString());
                        mAdLoaded.put(position, false);
                        // Removing the worker makes the next loadAdSdk for this position build a
                        // new one rather than reload this one.
                        mAdWorkers.remove(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.logi(TAG, "onAdClicked adPosition = " + position);
                    // Posts WHAT_DO_NOT_SHOW_START_AD_BACKGROUND on EventBus, the same event
                    // onAdShowed sends.
                    EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_DO_NOT_SHOW_START_AD_BACKGROUND));
                    try {
                        result.put("status", 3);
                        handler.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowed() {
                    LogUtils.logi(TAG, "onAdShowed adPosition = " + position);
                    EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_DO_NOT_SHOW_START_AD_BACKGROUND));
                    try {
                        result.put("status", 4);
                        handler.call(result.toString());
                        mAdLoaded.put(position, false);
                        // After a show the position is marked unloaded and its worker dropped, so
                        // a new loadAdSdk is needed before showAd will show this position again.
                        mAdWorkers.remove(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils.logi(TAG, "onAdShowFailed adPosition = " + position);
                    try {
                        result.put("status", 5);
                        handler.call(result.toString());
                        mAdLoaded.put(position, false);
                        mAdWorkers.remove(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.logi(TAG, "onAdClosed adPosition = " + position);
                    try {
                        result.put("status", 6);
                        handler.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The stored eCPM is posted once and then removed; for example a load that
                    // stored 12.5 followed by a close sends 12.5 and empties the entry, and a
                    // second close sends nothing.
                    if(mEcpmMap.containsKey(position)){
                        double ecpm = mEcpmMap.get(position);
                        EventBus.getDefault().post(new CocosEvent(CocosEvent.WHAT_VIDEO_ECPM_UPLOAD, ecpm));
                        mEcpmMap.remove(position);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logi(TAG, "onSkippedVideo adPosition = " + position);
                    try {
                        result.put("status", 7);
                        handler.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoFinish() {
                    LogUtils.logi(TAG, "onVideoFinish adPosition = " + position);
                    try {
                        // Reports 7, the same status as onSkippedVideo.
                        result.put("status", 7);
                        handler.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.logi(TAG, "onStimulateSuccess adPosition = " + position);
                    try {
                        result.put("status", 8);
                        handler.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils.logi(TAG, "onRewardFinish adPosition = " + position);
                    try {
                        result.put("status", 9);
                        handler.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Cached before load is called, so the listener's lookup in onAdLoaded finds this
            // worker.
            mAdWorkers.put(position, adWorker);
        }
        // Runs for new and cached workers alike, so calling loadAdSdk again reloads an existing
        // worker.
        adWorker.load();
    }

    /**
     * Shows only when the position has a cached worker that mAdLoaded marks loaded; otherwise
     * nothing happens and no status is reported.
     */
    public void showAd(JSONObject object) throws JSONException {
        if (mAdWorkers == null){
            return;
        }
        final String position = object.optString("position");
        final AdWorker adWorker = mAdWorkers.get(position);

        LogUtils.logi(TAG, "showAd = " + position);

        if (adWorker != null && mAdLoaded.get(position)) {
            // The destroyed flag is checked when the posted task runs, so a destroy between
            // posting and running still suppresses the show.
            ThreadUtils.postToMain(() -> {
                        if (isDestory) {
                            return;
                        }
                        adWorker.show(mContext);
                    },
                    false);
        }

    }

    /**
     * Only sets the flag; cached workers, the maps and ad callbacks are left as they are.
     */
    public void destroy() {
        isDestory = true;
    }
}
