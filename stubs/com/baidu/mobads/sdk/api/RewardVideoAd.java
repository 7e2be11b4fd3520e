// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a reward video, played once as a plain
// page with a countdown over the activity; the reward is verified only when it plays to the end.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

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
    private StandInAd.Page page;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        downloadAppConfirmPolicy = policy;
    }

    public void load() {
        StandInAd.MAIN.post(() -> {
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
        Activity activity = StandInAd.activity(context);
        if (!loaded || shown || activity == null) {
            listener.onAdFailed(!loaded ? "not loaded" : shown ? "already shown" : "no activity to show in");
            return;
        }
        shown = true;
        page = new StandInAd.Page(activity, "百度 激励视频", SECONDS, false, new StandInAd.Events() {
            @Override
            void onShow() {
                listener.onAdShow();
            }

            @Override
            void onClick() {
                listener.onAdClick();
            }

            @Override
            void onEnd() {
                listener.playCompletion();
                listener.onRewardVerify(true);
            }

            @Override
            void onClose(boolean ended) {
                if (!ended) {
                    listener.onAdSkip(page.progress());
                }
                listener.onAdClose(page.progress());
            }
        });
        page.showOver(activity);
    }

    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String ecpm) {
        StandInAd.log("reward video " + adPlaceId + " won at " + ecpm);
    }

    public void biddingFail(String reason) {
        StandInAd.log("reward video " + adPlaceId + " lost: " + reason);
    }
}
