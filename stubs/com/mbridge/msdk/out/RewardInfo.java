// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): what a video ad reports on close.
package com.mbridge.msdk.out;

public class RewardInfo {
    /** Reward alert status: no alert was shown (the stand-in shows none). */
    private static final int ALERT_NOT_SHOWN = 0;

    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }

    public int getRewardAlertStatus() {
        return ALERT_NOT_SHOWN;
    }
}
