// Stand-in for the GDT/YLH ad SDK (com.qq.e): a reward video, played once as a plain page with a
// countdown over the current activity; the reward comes only when it plays to the end.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.StandInAdViews;

public class RewardVideoAD {
    static final int SECONDS = 5;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final String token;
    private ServerSideVerificationOptions verification;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    /**
     * volumeOn is ignored here; the SDK uses it to start the video with or without sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verification = options;
    }

    public void loadAD() {
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(AdError.ERROR_NO_POSITION_ID, "posId is empty"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        Activity activity = StandInAdViews.activity(context);
        if (!loaded || shown) {
            listener.onError(new AdError(AdError.ERROR_NOT_READY, loaded ? "already shown" : "not loaded"));
            return;
        }
        if (activity == null) {
            listener.onError(new AdError(AdError.ERROR_NO_ACTIVITY, "no activity to show in"));
            return;
        }
        shown = true;
        new StandInAdViews.Page(activity, StandInAdViews.GDT, token == null ? "GDT 激励视频" : "GDT 激励视频 (bid)", SECONDS, false, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            protected void onClick() {
                listener.onADClick();
            }

            @Override
            protected void onEnd() {
                listener.onVideoComplete();
                Map<String, Object> info = new HashMap<>();
                info.put("transId", UUID.randomUUID().toString());
                if (verification != null) {
                    info.put("userId", verification.userId);
                    info.put("customData", verification.customData);
                }
                listener.onReward(info);
            }

            @Override
            protected void onClose(boolean ended) {
                listener.onADClose();
            }
        }).showOver(activity);
    }

    public int getECPM() {
        // This is always 0 here, where the SDK reports the ad's price.
        return 0;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void sendWinNotification(Number price) {
        Log.d("GDT", "reward video " + posId + " won at " + price);
    }

    public void sendLossNotification(int price, int reason, String winner) {
        Log.d("GDT", "reward video " + posId + " lost to " + winner + " at " + price + ", reason " + reason);
    }
}
