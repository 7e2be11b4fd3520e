// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): a native template ad, a plain view of the set
// size; impression when shown, clicks, and a close mark when the close button is on.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandInAdViews;

public class MBNativeAdvancedHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private final String unitId;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean closeButton;
    private NativeAdvancedAdListener listener;
    private FrameLayout adView;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
        closeButton = state == MBMultiStateEnum.positive;
    }

    /** Sound setting; the stand-in plays no video. */
    public void setPlayMuteState(int muteState) {
    }

    /** Video looping setting; the stand-in plays no video. */
    public void autoLoopPlay(int loop) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAdViews.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed(ids, "unit id is empty");
                return;
            }
            adView = StandInAdViews.adView(activity, StandInAdViews.MOBVISTA, "Mobvista native", () -> {
                if (listener != null) {
                    listener.onClick(ids);
                }
            });
            adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            if (closeButton) {
                StandInAdViews.mark(adView, "×", () -> {
                    StandInAdViews.remove(adView);
                    if (listener != null) {
                        listener.onClose(ids);
                    }
                });
            }
            StandInAdViews.whenShown(adView, () -> {
                if (listener != null) {
                    listener.onLogImpression(ids);
                }
            });
            listener.onLoadSuccessed(ids);
        });
    }

    public boolean isReady() {
        return adView != null;
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    /** Nothing plays in the stand-in's view, so there is nothing to resume. */
    public void onResume() {
    }

    public void release() {
        listener = null;
        if (adView != null) {
            StandInAdViews.remove(adView);
        }
    }
}
