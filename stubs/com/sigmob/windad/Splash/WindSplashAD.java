// Stand-in for the Sigmob SDK (com.sigmob.windad): a splash that shows a plain view in the given container,
// counts down five seconds with a skip mark, then closes.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAdError;

import standin.StandInAdViews;

public class WindSplashAD {
    private final Activity activity;
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        ready = false;
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(request.getPlacementId())) {
                listener.onSplashAdFailToLoad(new WindAdError(WindAdError.ERROR_NO_PLACEMENT, "placement id is empty"), request.getPlacementId());
                return;
            }
            ready = true;
            listener.onSplashAdSuccessLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        final String word = "Sigmob splash";
        final FrameLayout ad = StandInAdViews.adView(activity, StandInAdViews.SIGMOB, word, listener::onSplashAdClicked);
        final StandInAdViews.Countdown countdown = new StandInAdViews.Countdown() {
            @Override
            protected void onTick(int secondsLeft) {
                StandInAdViews.label(ad).setText(word + " " + secondsLeft);
            }

            @Override
            protected void onDone() {
                if (!request.isDisableAutoHideAd()) {
                    StandInAdViews.remove(ad);
                }
                listener.onSplashClosed();
            }
        };
        StandInAdViews.mark(ad, "skip", countdown::finish);
        container.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandInAdViews.whenShown(ad, () -> {
            listener.onSplashAdSuccessPresent();
            countdown.start(5);
        });
    }
}
