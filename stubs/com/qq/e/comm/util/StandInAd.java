// Stand-in for the GDT/YLH ad SDK (com.qq.e): the plain views and the main-thread timing that every
// GDT ad object of this stand-in shares.
package com.qq.e.comm.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

public final class StandInAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int COLOR = 0xFF2F855A;
    /** The error for a request without a position id. */
    public static final int ERROR_NO_POSITION_ID = 4001;
    /** The error for a show of an ad not loaded, or already shown. */
    public static final int ERROR_NOT_READY = 4011;
    /** The error for a show with no activity to show in. */
    public static final int ERROR_NO_ACTIVITY = 4014;

    private StandInAd() {
    }

    public static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ActivityUtils.getTopActivity();
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** What a page reports; each ad type overrides what it passes on. */
    public abstract static class Events {
        protected void onShow() {}
        protected void onClick() {}
        protected void onTick(int secondsLeft) {}
        protected void onEnd() {}
        protected void onClose(boolean ended) {}
    }

    /**
     * The plain ad view: a coloured box with a word. It reports itself shown on its first attach,
     * counts down the given seconds (0: none), and closes through its corner button, or by itself
     * at the end when autoClose is set.
     */
    public static final class Page {
        public final FrameLayout root;
        public final TextView close;
        private final Events events;
        private final boolean autoClose;
        private int left;
        private boolean started, ended, closed;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }
                left--;
                if (left > 0) {
                    events.onTick(left);
                    close.setText("跳过 " + left);
                    MAIN.postDelayed(this, 1000);
                    return;
                }
                ended = true;
                events.onEnd();
                if (autoClose) {
                    finish();
                } else {
                    close.setText("关闭");
                }
            }
        };

        public Page(Context context, String text, int seconds, boolean autoClose, Events events) {
            this.left = seconds;
            this.ended = seconds <= 0;
            this.autoClose = autoClose;
            this.events = events;
            root = new FrameLayout(context);
            TextView body = new TextView(context);
            body.setText(text);
            body.setTextColor(Color.WHITE);
            body.setGravity(Gravity.CENTER);
            body.setBackgroundColor(COLOR);
            body.setOnClickListener(v -> events.onClick());
            root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            close = new TextView(context);
            close.setText(seconds > 0 ? "跳过 " + seconds : "×");
            close.setTextColor(Color.WHITE);
            int pad = dp(context, 8);
            close.setPadding(pad, pad, pad, pad);
            close.setOnClickListener(v -> finish());
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!started && !closed) {
                        started = true;
                        // Reported after the show call returns, as an SDK's own page would.
                        MAIN.post(() -> {
                            if (!closed) {
                                events.onShow();
                                if (left > 0) {
                                    MAIN.postDelayed(tick, 1000);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        /** Shows the page over the whole content of the activity. */
        public void showOver(Activity activity) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public void finish() {
            if (closed) {
                return;
            }
            closed = true;
            MAIN.removeCallbacks(tick);
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            events.onClose(ended);
        }
    }
}
