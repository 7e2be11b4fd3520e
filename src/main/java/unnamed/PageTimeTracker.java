/*
 * Measures time spans between activity lifecycle callbacks and reports span start and stop events
 * to registered listeners. A lazily created singleton owns a Handler, and its callback does all
 * listener dispatch. Message 0 sets the initial state and registers the lifecycle callbacks, 1
 * reports a start, 2 reports a stop with its duration, and 3 adds a listener and tells it the
 * current state. The callbacks share startTime and activityName, where a startTime of 0 means no
 * span is running, and they post messages 1 and 2 as spans begin and end.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashSet;

/**
 * 页面时长跟踪
 */
public class PageTimeTracker {

    /**
     * The single shared instance, created under the class lock in getInstance.
     */
    private static PageTimeTracker instance;

    /**
     * Registered listeners; postListener, removeListener and notifyListeners synchronize on this
     * set, and the HashSet ignores duplicate adds.
     */
    private final HashSet<com.mob.commons.do_> listeners;
    /**
     * toString() of the activity recorded by the latest if__4 call, or null; when set, only that
     * activity can end the span in int__3.
     */
    private String activityName;
    /**
     * SystemClock.elapsedRealtime() in milliseconds at span start; 0 means no span is active.
     */
    private long startTime;
    /**
     * Volatile so other threads see the assigned handler; it may be null, and every send checks
     * for that.
     */
    private volatile Handler handler;

    private PageTimeTracker() {
        listeners = new HashSet<com.mob.commons.do_>();
        activityName = null;
        startTime = 0;

        // All message handling runs in this callback on the handler's thread, so listeners are
        // called there rather than on the thread that posted.
        handler = com.mob.tools.if_.do__3(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        // Runs once after creation. If the check on the context passes, a span
                        // starts now; dispatchStart(false) notifies no one. Otherwise
                        // dispatchStop(0, false) also notifies no one.
                        if (com.mob.tools.utils.case_.do__3(com.mob.do_.getContext()).interface__2()) {
                            startTime = SystemClock.elapsedRealtime();
                            dispatchStart(false);
                        } else {
                            dispatchStop(0, false);
                        }
                        // Callbacks are registered only after startTime has its initial value, so
                        // their startTime tests see that state.
                        registerActivityCallbacks();
                    }
                    break;
                    case 1: {
                        dispatchStart(true);
                    }
                    break;
                    case 2: {
                        Long duration = (Long) msg.obj;
                        dispatchStop(duration, true);
                    }
                    break;
                    case 3: {
                        try {
                            com.mob.commons.do_ l = (com.mob.commons.do_) msg.obj;
                            if (l != null) {
                                listeners.add(l);
                                // A new listener is told at once whether a span is running
                                // (startTime > 0), with the second flag true and a duration of 0.
                                l.do__3(startTime > 0, true, 0L);
                            }
                        } catch (Throwable t) {
                            com.mob.tools.for_.do__3().if__4(t);
                        }
                    }
                    break;
                }
                // Returning false lets the Handler still run its own handleMessage for the
                // message.
                return false;
            }
        });
    }

    public static synchronized PageTimeTracker getInstance() {
        if (instance == null) {
            instance = new PageTimeTracker();
            // Message 0 is sent only when the instance is first created, not on later calls.
            if (instance.handler != null) {
                instance.handler.sendEmptyMessage(0);
            }
        }
        return instance;
    }

    /**
     * 注册监听器
     *
     * @param listener 参考{@link com.mob.commons.do_}
     */
    public void postListener(com.mob.commons.do_ listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // This only skips listeners already added; the add itself happens later, in message 3
            // on the handler thread.
            if (listeners.contains(listener)) {
                return;
            }
            if (handler != null) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = listener;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 移除对listener的持有
     *
     * @param listener 参考{@link com.mob.commons.do_}
     */
    public void removeListener(com.mob.commons.do_ listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Only resumed true notifies, and listeners then receive active true, resumed false, duration
     * 0.
     */
    private void dispatchStart(boolean resumed) {
        if (resumed) {
            notifyListeners(true, false, 0);
        }
    }

    private void dispatchStop(long duration, boolean resumed) {
        if (resumed) {
            notifyListeners(false, false, duration);
        }
    }

    private void notifyListeners(boolean active, boolean resumed, long duration) {
        synchronized (listeners) {
            for (com.mob.commons.do_ l : listeners) {
                l.do__3(active, resumed, duration);
            }
        }
    }

    private void registerActivityCallbacks() {
        com.mob.tools.utils.do_.do__3(com.mob.do_.getContext()).do__4(new com.mob.tools.utils.do_.if_() {
            @Override
            public void new__2(Activity activity) {
                // Ends the running span through int__3; it does nothing when startTime is 0.
                if (startTime > 0) {
                    int__3(activity);
                }
            }

            @Override
            public void if__4(Activity activity) {
                // A span starts only when none is running; later calls only replace activityName.
                if (startTime == 0) {
                    startTime = SystemClock.elapsedRealtime();
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
                activityName = activity.toString();
            }

            @Override
            public void int__3(Activity activity) {
                // A null name lets any activity end the span; otherwise only an activity whose
                // toString matches can. Example: startTime 10000 and elapsedRealtime 13500 post a
                // duration of 3500 ms.
                if (activityName == null || activity.toString().equals(activityName.toString())) {
                    if (handler != null) {
                        long duration = (startTime > 0 ? (SystemClock.elapsedRealtime() - startTime) : 0L);
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = duration;
                        handler.sendMessage(msg);
                    }
                    // Reset after posting so the next if__4 call starts a fresh span.
                    startTime = 0;
                    activityName = null;
                }
            }

            // The remaining four callbacks do nothing.
            @Override
            public void do__3(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void if__3(Activity activity, Bundle outState) {
            }

            @Override
            public void do__5(Activity activity) {
            }

            @Override
            public void for__3(Activity activity) {
            }
        });
    }

}
