// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): a banner view holding a plain ad; it logs an
// impression when shown and again at each refresh, and closes from its close mark.
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandInAdViews;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private String unitId;
    private BannerAdListener listener;
    private boolean allowShowCloseBtn;
    private int refreshSeconds;
    private int shown;
    private final Runnable refresh = this::refresh;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
        // Only the height is used, as a minimum; the real SDK picks the size from the type and
        // uses width and height only for its developer-set type.
        setMinimumHeight(size.height);
    }

    /** Seconds between refreshes while the banner is shown; 0 turns refreshing off. */
    public void setRefreshTime(int seconds) {
        refreshSeconds = seconds;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowShowCloseBtn = allow;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(false, null);
    }

    public void loadFromBid(String token) {
        load(true, token);
    }

    private void load(boolean bid, String token) {
        StandInAdViews.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed(ids, "unit id is empty");
                return;
            }
            if (bid && TextUtils.isEmpty(token)) {
                listener.onLoadFailed(ids, "bid token is empty");
                return;
            }
            removeAllViews();
            FrameLayout ad = StandInAdViews.adView(getContext(), StandInAdViews.MOBVISTA, "Mobvista banner", () -> {
                if (listener != null) {
                    listener.onClick(ids);
                }
            });
            if (allowShowCloseBtn) {
                StandInAdViews.mark(ad, "×", this::closeBanner);
            }
            addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onLoadSuccessed(ids);
            StandInAdViews.whenShown(this, this::refresh);
        });
    }

    private void refresh() {
        StandInAdViews.MAIN.removeCallbacks(refresh);
        if (listener == null || getChildCount() == 0 || !isAttachedToWindow()) {
            return;
        }
        shown++;
        StandInAdViews.label((FrameLayout) getChildAt(0)).setText("Mobvista banner " + shown);
        listener.onLogImpression(ids);
        if (refreshSeconds > 0) {
            StandInAdViews.MAIN.postDelayed(refresh, refreshSeconds * 1000L);
        }
    }

    private void closeBanner() {
        StandInAdViews.MAIN.removeCallbacks(refresh);
        StandInAdViews.remove(this);
        if (listener != null) {
            listener.onCloseBanner(ids);
        }
    }

    public void onPause() {
        StandInAdViews.MAIN.removeCallbacks(refresh);
    }

    public void onResume() {
        if (shown > 0 && refreshSeconds > 0) {
            StandInAdViews.MAIN.removeCallbacks(refresh);
            StandInAdViews.MAIN.postDelayed(refresh, refreshSeconds * 1000L);
        }
    }

    public void release() {
        StandInAdViews.MAIN.removeCallbacks(refresh);
        listener = null;
        removeAllViews();
    }
}
