// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): a splash that shows a plain view in the given
// container, counts down the given seconds (with a skip mark when skipping is allowed), then dismisses.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandInAdViews;

public class MBSplashHandler {
    /** Load by unit id, or by bid token. */
    private static final int REQ_UNIT = 1;
    private static final int REQ_BID = 2;
    /** Why the splash was dismissed: skipped, or its time was over. */
    private static final int DISMISS_SKIP = 1;
    private static final int DISMISS_TIME_OVER = 2;

    private final Activity activity;
    private final MBridgeIds ids;
    private final String unitId;
    private final boolean canSkip;
    private final int countdownSeconds;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;
    private String loadedToken;
    private FrameLayout adView;
    private StandInAdViews.Countdown countdown;

    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countdownSeconds) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
        this.canSkip = canSkip;
        this.countdownSeconds = countdownSeconds;
    }

    /** Seconds a load may take; the stand-in loads at once, so it never takes that long. */
    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        load(null);
    }

    public void preLoadByToken(String token) {
        load(token == null ? "" : token);
    }

    private void load(String token) {
        ready = false;
        final int reqType = token == null ? REQ_UNIT : REQ_BID;
        StandInAdViews.MAIN.post(() -> {
            if (loadListener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId)) {
                loadListener.onLoadFailed(ids, "unit id is empty", reqType);
            } else if (token != null && token.isEmpty()) {
                loadListener.onLoadFailed(ids, "bid token is empty", reqType);
            } else {
                ready = true;
                loadedToken = token;
                loadListener.onLoadSuccessed(ids, reqType);
            }
        });
    }

    public void show(ViewGroup container) {
        show(container, null);
    }

    public void show(ViewGroup container, String token) {
        if (!ready || (token != null && !token.equals(loadedToken))) {
            String reason = ready ? "bid token does not match the loaded ad" : "ad is not ready";
            StandInAdViews.MAIN.post(() -> {
                if (showListener != null) {
                    showListener.onShowFailed(ids, reason);
                }
            });
            return;
        }
        ready = false;
        final String word = "Mobvista splash";
        adView = StandInAdViews.adView(activity, StandInAdViews.MOBVISTA, word, () -> {
            if (showListener != null) {
                showListener.onAdClicked(ids);
            }
        });
        countdown = new StandInAdViews.Countdown() {
            @Override
            protected void onTick(int secondsLeft) {
                StandInAdViews.label(adView).setText(word + " " + secondsLeft);
                if (showListener != null) {
                    showListener.onAdTick(ids, secondsLeft * 1000L);
                }
            }

            @Override
            protected void onDone() {
                dismiss(DISMISS_TIME_OVER);
            }
        };
        if (canSkip) {
            StandInAdViews.mark(adView, "skip", () -> {
                countdown.stop();
                dismiss(DISMISS_SKIP);
            });
        }
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandInAdViews.whenShown(adView, () -> {
            if (showListener != null) {
                showListener.onShowSuccessed(ids);
            }
            countdown.start(countdownSeconds);
        });
    }

    private void dismiss(int type) {
        StandInAdViews.remove(adView);
        if (showListener != null) {
            showListener.onDismiss(ids, type);
        }
    }

    public void onResume() {
        if (countdown != null && adView.getParent() != null) {
            countdown.resume();
        }
    }

    public void onPause() {
        if (countdown != null) {
            countdown.stop();
        }
    }

    public void onDestroy() {
        if (countdown != null) {
            countdown.stop();
        }
        if (adView != null) {
            StandInAdViews.remove(adView);
        }
        loadListener = null;
        showListener = null;
    }
}
