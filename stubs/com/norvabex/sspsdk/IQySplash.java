// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): a loaded splash, a plain view with the slot's logo at its
// foot; once shown it counts down five seconds with a skip mark. A click ends it too (it would open the ad).
package com.norvabex.sspsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import standin.StandInAdViews;

public class IQySplash {
    private final FrameLayout splashView;
    private final StandInAdViews.Countdown countdown;
    private IAdInteractionListener listener;
    private boolean skipped;

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();

        void onAdClick();
    }

    IQySplash(Context context, QyAdSlot slot) {
        final String word = "iQiyi splash";
        splashView = StandInAdViews.adView(context, StandInAdViews.IQIYI, word, this::click);
        if (slot.splashLogo != 0) {
            ImageView logo = new ImageView(context);
            logo.setImageResource(slot.splashLogo);
            splashView.addView(logo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        countdown = new StandInAdViews.Countdown() {
            @Override
            protected void onTick(int secondsLeft) {
                StandInAdViews.label(splashView).setText(word + " " + secondsLeft);
            }

            @Override
            protected void onDone() {
                StandInAdViews.remove(splashView);
                if (listener != null) {
                    if (skipped) {
                        listener.onAdSkip();
                    } else {
                        listener.onAdTimeOver();
                    }
                }
            }
        };
        StandInAdViews.mark(splashView, "skip", () -> {
            skipped = true;
            countdown.finish();
        });
        StandInAdViews.whenShown(splashView, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
            countdown.start(5);
        });
    }

    private void click() {
        countdown.stop();
        StandInAdViews.remove(splashView);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }
}
