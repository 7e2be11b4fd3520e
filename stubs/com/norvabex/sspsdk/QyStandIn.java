// Stand-in for the iQiyi ad SDK (com.norvabex.sspsdk): the plain ad view, the main-thread handler, the countdown
// and the full-screen play that its ads share. Not a class of the real SDK.
package com.norvabex.sspsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class QyStandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final int COLOR = 0xFF4CAF50;
    /** Error codes as the app reads them: 4 the ad material failed, 6 the ad position id is not valid. */
    public static final int ERROR_MATERIAL = 4;
    public static final int ERROR_BAD_CODE_ID = 6;

    private QyStandIn() {
    }

    /** The ad: a solid-colour FrameLayout with a word in the middle; a click on it runs onClick. */
    public static FrameLayout adView(Context context, String word, Runnable onClick) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(COLOR);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        ad.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.setOnClickListener(v -> onClick.run());
        return ad;
    }

    public static TextView label(FrameLayout ad) {
        return (TextView) ad.getChildAt(0);
    }

    /** A mark (close, skip) at the ad's top right; a click on it runs action. */
    public static void mark(FrameLayout ad, String word, Runnable action) {
        TextView mark = new TextView(ad.getContext());
        mark.setText(word);
        mark.setTextColor(Color.WHITE);
        mark.setPadding(24, 12, 24, 12);
        mark.setOnClickListener(v -> action.run());
        ad.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Runs action once the view is on screen: soon if it is attached already, else when it gets attached. */
    public static void whenShown(View view, Runnable action) {
        if (view.isAttachedToWindow()) {
            MAIN.post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** A countdown on the main thread: onTick(seconds left) once a second, then onDone(). */
    public abstract static class Countdown implements Runnable {
        private int left = -1;

        public void start(int seconds) {
            left = Math.max(seconds, 0);
            MAIN.removeCallbacks(this);
            run();
        }

        public void stop() {
            MAIN.removeCallbacks(this);
        }

        public boolean isRunning() {
            return left >= 0;
        }

        /** Goes on after stop(), a second later. */
        public void resume() {
            if (left >= 0) {
                MAIN.removeCallbacks(this);
                MAIN.postDelayed(this, 1000);
            }
        }

        /** Ends a running countdown now, as if its time were over. */
        public void finish() {
            if (left >= 0) {
                stop();
                left = 0;
                run();
            }
        }

        @Override
        public final void run() {
            if (left < 0) {
                return;
            }
            if (left == 0) {
                left = -1;
                onDone();
                return;
            }
            onTick(left--);
            MAIN.postDelayed(this, 1000);
        }

        protected abstract void onTick(int secondsLeft);

        protected abstract void onDone();
    }

    /** A full-screen ad over the activity: it counts down, ends, and closes itself a second later or on its close mark. */
    public abstract static class FullScreen extends Countdown {
        private FrameLayout ad;
        private String word;
        private boolean complete;
        private boolean closed;

        public void show(Activity activity, String word, int seconds) {
            this.word = word;
            ad = adView(activity, word, this::onClick);
            mark(ad, "×", this::close);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            onStart();
            start(seconds);
        }

        @Override
        protected void onTick(int secondsLeft) {
            label(ad).setText(word + " " + secondsLeft);
        }

        @Override
        protected void onDone() {
            complete = true;
            label(ad).setText(word);
            onEnd();
            MAIN.postDelayed(this::close, 1000);
        }

        private void close() {
            if (closed) {
                return;
            }
            closed = true;
            stop();
            remove(ad);
            onClose(complete);
        }

        protected abstract void onStart();

        protected abstract void onClick();

        protected abstract void onEnd();

        protected abstract void onClose(boolean complete);
    }
}
