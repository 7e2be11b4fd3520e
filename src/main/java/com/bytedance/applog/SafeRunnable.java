/*
 * Wraps a Runnable so that an Exception from it is printed and logged rather than thrown out of
 * run. The stack at construction time is stored as a string, so the log shows the thread name,
 * where the task was created and the exception itself; Errors are not caught.
 */
package com.bytedance.applog;

import android.util.Log;

public class SafeRunnable implements Runnable {
    public final Runnable runnable;
    public final String threadName;
    public final String originStack;

    public SafeRunnable(Runnable runnable, String threadName) {
        this.runnable = runnable;
        this.threadName = threadName;
        // The RuntimeException is never thrown; it only records the creating call stack.
        this.originStack = Log.getStackTraceString(new RuntimeException("origin stacktrace"));
    }

    @Override
    public void run() {
        try {
            this.runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger2.error("TrackerDr", "Thread:" + this.threadName + " exception\n" + this.originStack, e);
        }
    }
}
