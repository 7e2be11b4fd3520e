// Stand-in for the GDT/YLH ad SDK (com.qq.e): a splash ad shown as a plain page in the given container,
// counting down and then dismissing itself, or earlier through its skip button.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.StandInAdViews;

public class SplashAD {
    static final int SECONDS = 3;
    /** How long a fetched splash stays valid. */
    static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final String posId;
    private final SplashADListener listener;
    private final View skipView;
    private final String token;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelayMillis) {
        this(context, posId, listener, fetchDelayMillis, null, null, null);
    }

    /** skipView, when given, is the skip button in place of the ad's own. */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelayMillis, View skipView, Map<String, String> extras, String token) {
        // fetchDelayMillis and extras are ignored here; the SDK gives up a fetch that takes longer
        // than fetchDelayMillis.
        this.posId = posId;
        this.listener = listener;
        this.skipView = skipView;
        this.token = token;
    }

    public void fetchAdOnly() {
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.ERROR_NO_POSITION_ID, "posId is empty"));
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            listener.onNoAD(new AdError(AdError.ERROR_NOT_READY, "no splash fetched"));
            return;
        }
        StandInAdViews.Page page = new StandInAdViews.Page(container.getContext(), StandInAdViews.GDT, token == null ? "GDT 开屏" : "GDT 开屏 (bid)", SECONDS, true, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(SECONDS * 1000L);
            }

            @Override
            protected void onClick() {
                listener.onADClicked();
            }

            @Override
            protected void onTick(int secondsLeft) {
                listener.onADTick(secondsLeft * 1000L);
            }

            @Override
            protected void onEnd() {
                listener.onADTick(0);
            }

            @Override
            protected void onClose(boolean ended) {
                listener.onADDismissed();
            }
        });
        if (skipView != null) {
            page.close.setVisibility(View.GONE);
            skipView.setOnClickListener(v -> page.finish());
        }
        container.addView(page.root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getECPM() {
        // This is always 0 here, where the SDK reports the ad's price.
        return 0;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void sendWinNotification(Number price) {
        Log.d("GDT", "splash " + posId + " won at " + price);
    }

    public void sendLossNotification(int price, int reason, String winner) {
        Log.d("GDT", "splash " + posId + " lost to " + winner + " at " + price + ", reason " + reason);
    }
}
