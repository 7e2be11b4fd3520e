// Stand-in for the GDT/YLH ad SDK (com.qq.e): a banner view. Loading fills it with a plain coloured box;
// it reports exposure when attached, clicks on the box, and closes (leaving its parent) on its button.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.StandInAdViews;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final String token;
    /** Seconds between refreshes; the stand-in shows one ad and never refreshes. */
    private int refresh;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map<String, String> extras, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        this.token = token;
        setMinimumHeight(StandInAdViews.dp(activity, 50));
    }

    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public void loadAD() {
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.ERROR_NO_POSITION_ID, "posId is empty"));
                return;
            }
            removeAllViews();
            StandInAdViews.Page page = new StandInAdViews.Page(getContext(), StandInAdViews.GDT, token == null ? "GDT banner" : "GDT banner (bid)", 0, false, new StandInAdViews.Events() {
                @Override
                protected void onShow() {
                    listener.onADExposure();
                }

                @Override
                protected void onClick() {
                    listener.onADClicked();
                }

                @Override
                protected void onClose(boolean ended) {
                    if (getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(UnifiedBannerView.this);
                    }
                    listener.onADClosed();
                }
            });
            addView(page.root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
        });
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void sendWinNotification(Number price) {
        Log.d("GDT", "banner " + posId + " won at " + price);
    }

    public void sendLossNotification(int price, int reason, String winner) {
        Log.d("GDT", "banner " + posId + " lost to " + winner + " at " + price + ", reason " + reason);
    }

    public void destroy() {
        removeAllViews();
    }
}
