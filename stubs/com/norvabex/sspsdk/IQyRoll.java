// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): a loaded roll (pre-roll) ad, one plain view that runs for
// the slot's duration with a skip mark.
package com.norvabex.sspsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandInAdViews;

public class IQyRoll {
    /** The stand-in's roll holds a single ad, at index 0. */
    private static final int FIRST = 0;

    private final FrameLayout rollView;
    private final StandInAdViews.Countdown countdown;
    private IRollAdInteractionListener listener;

    public interface IRollAdInteractionListener {
        void onAdStart(int index);

        void onAdComplete(int index);

        void onAllComplete();

        void onAdError(int index);

        void onAdClick(int index, String clickUrl);

        void onAdSkipped();
    }

    IQyRoll(Context context, QyAdSlot slot) {
        final String word = "iQiyi roll";
        rollView = StandInAdViews.adView(context, StandInAdViews.IQIYI, word, () -> {
            if (listener != null) {
                listener.onAdClick(FIRST, null);
            }
        });
        countdown = new StandInAdViews.Countdown() {
            @Override
            protected void onTick(int secondsLeft) {
                StandInAdViews.label(rollView).setText(word + " " + secondsLeft);
            }

            @Override
            protected void onDone() {
                StandInAdViews.remove(rollView);
                if (listener != null) {
                    listener.onAdComplete(FIRST);
                    listener.onAllComplete();
                }
            }
        };
        StandInAdViews.mark(rollView, "skip", () -> {
            countdown.stop();
            StandInAdViews.remove(rollView);
            if (listener != null) {
                listener.onAdSkipped();
            }
        });
        StandInAdViews.whenShown(rollView, () -> {
            if (listener != null) {
                listener.onAdStart(FIRST);
            }
            countdown.start(slot.adDuration);
        });
    }

    public View getRollView() {
        return rollView;
    }

    public void setRollInteractionListener(IRollAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        countdown.stop();
        listener = null;
        StandInAdViews.remove(rollView);
    }
}
