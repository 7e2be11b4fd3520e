// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the plain views and the main-thread
// timing that every Baidu ad object of this stand-in shares.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

final class StandInAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int COLOR = 0xFFC53030;
    /** The error for a request without an ad place id. */
    static final int ERROR_NO_AD_PLACE_ID = 1040001;

    private StandInAd() {
    }

    static void log(String message) {
        Log.d("BaiduMobads", message);
    }

    static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ActivityUtils.getTopActivity();
    }

    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** What a page reports; each ad type overrides what it passes on. */
    abstract static class Events {
        void onShow() {}
        void onClick() {}
        void onEnd() {}
        void onClose(boolean ended) {}
    }

    /**
     * The plain ad view: a coloured box with a word. It reports itself shown on its first attach,
     * counts down the given seconds (0: none), and closes through its corner button, or by itself
     * at the end when autoClose is set.
     */
    static final class Page {
        final FrameLayout root;
        final TextView close;
        final int seconds;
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

        Page(Context context, String text, int seconds, boolean autoClose, Events events) {
            this.seconds = seconds;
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
        void showOver(Activity activity) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /** The share of the countdown played so far, 0 to 1. */
        float progress() {
            return seconds <= 0 ? 1f : (seconds - left) / (float) seconds;
        }

        void finish() {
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
