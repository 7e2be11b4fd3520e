// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a reward video, played once as a plain
// page with a countdown over the activity; the reward is verified only when it plays to the end.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import standin.StandInAdViews;

public class RewardVideoAd {
    static final int SECONDS = 5;

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onRewardVerify(boolean verified);

        void onAdSkip(float progress);

        void onAdClose(float progress);
    }

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private int downloadAppConfirmPolicy;
    private boolean loaded;
    private boolean shown;
    private StandInAdViews.Page page;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        downloadAppConfirmPolicy = policy;
    }

    public void load() {
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("ad place id is empty");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        Activity activity = StandInAdViews.activity(context);
        if (!loaded || shown || activity == null) {
            listener.onAdFailed(!loaded ? "not loaded" : shown ? "already shown" : "no activity to show in");
            return;
        }
        shown = true;
        page = new StandInAdViews.Page(activity, StandInAdViews.BAIDU, "百度 激励视频", SECONDS, false, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                listener.onAdShow();
            }

            @Override
            protected void onClick() {
                listener.onAdClick();
            }

            @Override
            protected void onEnd() {
                listener.playCompletion();
                listener.onRewardVerify(true);
            }

            @Override
            protected void onClose(boolean ended) {
                if (!ended) {
                    listener.onAdSkip(page.progress());
                }
                listener.onAdClose(page.progress());
            }
        });
        page.showOver(activity);
    }

    /**
     * A fixed "0" here, while the Baidu SDK returns the loaded ad's price level for bidding.
     */
    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String ecpm) {
        Log.d("BaiduMobads", "reward video " + adPlaceId + " won at " + ecpm);
    }

    public void biddingFail(String reason) {
        Log.d("BaiduMobads", "reward video " + adPlaceId + " lost: " + reason);
    }
}
