// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): a reward video that plays as a plain
// full-screen view.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends MBFullScreenAd {
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId, "Mobvista reward video");
    }

    /** Sound setting; the stand-in plays no sound. */
    public void playVideoMute(int muteState) {
    }

    /** Reward-plus setting; the stand-in has no reward-plus offer. */
    public void setRewardPlus(boolean rewardPlus) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(false, null);
    }

    /** userId and extra go to Mintegral's reward callback server, which the stand-in does not call. */
    public void show(String userId, String extra) {
        play();
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        }
    }

    @Override
    protected void onLoadFail(String message) {
        if (listener != null) {
            listener.onVideoLoadFail(ids, message);
        }
    }

    @Override
    protected void onShowFail(String message) {
        if (listener != null) {
            listener.onShowFail(ids, message);
        }
    }

    @Override
    protected void onShow() {
        if (listener != null) {
            listener.onAdShow(ids);
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onVideoAdClicked(ids);
        }
    }

    @Override
    protected void onComplete() {
        if (listener != null) {
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
        }
    }

    @Override
    protected void onClosed(RewardInfo info) {
        if (listener != null) {
            listener.onAdClose(ids, info);
        }
    }
}
