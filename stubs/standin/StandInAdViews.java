// Stand-in helper that the ad SDK stand-ins in stubs/ share (CSJ, GDT, Baidu, KuaiShou, Sigmob, Mobvista, Meishu,
// iQiyi): the plain ad view, the full-screen countdown page and the main thread their callbacks run on. Not an SDK class.
package standin;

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

public final class StandInAdViews {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The colour each network's ads are painted in. */
    public static final int CSJ = 0xFF2B6CB0;
    public static final int GDT = 0xFF2F855A;
    public static final int BAIDU = 0xFFC53030;
    public static final int KUAISHOU = 0xFFDD6B20;
    public static final int SIGMOB = 0xFF3F51B5;
    public static final int MOBVISTA = 0xFF009688;
    public static final int MEISHU = 0xFFE91E63;
    public static final int IQIYI = 0xFF4CAF50;

    private StandInAdViews() {
    }

    /** The activity of a context, else the top one. */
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

    /** The ad: a solid-colour FrameLayout with a word in the middle; a click on it runs onClick. */
    public static FrameLayout adView(Context context, int color, String word, Runnable onClick) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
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

        public void show(Activity activity, int color, String word, int seconds) {
            this.word = word;
            ad = adView(activity, color, word, this::onClick);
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

    /** What a page reports; each ad type overrides what it passes on. */
    public abstract static class Events {
        protected void onShow() {}
        protected void onClick() {}
        protected void onTick(int secondsLeft) {}
        protected void onEnd() {}
        protected void onClose(boolean ended) {}
    }

    /**
     * The plain ad page: a coloured box with a word. It reports itself shown on its first attach,
     * counts down the given seconds (0: none), and closes through its corner button, or by itself
     * at the end when autoClose is set.
     */
    public static final class Page {
        public final FrameLayout root;
        public final TextView close;
        public final int seconds;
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

        public Page(Context context, int color, String text, int seconds, boolean autoClose, Events events) {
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
            body.setBackgroundColor(color);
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

        /** Seconds played so far. */
        public int played() {
            return seconds - left;
        }

        /** The share of the countdown played so far, 0 to 1. */
        public float progress() {
            return seconds <= 0 ? 1f : played() / (float) seconds;
        }

        public void finish() {
            if (closed) {
                return;
            }
            closed = true;
            MAIN.removeCallbacks(tick);
            remove(root);
            events.onClose(ended);
        }
    }
}
