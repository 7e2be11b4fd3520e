// Stand-in for the iQiyi ad SDK's (com.norvabex.sspsdk.scheduler) shared background looper: one handler thread, started on first use.
package com.norvabex.sspsdk.scheduler;

import android.os.HandlerThread;
import android.os.Looper;

public class LooperHolder {
    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("ssp_looper");
            thread.start();
        }
        return thread.getLooper();
    }
}
