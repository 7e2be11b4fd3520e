// Stand-in for the GDT/YLH ad SDK (com.qq.e): an interstitial, shown as a plain page over the activity
// (with a video countdown when loaded full-screen) until its close button is pressed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.StandInAdViews;

public class UnifiedInterstitialAD {
    static final int VIDEO_SECONDS = 5;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final String token;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> extras, String token) {
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean video) {
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.ERROR_NO_POSITION_ID, "posId is empty"));
                return;
            }
            loaded = true;
            listener.onADReceive();
            if (video) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void show(Activity activity) {
        show(activity, 0);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, VIDEO_SECONDS);
    }

    private void show(Activity activity, int seconds) {
        if (!loaded || activity == null) {
            return;
        }
        String word = (seconds > 0 ? "GDT 全屏视频" : "GDT 插屏") + (token == null ? "" : " (bid)");
        new StandInAdViews.Page(activity, StandInAdViews.GDT, word, seconds, false, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                listener.onADOpened();
                listener.onADExposure();
                if (seconds > 0 && mediaListener != null) {
                    mediaListener.onVideoReady(seconds * 1000L);
                    mediaListener.onVideoStart();
                }
            }

            @Override
            protected void onClick() {
                listener.onADClicked();
            }

            @Override
            protected void onEnd() {
                if (mediaListener != null) {
                    mediaListener.onVideoComplete();
                }
            }

            @Override
            protected void onClose(boolean ended) {
                listener.onADClosed();
            }
        }).showOver(activity);
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void sendWinNotification(Number price) {
        Log.d("GDT", "interstitial " + posId + " won at " + price);
    }

    public void sendLossNotification(int price, int reason, String winner) {
        Log.d("GDT", "interstitial " + posId + " lost to " + winner + " at " + price + ", reason " + reason);
    }

    public void destroy() {
        loaded = false;
        mediaListener = null;
    }
}
