// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): what its reward video, interstitial video and
// interstitial handlers share: load (by unit id or bid token), ready, show over the activity. Not a class of the real SDK.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import standin.StandInAdViews;

public abstract class MBFullScreenAd {
    private final Context context;
    private final String unitId;
    private final String word;
    protected final MBridgeIds ids;
    private boolean ready;

    protected MBFullScreenAd(Context context, String placementId, String unitId, String word) {
        this.context = context;
        this.unitId = unitId;
        this.word = word;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    protected void load(boolean bid, String token) {
        ready = false;
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                onLoadFail("unit id is empty");
            } else if (bid && TextUtils.isEmpty(token)) {
                onLoadFail("bid token is empty");
            } else {
                ready = true;
                onLoaded();
            }
        });
    }

    protected boolean ready() {
        return ready;
    }

    protected void play() {
        // The handler's context if it is an activity, else the one last given to the SDK.
        Activity activity = context instanceof Activity ? (Activity) context : MBridgeSDK.dialogActivity();
        if (!ready || activity == null) {
            String reason = ready ? "no activity to show on" : "ad is not ready";
            StandInAdViews.MAIN.post(() -> onShowFail(reason));
            return;
        }
        ready = false;
        new StandInAdViews.FullScreen() {
            @Override
            protected void onStart() {
                onShow();
            }

            @Override
            protected void onClick() {
                onClicked();
            }

            @Override
            protected void onEnd() {
                onComplete();
            }

            @Override
            protected void onClose(boolean complete) {
                onClosed(new RewardInfo(complete));
            }
        }.show(activity, StandInAdViews.MOBVISTA, word, 3);
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFail(String message);

    protected abstract void onShowFail(String message);

    protected abstract void onShow();

    protected abstract void onClicked();

    protected abstract void onComplete();

    protected abstract void onClosed(RewardInfo info);
}
