// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): loads banner, reward video, roll and splash ads as
// plain views; the result comes on the main thread.
package com.norvabex.sspsdk;

import android.content.Context;
import android.text.TextUtils;

import standin.StandInAdViews;

public class IQYNative {
    /** The error code as the app reads it: the ad position id is not valid. */
    private static final int ERROR_BAD_CODE_ID = 6;

    private final Context context;

    public interface BannerAdListener {
        void onError(int code);

        void onBannerAdLoad(IQyBanner banner);
    }

    public interface RewardVideoAdListener {
        void onError(int code);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    public interface RollAdListener {
        void onError(int code);

        void onRollAdLoad(IQyRoll roll);
    }

    public interface SplashAdListener {
        void onError(int code);

        void onTimeout();

        void onSplashAdLoad(IQySplash splash);
    }

    IQYNative(Context context) {
        this.context = context;
    }

    public void loadBannerAd(QyAdSlot slot, BannerAdListener listener) {
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_BAD_CODE_ID);
            } else {
                listener.onBannerAdLoad(new IQyBanner(context, slot));
            }
        });
    }

    public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_BAD_CODE_ID);
            } else {
                listener.onRewardVideoAdLoad(new IQyRewardVideoAd());
            }
        });
    }

    public void loadRollAd(QyAdSlot slot, RollAdListener listener) {
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_BAD_CODE_ID);
            } else {
                listener.onRollAdLoad(new IQyRoll(context, slot));
            }
        });
    }

    public void loadSplashAd(QyAdSlot slot, SplashAdListener listener) {
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_BAD_CODE_ID);
            } else {
                listener.onSplashAdLoad(new IQySplash(context, slot));
            }
        });
    }
}
