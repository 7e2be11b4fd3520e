// Stand-in for the Sigmob SDK (com.sigmob.windad): a splash that shows a plain view in the given container,
// counts down five seconds with a skip mark, then closes.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindStandIn;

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
        WindStandIn.MAIN.post(() -> {
            if (TextUtils.isEmpty(request.getPlacementId())) {
                listener.onSplashAdFailToLoad(new WindAdError(WindStandIn.ERROR_NO_PLACEMENT, "placement id is empty"), request.getPlacementId());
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
        final FrameLayout ad = WindStandIn.adView(activity, word, listener::onSplashAdClicked);
        final WindStandIn.Countdown countdown = new WindStandIn.Countdown() {
            @Override
            protected void onTick(int secondsLeft) {
                WindStandIn.label(ad).setText(word + " " + secondsLeft);
            }

            @Override
            protected void onDone() {
                if (!request.isDisableAutoHideAd()) {
                    WindStandIn.remove(ad);
                }
                listener.onSplashClosed();
            }
        };
        WindStandIn.mark(ad, "skip", countdown::finish);
        container.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindStandIn.whenShown(ad, () -> {
            listener.onSplashAdSuccessPresent();
            countdown.start(5);
        });
    }
}
