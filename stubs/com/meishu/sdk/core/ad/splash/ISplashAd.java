// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): a loaded splash; it shows a plain view in the
// given container, counts down five seconds with a skip mark, then closes.
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.loader.MsAdLoader;

import standin.StandInAdViews;

public class ISplashAd {
    private final Activity activity;
    private final MsAdLoader<ISplashAd> loader;
    private InteractionListener interactionListener;

    ISplashAd(Activity activity, MsAdLoader<ISplashAd> loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void showAd(ViewGroup container) {
        if (container == null) {
            SplashAdListener l = listener();
            if (l != null) {
                l.onAdRenderFail("no container to show in", AdPlatformError.ERROR_NO_ACTIVITY);
            }
            return;
        }
        final String word = "Meishu splash";
        final FrameLayout ad = StandInAdViews.adView(activity, StandInAdViews.MEISHU, word, () -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        });
        final boolean[] skipped = {false};
        final StandInAdViews.Countdown countdown = new StandInAdViews.Countdown() {
            @Override
            protected void onTick(int secondsLeft) {
                StandInAdViews.label(ad).setText(word + " " + secondsLeft);
                SplashAdListener l = listener();
                if (l != null) {
                    l.onAdTick(secondsLeft * 1000L);
                }
            }

            @Override
            protected void onDone() {
                StandInAdViews.remove(ad);
                SplashAdListener l = listener();
                if (l != null) {
                    if (skipped[0]) {
                        l.onAdSkip(ISplashAd.this);
                    } else {
                        l.onAdTimeOver(ISplashAd.this);
                    }
                    l.onAdClosed();
                }
            }
        };
        StandInAdViews.mark(ad, "skip", () -> {
            skipped[0] = true;
            countdown.finish();
        });
        container.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandInAdViews.whenShown(ad, () -> {
            SplashAdListener l = listener();
            if (l != null) {
                l.onAdPresent(this);
                l.onAdExposure();
            }
            countdown.start(5);
        });
    }

    private SplashAdListener listener() {
        return (SplashAdListener) (Object) loader.listener();
    }
}
